/*
 * Shows a full-screen tip dialog with a title, a styled message, a styled tips line and one
 * confirm button. After construction, callers fill the texts with setTitle, setMessage and setTips
 * and give the button its label and action with setPositiveButton. The click handler wired in
 * setup reads the listener at click time. The SpannableString parameters let callers keep spans
 * such as colors in the text.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class AppointTipDialog extends Dialog {
    /**
     * Null until setPositiveButton is called, so taps on the confirm button do nothing before
     * then.
     */
    DialogInterface.OnClickListener positiveListener;

    public AppointTipDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public AppointTipDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    protected AppointTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    private void intialize(Context context) {

        setContentView(R.layout.vertical_dialog8);

        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        Button positiveButton = (Button) findViewById(R.id.positivebtn);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(AppointTipDialog.this, 0);
                }
            }
        });
    }

    /**
     * Sets the label at once and stores the listener, which receives this dialog and which 0.
     */
    public void setPositiveButton(String str, DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.positivebtn);
        button.setText(str);
        positiveListener = listener;
    }

    /**
     * A String argument selects this overload, which writes to the layout's own title view;
     * Dialog.setTitle(CharSequence) still sets the window title and does not touch this view.
     */
    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.vertial_title);
        textView.setText(title);
    }


    public void setMessage(SpannableString message) {
        TextView textView = (TextView) findViewById(R.id.vertial_message);
        textView.setText(message);
    }

    public void setTips(SpannableString tips) {
        TextView textView = (TextView) findViewById(R.id.tips_tv);
        textView.setText(tips);
    }
}
