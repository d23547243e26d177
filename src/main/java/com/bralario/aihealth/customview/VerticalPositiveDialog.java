/*
 * Shows a full-screen two-button dialog from the vertical_dialog7 layout, with title and message
 * text and button labels set by the caller. Initialization wires positivebtn and negativebtn to
 * listener fields that setPositiveButton and setNegativeButton fill. Taps forward to those
 * listeners and never dismiss the dialog.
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

public class VerticalPositiveDialog extends Dialog{
	/**
	 * These stay null until set, a null listener makes the tap do nothing, and both buttons report
	 * which = 0.
	 */
	DialogInterface.OnClickListener positiveListener,negativeListener;

	public VerticalPositiveDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public VerticalPositiveDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	protected VerticalPositiveDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	
	private void intialize(Context context) {
		setContentView(R.layout.vertical_dialog7);

		setCancelable(true);
		
		// The window is widened to cover the screen in both directions, and the params are written
		// back so the change applies.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
        getWindow().setAttributes(lp);

		Button positive = (Button) findViewById(R.id.positivebtn);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveListener != null)
					positiveListener.onClick(VerticalPositiveDialog.this, 0);
				
			}
		});
		
		Button negative = (Button) findViewById(R.id.negativebtn);
		negative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(VerticalPositiveDialog.this, 0);
			}
		});

	}
	
	/**
	 * The listener is read on each click.
	 */
	public void setPositiveButton(String positive, OnClickListener positiveListener) {
		Button positiveButton = (Button) findViewById(R.id.positivebtn);
		positiveButton.setText(positive);
		this.positiveListener = positiveListener;
	}
	
	/**
	 * Sets the negative button's label and listener.
	 */
	public void setNegativeButton(String negative, OnClickListener negativeListener) {
		Button negativeButton = (Button) findViewById(R.id.negativebtn);
		negativeButton.setText(negative);
		this.negativeListener = negativeListener;
	}
	
	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence), so the text
	 * lands in vertial_title rather than in the window title.
	 */
	public void setTitle(String title) {
		 TextView titleView = (TextView) findViewById(R.id.vertial_title);
		 titleView.setText(title);
	}

	/**
	 * Changes the text only and, unlike VerticalDialog, takes no visibility or colour argument.
	 */
	public void setMessage(String message) {
		 TextView messageView = (TextView) findViewById(R.id.vertial_message);
		 messageView.setText(message);
	}
}
