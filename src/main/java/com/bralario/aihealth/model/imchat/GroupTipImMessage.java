/*
 * Shows every group notice as the same fixed label, reusing getSummary for the bubble text without
 * any send status, and stores nothing on save.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMMessage;

/**
 * 群提示消息: a notice of the group's own, such as a member joining.
 */
public class GroupTipImMessage extends ImMessage {

    public GroupTipImMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(TextImMessage.bubbleText(context, getSummary()));
    }

    @Override
    public String getSummary() {
        return "[群提示]";
    }

    @Override
    public void save() {
    }
}
