/*
 * Shows a full-screen single-button notice from the vertical_dialog4 layout with a title, a
 * message and one confirm button. Construction inflates the layout and wires the button, and the
 * setters then fill in text, visibility and the listener, which is read at tap time. A tap does
 * not dismiss the dialog, so the listener must.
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

public class RevenueDialog  extends Dialog{
	
	DialogInterface.OnClickListener positiveListener;

	/**
	 * Delegates to the (Context, int) constructor, so initialization runs exactly once.
	 */
	public RevenueDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public RevenueDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		SingleIntialize(context);
	}
	
	protected RevenueDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		SingleIntialize(context);
	}
	
	//单个按钮初始化
	private void SingleIntialize(Context context) {
		setContentView(R.layout.vertical_dialog4);

		setCancelable(true);
		
		// Full width and height make the window cover the screen, and setAttributes pushes the
		// edited params back so the change applies.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
        getWindow().setAttributes(lp);
		
		
		Button singlepositive_btn = (Button) findViewById(R.id.vertial_SinglePositive);
		singlepositive_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener receives which = 0, and with no listener set the tap does nothing.
				if (positiveListener != null)
					positiveListener.onClick(RevenueDialog.this, 0);
				
			}
		});
	}
	
	//单个按钮监听器
	public void  setPositiveSingleButton(String positive,
			OnClickListener positiveListener){
		// Sets the label and the listener together, and passing null leaves the button inert.
		Button singlepositive_btn= (Button) findViewById(R.id.vertial_SinglePositive);
		singlepositive_btn.setText(positive);
		this.positiveListener = positiveListener;
	}
	
	
	/**
	 * The visibility value is passed to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setSingleTitle(String text, 
			int visibility){
		TextView title= (TextView) findViewById(R.id.vertial_SingleTitle);
		title.setText(text);
		title.setVisibility(visibility);
	}
	
	/**
	 * This also resets the text colour to text_color_1. The visibility value goes to
	 * setVisibility and must be a View visibility constant.
	 */
	public void setSingleMessage(String text, int visibility){
		TextView message = (TextView) findViewById(R.id.vertial_SingleMessage);
		message.setText(text);
		message.setTextColor(getContext().getResources().getColor(R.color.text_color_1));
		message.setVisibility(visibility);
	}
}
