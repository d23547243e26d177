/*
 * Shows a one-button message dialog from the single_dialog layout. Initialization wires the button
 * to a listener field that is read at tap time, so setPositiveButton can run before or after
 * show(), and the tap does not dismiss the dialog.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class SingleDialog  extends Dialog{
	
	DialogInterface.OnClickListener positiveListener;

	public SingleDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public SingleDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	
	protected SingleDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	//初始化
	private void intialize(Context context) {
		setContentView(R.layout.single_dialog);
		setCancelable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
		Button singlepositive_btn = (Button) findViewById(R.id.singlepositive_btn);
		singlepositive_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener gets which = 0, and with none set the tap is ignored.
				if (positiveListener != null)
					positiveListener.onClick(SingleDialog.this, 0);
				
			}
		});
	}
	
	
	/**
	 * Only stores the listener, so the button's label comes from the layout.
	 */
	public void  setPositiveButton(OnClickListener positiveListener){
			Button singlepositive_btn= (Button) findViewById(R.id.singlepositive_btn);
			this.positiveListener = positiveListener;
	}
	/**
	 * Writes to singledialog_message, and this class has no title setter.
	 */
	public void setSingleMessage(String text){
		TextView message = (TextView) findViewById(R.id.singledialog_message);
		message.setText(text);
	}

}
