/*
 * A dialog fixed to the dialogStyle theme that only shows the gg_activity_dialog layout. The
 * one-argument constructor delegates to the two-argument one, which sets the layout.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;

import com.bralario.aihealth.R;

public class GG_Dialog extends Dialog {


    public GG_Dialog(Context context) {
        this(context, R.style.dialogStyle);
    }


    public GG_Dialog(Context context, int themeResId) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }

    protected GG_Dialog(Context context, boolean cancelable,
                        OnCancelListener cancelListener) {
        super(context, R.style.dialogStyle);
        intialize(context);
    }


    private void intialize(Context context) {
        setContentView(R.layout.gg_activity_dialog);
    }


}
