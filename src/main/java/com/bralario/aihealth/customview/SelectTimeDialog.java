/*
 * Shows a full-screen two-button dialog from the vertical_dialog layout, where callers set the
 * title, the message, button labels and colours, and listeners. Initialization wires both buttons
 * to listener fields that are read at tap time, then records today's date from Calendar into year,
 * month and day. Taps do not dismiss the dialog.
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

import java.util.Calendar;

public class SelectTimeDialog extends Dialog {

	/**
	 * These stay null until set, a tap on a button with no listener does nothing, and both buttons
	 * report which = 0.
	 */
	DialogInterface.OnClickListener positiveListener, negativeListener;
	private Calendar calendar; // 通过Calendar获取系统时间
	private int year;
	private int month;
	private int day;

	public SelectTimeDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public SelectTimeDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	protected SelectTimeDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	private void intialize(Context context) {
		setContentView(R.layout.vertical_dialog);

		setCancelable(true);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
		getWindow().setAttributes(lp);

		Button positive = (Button) findViewById(R.id.vertial_positive);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positiveListener != null)
					positiveListener.onClick(SelectTimeDialog.this, 0);

			}
		});

		Button negative = (Button) findViewById(R.id.vertial_negative);
		negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(SelectTimeDialog.this, 0);
			}
		});

		// The date is captured once at construction, so it reflects when the dialog was built, not
		// when it is shown.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the usual number: for March, get returns
		// 2 and month becomes 3.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Color is an ARGB value passed to setTextColor, not a resource id, so 0xFFFF0000 makes the
	 * label red.
	 */
	public void setPositiveButton(String positive, int color,
			OnClickListener positiveListener) {
		Button positiveButton = (Button) findViewById(R.id.vertial_positive);
		positiveButton.setText(positive);
		positiveButton.setTextColor(color);
		this.positiveListener = positiveListener;
	}

	/**
	 * Sets the text and colour of the negative button.
	 */
	public void setNegativeButton(String negative, int color,
			OnClickListener negativeListener) {
		Button negativeButton = (Button) findViewById(R.id.vertial_negative);
		negativeButton.setText(negative);
		negativeButton.setTextColor(color);
		this.negativeListener = negativeListener;
	}

	/**
	 * The visibility value is passed to setVisibility. Use View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setTitle(String title, int color, int visibility) {
		TextView titleView = (TextView) findViewById(R.id.vertial_title);
		titleView.setText(title);
		titleView.setTextColor(color);
		titleView.setVisibility(visibility);
	}

	/**
	 * Visibility goes straight to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE, and GONE
	 * also frees the message's space in the layout.
	 */
	public void setMessage(String message, int visibility) {
		TextView messageView = (TextView) findViewById(R.id.vertial_message);
		messageView.setText(message);
		messageView.setVisibility(visibility);
	}

}
