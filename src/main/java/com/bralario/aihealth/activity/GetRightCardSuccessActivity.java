/*
 * Shows a success screen after a rights card is obtained, picking one of two layouts from the
 * "flag" intent extra. With "A", the A-card layout appears, and its button opens the reservation
 * screen and closes this one with RESULT_OK. With "B", the screen shows the card name and a
 * validity range taken from the startTime and endTime extras, and its button opens the love wallet
 * while this screen stays open. Pressing back always reports RESULT_OK to the caller.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.LoveWallet.LoveWalletActivity;
import com.bralario.aihealth.customview.ArcImageView;
import com.bralario.aihealth.utils.StringUtil;

public class GetRightCardSuccessActivity extends BaseActivity
{
	/** logo弧形ImageView */
	private ArcImageView card_iv;
	/** 卡名TextView，B卡显示 */
	private TextView cardname_tv;
	/** 卡有效期TextView，B卡显示 */
	private TextView card_validtime_tv;
	/** 打开爱心钱包，B卡显示 */
	private Button open_btn;
	/** 预约就诊，会员权益A卡显示 */
	private Button appoint_btn;
	/** A卡、B卡布局 */
	private LinearLayout acard_layout, bcard_layout;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.getrightcardsuccess_layout);
		acard_layout=(LinearLayout) findViewById(R.id.acard_layout);
		bcard_layout= (LinearLayout) findViewById(R.id.bcard_layout);
		card_iv= (ArcImageView) findViewById(R.id.card_iv);
		cardname_tv= (TextView) findViewById(R.id.cardname_tv);
		card_validtime_tv= (TextView) findViewById(R.id.card_validtime_tv);
		open_btn= (Button) findViewById(R.id.open_btn);
		appoint_btn= (Button) findViewById(R.id.appoint_btn);
		// A flag other than "A" or "B" leaves both layouts as the layout file sets them and wires
		// no buttons.
		if(this.getIntent().getStringExtra("flag").equals("A"))
		{
			acard_layout.setVisibility(View.VISIBLE);
			appoint_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(GetRightCardSuccessActivity.this, ReservationVisitActivity.class);
					GetRightCardSuccessActivity.this.startActivity(intent);
					// The result set here, after startActivity and before finish, still reaches
					// the caller, because results are delivered when this activity finishes.
					GetRightCardSuccessActivity.this.setResult(RESULT_OK);
					finish();
				}
			});
		}else if(this.getIntent().getStringExtra("flag").equals("B")){
			bcard_layout.setVisibility(View.VISIBLE);
			cardname_tv.setText(this.getIntent().getStringExtra("cardName"));
			// Both timestamps are formatted with StringUtil.stampToDateDot and joined with "-",
			// which gives "start-end".
			card_validtime_tv.setText(StringUtil.stampToDateDot(this.getIntent().getStringExtra("startTime"))+
					"-"+StringUtil.stampToDateDot(this.getIntent().getStringExtra("endTime")));
			open_btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(GetRightCardSuccessActivity.this, LoveWalletActivity.class);
					GetRightCardSuccessActivity.this.startActivity(intent);
				}
			});
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// On back key down, RESULT_OK is set with an empty intent and the activity finishes. The
		// event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN)
		{
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
