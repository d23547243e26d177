/*
 * Shows a submitted evaluation for the visitId passed in, with the doctor's avatar, name, star
 * score, label and written content loaded through EvalutePresenter. The type extra decides what
 * the bottom button says and does. Type 1 opens MyConsulationActivity and finishes this screen,
 * type 2 returns a close result to the caller, and any other type leaves the button's layout text
 * and makes its click do nothing. The top back icon returns close regardless of type.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.Evalute;
import com.bralario.aihealth.presenter.evalute.EvalutePresenter;
import com.bralario.aihealth.presenter.evalute.EvalutePresenterImpl;
import com.bralario.aihealth.viewInterface.evalute.EvaluteView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluteFinishActivity extends BaseActivity implements EvaluteView, View.OnClickListener{
	private ImageView back_btn;
	private Button backbtn;
	private CircleImageView expert_avatar;
	private TextView expert_name;
	private TextView evaluate_score_tv;
	private RatingBar ratingBar;
	private TextView evalute_content_tv;
	private EvalutePresenter presenter;
	/**
	 * Falls back to 0 when the extra is missing, and is still sent as the query key.
	 */
	private int visitId = 0;
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new EvalutePresenterImpl(this);
		// Extras are read before initView, which sends the detail request built from visitId and
		// labels backbtn according to type.
		visitId = getIntent().getIntExtra("visitId", 0);
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.evalute_finish_layout);
		initView();
	}

	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		backbtn = (Button) findViewById(R.id.backbtn);
		expert_avatar = (CircleImageView) findViewById(R.id.expert_avatar);
		expert_name = (TextView) findViewById(R.id.expert_name);
		evaluate_score_tv = (TextView) findViewById(R.id.evaluate_score_tv);
		evalute_content_tv = (TextView) findViewById(R.id.evalute_content_tv);
		ratingBar = (RatingBar) findViewById(R.id.ratbar);
		back_btn.setOnClickListener(this);
		backbtn.setOnClickListener(this);
		if(type == 1){
			backbtn.setText("我知道了");
		}else if(type == 2){
			backbtn.setText("返回");
		}
		presenter.getEvaluteDetail(configParams());
	}

	private JSONObject configParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("visitId", visitId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	

	@Override
	public void executeEvalute(Evalute evalute) {
		ImageLoader.getInstance().displayImage(evalute.getAvatar(), expert_avatar);
		expert_name.setText(evalute.getDoctorName());
		ratingBar.setRating(evalute.getScore());
		// Only scores 1 to 5 get a label; any other value leaves the label unchanged.
		if(evalute.getScore() == 1){
			evaluate_score_tv.setText("很不满意");
		}else if(evalute.getScore() == 2){
			evaluate_score_tv.setText("不满意");
		}else if(evalute.getScore() == 3){
			evaluate_score_tv.setText("一般");
		}else if(evalute.getScore() == 4){
			evaluate_score_tv.setText("基本满意");
		}else if(evalute.getScore() == 5){
			evaluate_score_tv.setText("非常满意");
		}
		evalute_content_tv.setText(evalute.getContent());
	}

	@Override
	public void onRelogin(String message) {
		// Shows the message before handing off to MyApplication.relogin.
		Toast.makeText(EvaluteFinishActivity.this, message, Toast.LENGTH_SHORT).show();
		MyApplication.relogin(EvaluteFinishActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent();
			// A close of true is what makes EvaluteDialogActivity finish with refresh true.
			intent.putExtra("close", true);
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		case R.id.backbtn:
			if(type == 1){
				// This path starts MyConsulationActivity with its own close extra and sets no
				// result. The activity that started this one therefore receives no close flag from
				// it.
				Intent backIntent = new Intent (EvaluteFinishActivity.this, MyConsulationActivity.class);
				backIntent.putExtra("close", true);
				startActivity(backIntent);
				finish();
			}else if(type == 2){
				Intent closeIntent = new Intent();
				closeIntent.putExtra("close", true);
				setResult(Activity.RESULT_OK,closeIntent);
				finish();
			}
			break;
		}
	}

	@Override
	public void executeCommitSuccess() {
	}

	@Override
	public void onFailure(String errMsg) {
		Toast.makeText(EvaluteFinishActivity.this, errMsg, Toast.LENGTH_SHORT).show();
	}
	
}
