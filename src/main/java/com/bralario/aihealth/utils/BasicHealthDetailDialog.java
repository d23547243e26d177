/*
 * Wraps one lazily built, transparent loading dialog with a fixed loading message; the constructor
 * builds it at once, so showDialog, dismissDialog and isshowing can use the field directly.
 */
package com.bralario.aihealth.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class BasicHealthDetailDialog {
    private Context context;
    public Dialog progressDialog;
    public BasicHealthDetailDialog(Context context){
        this.context = context;
        getDialogInstance();
    }
    public Dialog getDialogInstance(){
        if (progressDialog == null){
            progressDialog = new Dialog(context, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.dialog_progress);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Touches outside the dialog are ignored, while setCancelable(true) still lets the
            // Back key close it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
            // The layout must contain id_tv_loadingmsg, or tv is null and setText throws.
            TextView tv = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv.setText("拼命加载中...");
        }

        return progressDialog;
    }
    public void showDialog(){
        progressDialog.show();
    }
    public void dismissDialog(){
        progressDialog.dismiss();
    }
    public boolean isshowing(){
        if(progressDialog.isShowing()){
            return true;
        }
        return false;
    }
}
