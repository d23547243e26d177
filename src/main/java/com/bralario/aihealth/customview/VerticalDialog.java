/*
 * Shows a full-screen dialog from the vertical_dialog layout with a title, a message, and two
 * buttons whose labels, colours and listeners callers supply. Initialization wires both buttons to
 * listener fields read at tap time, so the setters can run before or after show(). A tap never
 * dismisses the dialog, so the listener must call dismiss(). SelectTimeDialog inflates the same
 * layout and ids.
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

/**
 * 竖排的Dialog.
 */
public class VerticalDialog extends Dialog {

	/**
	 * These stay null until set, and a button whose listener is null ignores taps.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;

	public VerticalDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public VerticalDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	protected VerticalDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	private void intialize(Context context) {
		setContentView(R.layout.vertical_dialog);
		setCancelable(true);

		// MATCH_PARENT in both directions makes the window cover the whole screen, and writing the
		// params back applies it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
        getWindow().setAttributes(lp);

		Button positive = (Button) findViewById(R.id.vertial_positive);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both buttons pass which = 0, so a listener shared by them cannot tell from that
				// argument which one was tapped.
				if (positiveListener != null)
					positiveListener.onClick(VerticalDialog.this, 0);
				
			}
		});

		Button negative = (Button) findViewById(R.id.vertial_negative);
		negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(VerticalDialog.this, 0);
				
			}
		});
	}

	/**
	 * The color must be an ARGB value, not a resource id.
	 */
	public void setPositiveButton(String positive, int color, OnClickListener positiveListener) {
		Button positiveButton = (Button) findViewById(R.id.vertial_positive);
		positiveButton.setText(positive);
		positiveButton.setTextColor(color);
		this.positiveListener = positiveListener;
	}
	
	/**
	 * Sets the negative button's text, colour and listener.
	 */
	public void setNegativeButton(String negative, int color, OnClickListener negativeListener) {
		// Color goes to setTextColor as an ARGB int, for example 0xFF888888 for grey, and a
		// resource id would be read as a colour value.
		Button negativeButton = (Button) findViewById(R.id.vertial_negative);
		negativeButton.setText(negative);
		negativeButton.setTextColor(color);
		this.negativeListener = negativeListener;
	}
	
	/**
	 * The visibility value goes to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setTitle(String title, int color,int visibility) {
		 TextView titleView = (TextView) findViewById(R.id.vertial_title);
		 titleView.setText(title);
		 titleView.setTextColor(color);
		 titleView.setVisibility(visibility);
	}

	/**
	 * The visibility value must be a View visibility constant, because it goes to
	 * setVisibility.
	 */
	public void setMessage(String message, int visibility) {
		 TextView messageView = (TextView) findViewById(R.id.vertial_message);
		 messageView.setText(message);
		 messageView.setVisibility(visibility);
	}
	
}
