/*
 * Wraps one lazily created loading Dialog. The constructor builds it with the given message, and
 * later getDialogInstance calls return that same instance without applying their message.
 * showDialog, dismissDialog and isshowing all act on it. Back press closes it, touches outside do
 * not.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class WaitDialog {
	public  Dialog progressDialog;
	private Context context;
	public WaitDialog(Context context,String message){
    	this.context=context;
    	getDialogInstance(message);
    }
	public  Dialog getDialogInstance(String message) {
		if (progressDialog == null) {
			
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog_progress);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
			TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
			// A null or empty message hides the text view, so no blank line is left under the
			// spinner.
			if (message != null && !message.equals("")) {
				msg.setVisibility(View.VISIBLE);
				msg.setText(message);
			}else{
				msg.setVisibility(View.GONE);
			}
		}
		return progressDialog;
	}
	public void showDialog() {
		this.progressDialog.show();
	}
	
	public void dismissDialog() {
		this.progressDialog.dismiss();
	}
	public boolean isshowing() {
		if (this.progressDialog.isShowing()) {
			return true;
		} else {
			return false;
		}

	}
}
