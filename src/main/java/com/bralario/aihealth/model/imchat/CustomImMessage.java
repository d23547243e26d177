/*
 * Parses the JSON payload of the message's first element once, in the constructor, and keeps a
 * type and a display text. A consultation-created message shows its content field, or a default
 * text when that field is missing. Typing and unreadable messages keep only their type for callers
 * and show an empty centred bubble. msgType is checked before userAction, so a payload with both
 * counts as VISIT.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A custom message that is no card: the notice that a consultation was created (msgType
 * visitCreate), the other side typing (userAction typing), or something unreadable.
 */
public class CustomImMessage extends ImMessage {

    public enum Type {
        TYPING,
        VISIT,
        INVALID
    }

    private Type type = Type.INVALID;
    private String content = "";

    public CustomImMessage(TIMMessage message) {
        this.message = message;
        try {
            JSONObject json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData()));
            if ("visitCreate".equals(json.optString("msgType"))) {
                type = Type.VISIT;
                content = json.optString("content", "咨询已开始");
            } else if ("typing".equals(json.optString("userAction"))) {
                type = Type.TYPING;
            }
        } catch (JSONException e) {
            type = Type.INVALID;
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        // Uses the shared bubble style, centred horizontally, with no send status shown.
        TextView tv = TextImMessage.bubbleText(context, content);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        getBubbleView(viewHolder).addView(tv);
    }

    @Override
    public String getSummary() {
        return content;
    }

    @Override
    public void save() {
    }
}
