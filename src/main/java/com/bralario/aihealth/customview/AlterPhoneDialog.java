/*
 * Builds a full-screen dialog for entering a phone number and a verification code, with confirm,
 * cancel and send-code buttons. Setup attaches fixed click handlers to the three buttons once, and
 * each handler reads its listener field at click time. The setters can therefore be called before
 * or after show, and only the latest listener is used. Callers read the typed text with getPhone
 * and getCode and set the send-code button's state with setButtonStatus.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.bralario.aihealth.R;

public class AlterPhoneDialog extends Dialog {
    /**
     * All three listeners start null, and a button whose listener is unset ignores taps. Each is
     * called with this dialog and which 0, so a shared listener cannot tell the buttons apart by
     * which.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    DialogInterface.OnClickListener sendcodeListener;

    /**
     * Delegates to the themed constructor, which performs the setup.
     */
    public AlterPhoneDialog(Context context) {
        this(context, R.style.dialogStyle);
    }


    public AlterPhoneDialog(Context context, int theme) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    protected AlterPhoneDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    private void intialize(Context context) {

        setContentView(R.layout.alter_phone);
        setCancelable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Setting both dimensions to MATCH_PARENT and writing the attributes back makes the dialog
        // window fill the screen instead of wrapping its content.
        getWindow().setAttributes(params);

        Button positiveButton = (Button) findViewById(R.id.vertial_positive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick(AlterPhoneDialog.this, 0);
                }
            }
        });

        Button negtiveButton = (Button) findViewById(R.id.vertial_negative);
        negtiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(AlterPhoneDialog.this, 0);
                }
            }
        });

        Button sendcodeButton = (Button) findViewById(R.id.sendcode_btn);
        sendcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendcodeListener != null) {
                    sendcodeListener.onClick(AlterPhoneDialog.this, 0);
                }
            }
        });
    }

    /**
     * Only stores the listener; it does not change the button's text or enabled state.
     */
    public void setPositiveButton(DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.vertial_positive);
        positiveListener = listener;
    }

    public void setNegativeButton(DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.vertial_negative);
        negativeListener = listener;
    }

    public void setSendCodeButton(DialogInterface.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.sendcode_btn);
        sendcodeListener = listener;
    }

    /**
     * Reads the field's current text on each call; an empty field gives an empty string.
     */
    public String getCode() {
        return ((EditText)findViewById(R.id.code_edit)).getText().toString();
    }

    public String getPhone() {
        return ((EditText)findViewById(R.id.phone_edit)).getText().toString();
    }


    /**
     * Sets the enabled state and the label together: setButtonStatus(false, "59s") greys out the
     * send-code button and shows 59s, and a later call with true and the normal label restores it.
     */
    public void setButtonStatus(boolean enable, String str) {
        Button button = (Button) findViewById(R.id.sendcode_btn);
        button.setEnabled(enable);
        button.setText(str);
    }
}
