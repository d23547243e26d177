/*
 * Shows the ppf_dialog_layout popup with a detail option and a no option that call into a
 * PPFDialogInterface. A tap on the surrounding RelativeLayout dismisses the popup, but taps on the
 * options do not, so the callback decides whether to close it. setHeight and setBackground adjust
 * position and styling after construction.
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class ProductPageDialog extends Dialog {
	private TextView ppf_pop_detail;
	private TextView ppf_pop_no;
	private LinearLayout ppf_dialog_ll;
	private RelativeLayout ppf_dialog_rl;
	
	/**
	 * Must be non-null before detail or no is tapped, because it is read at tap time without a
	 * null check and only the constructor taking a PPFDialogInterface sets it.
	 */
	private PPFDialogInterface ppfDialogInterface;
	public ProductPageDialog(Context context,PPFDialogInterface ppfDialogInterface) {
		this(context, R.style.dialogStyle);
		this.ppfDialogInterface=ppfDialogInterface;
		intialize(context);
	}
	
	public ProductPageDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}

	protected ProductPageDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		intialize(context);
	}
	
	private void intialize(Context context) {
		setContentView(R.layout.ppf_dialog_layout);
		ppf_pop_detail=(TextView)findViewById(R.id.ppf_pop_detail);
		ppf_pop_no=(TextView)findViewById(R.id.ppf_pop_no);
		ppf_dialog_ll=(LinearLayout)findViewById(R.id.ppf_dialog_ll);
		ppf_dialog_rl=(RelativeLayout)findViewById(R.id.ppf_dialog_rl);
		ppf_dialog_rl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProductPageDialog.this.dismiss();
			}
		});
		ppf_pop_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppfDialogInterface.detail();
			}
		});
		ppf_pop_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ppfDialogInterface.no();
			}
		});
		
	}
	/**
	 * Moves the content down by setting its top margin in pixels, and ppf_dialog_ll must sit
	 * inside a RelativeLayout or the cast throws ClassCastException.
	 */
	public void setHeight(int margin){
		RelativeLayout.LayoutParams clipParams = (RelativeLayout.LayoutParams) ppf_dialog_ll.getLayoutParams();
		clipParams.topMargin = margin;
		ppf_dialog_ll.setLayoutParams(clipParams);  
	}
	
	/**
	 * Type 0 uses ppf_pop_item_bg with a 45-pixel top margin on the detail view, and type 1 uses
	 * ppf_dialog_top with 70 pixels, while any other type changes nothing.
	 */
	public void setBackground(int type){
		LinearLayout.LayoutParams clipParams = null;
		switch (type) {
		case 0:
			ppf_dialog_ll.setBackgroundResource(R.drawable.ppf_pop_item_bg);
			clipParams = (LinearLayout.LayoutParams) ppf_pop_detail.getLayoutParams();
			clipParams.topMargin = 45;
			ppf_pop_detail.setLayoutParams(clipParams);  
			break;
		case 1:
			ppf_dialog_ll.setBackgroundResource(R.drawable.ppf_dialog_top);
			clipParams = (LinearLayout.LayoutParams) ppf_pop_detail.getLayoutParams();
			clipParams.topMargin = 70;
			ppf_pop_detail.setLayoutParams(clipParams);  
			break;

		default:
			break;
		}
	}
	

}
