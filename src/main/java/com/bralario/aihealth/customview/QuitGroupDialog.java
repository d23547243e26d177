/*
 * Shows a full-screen confirm dialog from the quit_dialog layout with a title, a message, and
 * positive and negative buttons. Taps forward to whichever listeners were set, read at tap time,
 * and do not dismiss the dialog.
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

public class QuitGroupDialog extends Dialog {
	DialogInterface.OnClickListener positiveListener, negativeListener;

	public QuitGroupDialog(Context context) {
		this(context, R.style.dialogStyle);
		intialize(context);
	}

	public QuitGroupDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	protected QuitGroupDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	// 初始化
	private void intialize(Context context) {
		setContentView(R.layout.quit_dialog);
		setCancelable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
		getWindow().setAttributes(lp);

		// Both buttons report which = 0, so a listener cannot tell them apart by that argument,
		// and a null listener makes a tap do nothing.
		Button positive = (Button) findViewById(R.id.positivebtn);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveListener != null)
					positiveListener.onClick(QuitGroupDialog.this, 0);
			}
		});
		Button negative = (Button) findViewById(R.id.negativebtn);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(QuitGroupDialog.this, 0);
			}
		});
	}

	/**
	 * This overloads rather than overrides Dialog.setTitle(CharSequence), so a String argument
	 * picks this method and writes dialog_title, while a CharSequence argument sets the window
	 * title.
	 */
	public void setTitle(String title) {
		TextView tv_title = (TextView) findViewById(R.id.dialog_title);
		tv_title.setText(title);
	}

	/**
	 * Dialog has no message setter of its own, so this writes dialog_content directly.
	 */
	public void setMessage(String message) {
		TextView tv_message = (TextView) findViewById(R.id.dialog_content);
		tv_message.setText(message);
	}

	// 监听器
	public void setPositiveListener(OnClickListener listener) {
		this.positiveListener = listener;
	}

	// 监听器
	public void setNegativeListener(OnClickListener listener) {
		this.negativeListener = listener;
	}

}
