/*
 * A full-screen dialog with two vertical buttons, built from vertical_dialog9 when it is
 * constructed. The constructor stretches the window to fill its parent and wires both buttons to
 * forward clicks to whichever listener field holds a value at click time. setPositiveButton and
 * setNegativeButton set a button's text and store its listener, and setTitle and setMessage fill
 * the two text views. All of these work on views that exist once construction ends, so they may be
 * called before or after show. The click handlers here never dismiss the dialog, so a listener has
 * to close it itself.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class VerticalPositiveTwoDialog extends Dialog {

    /**
     * These are read when a button is clicked, not when the handlers are attached, so a listener
     * set after construction still takes effect. Null makes the click do nothing.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public VerticalPositiveTwoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }

    public VerticalPositiveTwoDialog(Context context, int themeResId) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected VerticalPositiveTwoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    /**
     * setContentView must come before the findViewById calls. Without it they return null and
     * attaching the click handlers throws.
     */
    private void intialize(Context context) {

        setContentView(R.layout.vertical_dialog9);
        this.setCancelable(true);

        // The attributes are changed on a copy, so setAttributes is what applies MATCH_PARENT to
        // the window's width and height.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        Button positivebtn = (Button) findViewById(R.id.positivebtn);
        Button negativebtn = (Button) findViewById(R.id.negativebtn);

        positivebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (positiveListener != null) {
                    // Both buttons pass 0 as which, so a single listener shared by the two buttons
                    // cannot tell them apart by that argument.
                    positiveListener.onClick(VerticalPositiveTwoDialog.this, 0);
                }
            }
        });
        negativebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(VerticalPositiveTwoDialog.this, 0);
                }
            }
        });
    }

    /**
     * Looks the button up again instead of caching it, and replaces its text and its listener
     * together.
     */
    public void setPositiveButton(String text, OnClickListener listener) {
        Button positiveBtn = (Button) findViewById(R.id.positivebtn);
        positiveBtn.setText(text);
        positiveListener = listener;
    }


    public void setNegativeButton(String text, OnClickListener listener) {
        Button negativeBtn = (Button) findViewById(R.id.negativebtn);
        negativeBtn.setText(text);
        negativeListener = listener;
    }

    public void setTitle(String text) {
        TextView titleView = (TextView) findViewById(R.id.vertial_title);
        titleView.setText(text);
    }

    public void setMessage(String text) {
        TextView messageView = (TextView) findViewById(R.id.vertial_message);
        messageView.setText(text);
    }
}
