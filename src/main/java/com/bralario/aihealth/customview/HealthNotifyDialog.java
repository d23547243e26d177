/*
 * Shows a full-screen two-button dialog with a settable title and message, and forwards each
 * button tap to its own DialogInterface listener. intialize loads healthnotify_dialog and wires
 * both buttons to read positiveListener or negativeListener at click time, so listeners can be set
 * before or after the dialog is shown. Both listeners start null, and a tap on a button with no
 * listener does nothing. Neither button dismisses the dialog by itself.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class HealthNotifyDialog extends Dialog {


    OnClickListener positiveListener;
    OnClickListener negativeListener;

    public HealthNotifyDialog(Context context) {
        this(context, R.style.dialogStyle);
        intialize(context);

    }

    public HealthNotifyDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        intialize(context);


    }

    protected HealthNotifyDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);


    }

    private void intialize(Context context) {
        this.setContentView(R.layout.healthnotify_dialog);
        setCancelable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // MATCH_PARENT for width and height makes the dialog window fill the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        ((Button) findViewById(R.id.positivebtn)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != positiveListener) {
                            // Both buttons pass 0 as the which value, so a listener shared by both
                            // buttons cannot tell them apart by that argument.
                            positiveListener.onClick(HealthNotifyDialog.this, 0);
                        }

                    }
                });
        ((Button) findViewById(R.id.negativebtn)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != negativeListener) {
                            negativeListener.onClick(HealthNotifyDialog.this, 0);
                        }

                    }
                });
    }

    /**
     * A String call picks this overload over Dialog.setTitle(CharSequence), and it writes to the
     * layout's dialog_title view rather than the window title.
     */
    public void setTitle(String title) {
        ((TextView)findViewById(R.id.dialog_title)).setText(title);
    }

    public void setMessage(String msg) {
        ((TextView)findViewById(R.id.dialog_content)).setText(msg);
    }
    /**
     * Only stores the listener; the positive button reads the field when it is tapped.
     */
    public void setPositiveListener(OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
    public void setNegativeListener(OnClickListener lis) {
        negativeListener = lis;
    }


}
