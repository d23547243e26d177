/*
 * Shows a full-screen dialog from the tuibao_dialog layout with a phone number, a code input, and
 * send-code, positive and negative buttons. Initialization wires all three buttons to listener
 * fields read at tap time, so the setters can run in any order. The getters read the views at call
 * time, so getCode returns whatever is typed at that moment. No tap dismisses the dialog.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class TuibaoDialog  extends Dialog{
	/**
	 * Each stays null until its setter runs, a tap with a null listener does nothing, and all
	 * three report which = 0.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener,sendcodeListener;

	public TuibaoDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public TuibaoDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	
	protected TuibaoDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	
	//初始化
	private void intialize(Context context) {
		setContentView(R.layout.tuibao_dialog);
		setCancelable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
        getWindow().setAttributes(lp);
		
		Button positive = (Button) findViewById(R.id.vertial_positive);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveListener != null)
					positiveListener.onClick(TuibaoDialog.this, 0);
				
			}
		});

		Button negative = (Button) findViewById(R.id.vertial_negative);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(TuibaoDialog.this, 0);
			}
		});
		// Its listener fires only while the button is enabled, so setButtonStatus(false, ...)
		// blocks it.
		Button sendcode= (Button) findViewById(R.id.sendcode_btn);
		sendcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (sendcodeListener != null)
					sendcodeListener.onClick(TuibaoDialog.this, 0);
			}
		});
	}
	
	public void setPositiveButton( OnClickListener positiveListener) {
		@SuppressWarnings("unused")
		Button positive = (Button) findViewById(R.id.vertial_positive);
		this.positiveListener = positiveListener;
	}

	public void setNegativeButton(OnClickListener negativeListener) {
		@SuppressWarnings("unused")
		Button negative = (Button) findViewById(R.id.vertial_negative);
		this.negativeListener = negativeListener;
	}

	public void setSendCodeButton(OnClickListener sendcodeListener) {
		@SuppressWarnings("unused")
		Button sendcode = (Button) findViewById(R.id.sendcode_btn);
		this.sendcodeListener = sendcodeListener;
	}
	public void setPhonenumber(String phonenumber){
		((TextView)findViewById(R.id.phone_tv)).setText(phonenumber);
	}
	
	/**
	 * Returns the current text as typed, which may be empty, with no trimming or checks.
	 */
	public String getCode(){
		return ((EditText)findViewById(R.id.code_edit)).getText().toString();
	}
	/**
	 * Returns whatever setPhonenumber last wrote, or the layout's default text if it was never
	 * called.
	 */
	public String getPhone(){
		return ((TextView)findViewById(R.id.phone_tv)).getText().toString();
	}
	/**
	 * The string becomes the button label, for example a countdown.
	 * False disables taps until the button is enabled again.
	 */
	public void setButtonStatus(boolean flag,String text){
		// The enabled state and the label are set together, so each call must also pass the label
		// to show, for example (true, the normal label) to restore the button.
		Button sendcode= (Button) findViewById(R.id.sendcode_btn);
		sendcode.setEnabled(flag);
		sendcode.setText(text);
	}
}
