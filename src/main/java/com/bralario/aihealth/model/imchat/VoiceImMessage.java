/*
 * Wraps a chat message whose first element is a sound element, either a received one or one built
 * from a new recording, and draws it in the chat list as a text bubble showing its length. Tapping
 * the bubble plays the element's file through the shared MediaUtil player, which first stops any
 * clip that is already playing.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.bralario.aihealth.utils.MediaUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

import java.io.IOException;

/**
 * 语音消息: a recording of a number of seconds; tapping the bubble plays it.
 */
public class VoiceImMessage extends ImMessage {

    public VoiceImMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message with a single sound element that holds the local file and its
     * length; showMessage later shows that length followed by ″.
     */
    public VoiceImMessage(long duration, String filePath) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(filePath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        // The cast assumes element 0 is a sound element, so this class must only wrap messages
        // that start with one.
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView tv = TextImMessage.bubbleText(context, "语音 " + elem.getDuration() + "″");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Playback is synchronous up to start(), and a bad or missing file raises
                    // IOException here; the failure is only logged, so the tap does nothing
                    // visible.
                    MediaUtil.getInstance().play(elem.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        getBubbleView(viewHolder).addView(tv);
        // Status is drawn after the bubble has been added to the cleared view holder.
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    /**
     * Voice messages keep nothing locally.
     */
    @Override
    public void save() {
    }
}
