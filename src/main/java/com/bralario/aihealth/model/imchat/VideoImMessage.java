/*
 * Wraps a video element, either received or built from a local file path. It shows the video only
 * as a fixed text bubble with send status and writes nothing on save.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

/**
 * 小视频消息: a recorded video file.
 */
public class VideoImMessage extends ImMessage {

    public VideoImMessage(TIMMessage message) {
        this.message = message;
    }

    public VideoImMessage(String fileName) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        // Only the path is set on the element; no thumbnail or duration is attached here.
        elem.setPath(fileName);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(TextImMessage.bubbleText(context, getSummary()));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[视频]";
    }

    @Override
    public void save() {
    }
}
