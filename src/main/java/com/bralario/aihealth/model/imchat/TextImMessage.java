package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.util.List;

/**
 * 文本消息 (emoji messages are shown the same way).
 */
public class TextImMessage extends ImMessage {

    public TextImMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * An outgoing message holding the typed text.
     */
    public TextImMessage(CharSequence s) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s.toString());
        message.addElement(elem);
    }

    /**
     * A message made of a saved draft's elements.
     */
    public TextImMessage(TIMMessageDraft draft) {
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * The text of the given elements; elements that are not text add nothing.
     */
    public static String getString(List<TIMElem> elems, Context context) {
        StringBuilder sb = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    /**
     * A plain text view for a message bubble, shared by the message types of this package.
     */
    static TextView bubbleText(Context context, CharSequence text) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        tv.setText(text);
        return tv;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(bubbleText(context, getSummary()));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i) instanceof TIMTextElem) {
                sb.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return sb.toString();
    }

    /**
     * Text is not saved to a file.
     */
    @Override
    public void save() {
    }
}
