/*
 * Same lazily built, transparent loading dialog as BasicHealthDetailDialog, differing only in its
 * upload message; the constructor creates it, so the other methods can rely on a non-null field.
 */
package com.bralario.aihealth.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class Dialog_progress {

        private Context context;
        public Dialog progressDialog;
        public Dialog_progress(Context context){
            this.context = context;
            // Building here means progressDialog is non-null for later calls unless the public
            // field is reassigned.
            getDialogInstance();
        }
        public Dialog getDialogInstance(){
            if (progressDialog == null){
                progressDialog = new Dialog(context, R.style.progress_dialog);
                progressDialog.setContentView(R.layout.dialog_progress);
                progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                progressDialog.setCanceledOnTouchOutside(false);
                // Outside touches are ignored, but the Back key still cancels the dialog.
                progressDialog.setCancelable(true);
                TextView tv = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                tv.setText("拼命上传中");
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
