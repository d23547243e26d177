// Stand-in for the Tencent IM demo's notice dialog: a plain dialog with a title, a message and one
// button.
package com.tencent.qcloud.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class NotifyDialog extends DialogFragment {
    private Activity activity;
    private String title;
    private String message;
    private String buttonText = "确定";
    private DialogInterface.OnClickListener listener;

    public NotifyDialog() {
    }

    public NotifyDialog(Activity activity) {
        this.activity = activity;
    }

    public void setSingleTitle(String title) {
        this.title = title;
    }

    public void setSingleMessage(String message) {
        this.message = message;
    }

    public void setPositiveSingleButton(String text, DialogInterface.OnClickListener listener) {
        buttonText = text;
        this.listener = listener;
    }

    /** Shows the dialog over the activity it was made for. */
    public void show() {
        show(((FragmentActivity) activity).getSupportFragmentManager(), "NotifyDialog");
    }

    public void show(String message, FragmentManager manager, DialogInterface.OnClickListener listener) {
        this.message = message;
        this.listener = listener;
        show(manager, "NotifyDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }
}
