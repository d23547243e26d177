/*
 * A full-screen two-button dialog inflated from vertical_dialog5. Construction sizes the window to
 * its parent and attaches handlers that forward each button's click to its stored listener,
 * passing the dialog and 0. setPositiveButton and setNegativeButton change a button's text and
 * listener together, and setTitle and setMessage set the text views. The handlers never close the
 * dialog, so a listener must call dismiss when it is done.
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

public class VerticalTwoDialog extends Dialog {
    /**
     * Looked up on every click rather than captured when the handler is attached, so a replaced
     * listener applies to the next click. Null silences that button.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    public VerticalTwoDialog(Context context) {
        this(context, R.style.dialogStyle);
    }
    public VerticalTwoDialog(Context context, int themeResId) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected VerticalTwoDialog(Context context, boolean cancelable,
                                OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    /**
     * The layout has to be set before any view lookup, otherwise the buttons are null and
     * setOnClickListener throws.
     */
    private void intialize(Context context) {

        setContentView(R.layout.vertical_dialog5);
        this.setCancelable(true);

        // Without the setAttributes call, the MATCH_PARENT values written to the copied attributes
        // would never reach the window.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        Button positivebtn = (Button) findViewById(R.id.positivebtn);
        Button negativebtn = (Button) findViewById(R.id.negativebtn);

        positivebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (positiveListener != null) {
                    // which is always 0 here, so the two buttons can be told apart only by giving
                    // each its own listener.
                    positiveListener.onClick(VerticalTwoDialog.this, 0);
                }
            }
        });
        negativebtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(VerticalTwoDialog.this, 0);
                }
            }
        });
    }
    /**
     * The view is found again on every call, so the button text and the listener are replaced as
     * one step.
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
