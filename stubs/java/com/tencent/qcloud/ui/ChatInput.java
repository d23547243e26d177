// Stand-in for the Tencent IM demo's chat input panel: a text box with a send button and an
// image button; for a doctor also the diagnosis and referral buttons. The buttons call the chat
// view's send actions.
package com.tencent.qcloud.ui;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.presentation.viewfeatures.ChatView;

public class ChatInput extends LinearLayout {

    public enum InputMode {
        NONE
    }

    private final EditText editText;
    private final Button zhenduanButton;
    private final Button zhuanzhenButton;
    private ChatView chatView;

    /**
     * The panel has no voice, emoticon or video controls, so it never calls the chat view's voice
     * or video actions. The demo panel has a voice button that starts and ends recording through
     * them.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setHint("请输入消息");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton("图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) chatView.sendImage();
            }
        });
        zhenduanButton = addButton("诊断", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) chatView.sendZhenduan();
            }
        });
        zhuanzhenButton = addButton("转诊", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null) chatView.sendZhuanzhen();
            }
        });
        addButton("发送", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatView != null && editText.getText().length() > 0) chatView.sendText();
            }
        });
        setDoctor(false);
    }

    private Button addButton(String text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void setDoctor(boolean isDoctor) {
        zhenduanButton.setVisibility(isDoctor ? VISIBLE : GONE);
        zhuanzhenButton.setVisibility(isDoctor ? VISIBLE : GONE);
    }

    /**
     * The mode is ignored: each call only clears focus and hides the soft keyboard. The demo panel
     * switches between its text, voice, emoticon and more panels instead.
     */
    public void setInputMode(InputMode mode) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
