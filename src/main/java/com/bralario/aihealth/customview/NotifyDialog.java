/*
 * Shows a full-screen dialog from the notify_dialog layout with a title, a message, a labelled
 * positive button and a close image. Each constructor inflates the layout and wires both clicks,
 * so the setters work right after construction. Taps only forward to listeners held in fields and
 * read at tap time, and the dialog never dismisses itself on a tap, so listeners must call
 * dismiss().
 */
package com.bralario.aihealth.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;

public class NotifyDialog extends Dialog{

	/**
	 * Both stay null until set, and a tap whose listener is null does nothing.
	 */
	DialogInterface.OnClickListener positiveListener,negativeListener;


	private TextView vertial_message;
	private TextView vertial_title;

	public NotifyDialog(Context context) {
		this(context, R.style.dialogStyle);
	}

	public NotifyDialog(Context context, int theme) {
		super(context, R.style.dialogStyle);
		SingleIntialize(context);
	}
	
	protected NotifyDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		SingleIntialize(context);
	}
	
	//单个按钮初始化
	private void SingleIntialize(Context context) {
		setContentView(R.layout.notify_dialog);
		vertial_message = (TextView)findViewById(R.id.vertial_message);
		vertial_title =(TextView)findViewById(R.id.vertial_title);
		setCancelable(true);
		
		// MATCH_PARENT both ways makes the window cover the screen, and writing the params back
		// applies the change.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;   //高度
        getWindow().setAttributes(lp);
		
		
		
		Button positive = (Button) findViewById(R.id.positivebtn);
		positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Listeners always get which = 0 rather than a BUTTON_ constant, so one listener
				// shared by both controls cannot tell them apart.
				if (positiveListener != null)
					positiveListener.onClick(NotifyDialog.this, 0);
				
			}
		});
		
		ImageView nagativeImageView = (ImageView) findViewById(R.id.vipcenter_back_dialog);
		nagativeImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (negativeListener != null)
					negativeListener.onClick(NotifyDialog.this, 0);
			}
		});
	}
	
	//单个按钮监听器
	public void  setPositiveSingleButton(String positive, 
			OnClickListener positiveListener){
		Button singlepositive_btn= (Button) findViewById(R.id.positivebtn);
		singlepositive_btn.setText(positive);
		this.positiveListener = positiveListener;
	}
	
	public void setnegativeListenerButton(boolean flag,
			OnClickListener negativeListener){
		ImageView nagativeImageView = (ImageView) findViewById(R.id.vipcenter_back_dialog);
		// False leaves the image's current visibility unchanged and does not hide it.
		if (flag) {
			nagativeImageView.setVisibility(View.VISIBLE);
		}
		this.negativeListener = negativeListener;
	}
	
	public void setSingleTitle(String text ){
		
		TextView title= (TextView) findViewById(R.id.vertial_title);
		title.setText(text);
		
	}
	
	
	
	public void setSingleMessage(String text){
		TextView message = (TextView) findViewById(R.id.vertial_message);
		message.setText(text);
	}
	
	/**
	 * The int goes to TextView.setTextSize, which reads it as scaled pixels, so 16 gives 16sp.
	 */
	public void setTitleSize(int size){
		vertial_title.setTextSize(size);
	}
	public void setMessageSize(int size){
		
		vertial_message.setTextSize(size);
		
	}
	
	
	

}
