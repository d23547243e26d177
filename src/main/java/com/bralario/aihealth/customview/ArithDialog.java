/*
 * Shows a dialog with a single confirm button whose tap is forwarded to a listener set through
 * setPositiveButton. Setup inflates the layout, makes the dialog cancelable and wires the button.
 * The button reads the listener field at click time and passes this dialog and which 0.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.bralario.aihealth.R;

public class ArithDialog extends Dialog {
    /**
     * Stays null until setPositiveButton is called, so taps before then do nothing.
     */
    DialogInterface.OnClickListener positiveListener;

    public ArithDialog(Context context) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    protected ArithDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    public ArithDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void intialize(Context context) {

        setContentView(R.layout.arithdialog_layout);
        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        Button positiveButton = (Button) findViewById(R.id.singlepositive_btn);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(ArithDialog.this, 0);
                }
            }
        });
    }

    /**
     * Only stores the listener; the button label comes from the layout.
     */
    public void setPositiveButton( DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.singlepositive_btn);
        positiveListener = listener;
    }


}
