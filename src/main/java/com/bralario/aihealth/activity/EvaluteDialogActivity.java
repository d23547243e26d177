/*
 * Lets the user rate a finished visit, submit the rating, and tell the caller whether its list
 * should refresh. On start it loads the existing evaluation for visitId, which fills the doctor
 * header, the stars and the consultation length, and supplies doctorId. Button pairs toggle the
 * Y/N answer fields and the star bar sets score. Commit checks these and posts to one of two
 * endpoints, depending on whether the launching intent carries "cloudClinictag". The plain path
 * ends via EvaluteFinishActivity's close result; the tagged path ends directly in executeResult.
 */
package com.bralario.aihealth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.CircleImageView;
import com.bralario.aihealth.javabean.Evalute;
import com.bralario.aihealth.presenter.evalute.EvalutePresenter;
import com.bralario.aihealth.presenter.evalute.EvalutePresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.evalute.EvaluteView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluteDialogActivity extends BaseActivity implements View.OnClickListener, EvaluteView, ResultView{
	private ImageView close_iv;
	private CircleImageView expert_avatar;
	private TextView expert_name;
	private TextView total_time_tv;
	private TextView evaluate_score_tv;
	private RatingBar ratingBar;
	private Button sure_btn;
	private Button unsure_btn;
	private Button speed_btn;
	private Button lowspeed_btn;
	private Button major_btn;
	private Button unmajor_btn;
	private LinearLayout major_layout;
	private EditText evalute_content_edit;
	private Button commit_evalute_btn;
	private EvalutePresenter presenter;
	/**
	 * Zero until executeEvalute copies it from the loaded evaluation; a tagged submit sent before
	 * that goes out with doctorId 0.
	 */
	private int doctorId;
	/**
	 * Each answer is "Y" or "N" and starts as "Y", so sure_btn, speed_btn and major_btn count as
	 * chosen until the user picks their partner.
	 */
	private String isDiagnosis = "Y";
	private String replySpeed = "Y";
	private String major = "Y";
	/**
	 * Whole-star rating mirrored from the bar; 0 means not yet rated and blocks commit.
	 */
	private float score = 0;
	private int visitId = 0;
	private ResultPresenter resultPresenter;
	/**
	 * Passed through unchanged to EvaluteFinishActivity, which uses it to choose its button's
	 * behavior.
	 */
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before initView, because initView already sends the detail request built
		// from visitId.
		visitId = getIntent().getIntExtra("visitId", 0);
		type = getIntent().getIntExtra("type", 0);
		presenter = new EvalutePresenterImpl(this);
		resultPresenter = new ResultPresenterImpl(this);
		setContentView(R.layout.evaluate_dialog_layout);
		initView();
	}

	private void initView() {
		close_iv = (ImageView) findViewById(R.id.close_iv);
		expert_avatar = (CircleImageView) findViewById(R.id.expert_avatar);
		expert_name = (TextView) findViewById(R.id.expert_name);
		evaluate_score_tv = (TextView) findViewById(R.id.evaluate_score_tv);
		ratingBar = (RatingBar) findViewById(R.id.ratbar);
		total_time_tv = (TextView) findViewById(R.id.total_time_tv);
		sure_btn = (Button) findViewById(R.id.surezhen_btn);
		unsure_btn = (Button) findViewById(R.id.unsurezhen_btn);
		speed_btn = (Button) findViewById(R.id.speed_btn);
		lowspeed_btn = (Button) findViewById(R.id.lowspeed_btn);
		major_btn = (Button) findViewById(R.id.major_btn);
		unmajor_btn = (Button) findViewById(R.id.unmajor_btn);
		major_layout = (LinearLayout) findViewById(R.id.major_layout);
		evalute_content_edit = (EditText) findViewById(R.id.evaluate_content_edit);
		commit_evalute_btn = (Button) findViewById(R.id.commit_evalute_btn);
		
		close_iv.setOnClickListener(this);
		sure_btn.setOnClickListener(this);
		unsure_btn.setOnClickListener(this);
		speed_btn.setOnClickListener(this);
		lowspeed_btn.setOnClickListener(this);
		commit_evalute_btn.setOnClickListener(this);

		// A step of 1 keeps ratings whole, so a rating from 1 to 5 always hits one of the five
		// equality checks below.
		ratingBar.setStepSize(1);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// setRating in executeEvalute also fires this listener (with fromUser false), so
				// score follows a loaded rating too, and a saved nonzero score passes the commit
				// check.
				score = rating;
				
				// A rating of 0 matches no branch and leaves the label as it was.
				if(score == 5){
					evaluate_score_tv.setText("非常满意");
				}else if(score == 4){
					evaluate_score_tv.setText("基本满意");
				}else if(score == 3){
					evaluate_score_tv.setText("一般");
				}else if(score == 2){
					evaluate_score_tv.setText("不满意");
				}else if(score == 1){
					evaluate_score_tv.setText("很不满意");
				}
			}
		});
		// The same extra later picks the submit endpoint, so the professional-answer buttons are
		// wired only when their answer is actually sent.
		if(getIntent().hasExtra("cloudClinictag")){
			major_layout.setVisibility(View.VISIBLE);
			major_btn.setOnClickListener(this);
			unmajor_btn.setOnClickListener(this);
		}else{
			major_layout.setVisibility(View.GONE);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			// Closing reports refresh false so the caller can skip reloading; the back key does
			// the same in onKeyDown.
			Intent intent = new Intent();
			intent.putExtra("refresh", false);
			setResult(Activity.RESULT_OK,intent);
			finish();
			break;
		case R.id.surezhen_btn:
			isDiagnosis = "Y";
			// Each button pair acts as a radio choice. The picked button gets the green background
			// and main_color text, its partner gets the gray background and cccccc text, and the
			// field records "Y" or "N".
			sure_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			sure_btn.setTextColor(getResources().getColor(R.color.main_color));
			unsure_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			unsure_btn.setTextColor(getResources().getColor(R.color.cccccc));
			break;
		case R.id.unsurezhen_btn:
			isDiagnosis = "N";
			sure_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			sure_btn.setTextColor(getResources().getColor(R.color.cccccc));
			unsure_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			unsure_btn.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.speed_btn:
			replySpeed = "Y";
			speed_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			speed_btn.setTextColor(getResources().getColor(R.color.main_color));
			lowspeed_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			lowspeed_btn.setTextColor(getResources().getColor(R.color.cccccc));
			break;
		case R.id.lowspeed_btn:
			replySpeed = "N";
			speed_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			speed_btn.setTextColor(getResources().getColor(R.color.cccccc));
			lowspeed_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			lowspeed_btn.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.major_btn:
			major = "Y";
			major_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			major_btn.setTextColor(getResources().getColor(R.color.main_color));
			unmajor_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			unmajor_btn.setTextColor(getResources().getColor(R.color.cccccc));
			break;
		case R.id.unmajor_btn:
			major = "N";
			major_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_gray));
			major_btn.setTextColor(getResources().getColor(R.color.cccccc));
			unmajor_btn.setBackground(getResources().getDrawable(R.drawable.solid_white_green));
			unmajor_btn.setTextColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.commit_evalute_btn:
			// The checks run in this order, and the first one that fails shows a toast and returns
			// without sending anything.
			if(score == 0){
				Toast.makeText(this,"请打分",Toast.LENGTH_SHORT).show();
				return;
			}
			if(isDiagnosis.equals("")){
				Toast.makeText(this,"请确认您的咨询后是否确诊",Toast.LENGTH_SHORT).show();
				return;
			}
			if(replySpeed.equals("")){
				Toast.makeText(this,"请选择医生的回复速度",Toast.LENGTH_SHORT).show();
				return;
			}
			// Tagged visits go through ResultPresenter with request code 1 and answer in
			// executeResult; all others go through EvalutePresenter and answer in
			// executeCommitSuccess.
			if(getIntent().hasExtra("cloudClinictag")){
				resultPresenter.getResult(1, UrlConfig.AIServiceUrl_ehr + "newvisit/evaluate/input", configEvaluteParams());
			}else{
				presenter.commitEvaluteContent(UrlConfig.AIServiceUrl_ehr + "visit/evaluate/input", configCommitParams());
			}
			break;
		}
	}

	/**
	 * Body for the plain endpoint. score is the bar's rating cut to an int, the answers are sent
	 * as their "Y"/"N" strings, and no professional answer is included.
	 */
	private JSONObject configCommitParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("visitId", visitId);
			obj.put("score", (int)ratingBar.getRating());
			obj.put("isDiagnosis", isDiagnosis);
			obj.put("replySpeed", replySpeed);
			obj.put("content", evalute_content_edit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * Body for the tagged endpoint. The visit goes in as referId with referAction 1, doctorId
	 * comes from the loaded evaluation, and each Y/N answer becomes a boolean, so "N" is sent as
	 * false.
	 */
	private JSONObject configEvaluteParams(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("doctorId", doctorId);
			obj.put("referAction", 1);
			obj.put("referId", visitId);
			obj.put("score", (int)ratingBar.getRating());
			obj.put("isSolve", isDiagnosis.equals("Y"));
			obj.put("isResponse", replySpeed.equals("Y"));
			obj.put("isProfessional", major.equals("Y")?true:false);
			obj.put("content", evalute_content_edit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void executeEvalute(Evalute evalute) {
		ImageLoader.getInstance().displayImage(evalute.getAvatar(), expert_avatar);
		doctorId = evalute.getDoctorId();
		expert_name.setText(evalute.getDoctorName());
		ratingBar.setRating(evalute.getScore());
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
		// timeLength is treated as seconds and shown with zero parts dropped: 45 gives 45秒, 120
		// gives 2分, and 125 gives 2分5秒.
		long totalTime = evalute.getTimeLength();
		long theHours = totalTime / 3600;
		long theMinutes;
		String timeStr = "";
		if(theHours == 0){
			theMinutes = totalTime / 60;
			if(theMinutes == 0){
				timeStr = totalTime + "秒";
			}else{
				long theSec = totalTime % 60;
				if(theSec == 0){
					timeStr = theMinutes + "分";
				}else{
					timeStr = theMinutes + "分" + theSec + "秒";
				}
			}
		}else{
			// From here theMinutes holds the seconds left after whole hours, and minutes come from
			// dividing it by 60. For example, 3600 gives 1小时; 3720 leaves 120 and gives 1小时2分;
			// 3725 leaves 125 and gives 1小时2分5秒.
			theMinutes = totalTime % 3600;
			if(theMinutes == 0){
				timeStr = theHours + "小时";
			}else{
				long theSec = theMinutes % 60;
				if(theSec == 0){
					timeStr = theHours + "小时" + theMinutes / 60 + "分";
				}else if(theMinutes == 0 || theSec == 0){
					timeStr = "";
				}else{
					timeStr = theHours + "小时" + theMinutes / 60 +"分" + theSec +"秒";
				}
			}
		}
		total_time_tv.setText("咨询总时长" + timeStr);
	}

	@Override
	public void executeCommitSuccess() {
		// Opens the read-only finish screen with request code 1018; this dialog stays open until
		// that screen returns close.
		Intent intent = new Intent(EvaluteDialogActivity.this, EvaluteFinishActivity.class);
		intent.putExtra("visitId", visitId);
		intent.putExtra("type", type);
		startActivityForResult(intent,1018);
	}

	@Override
	public void onLoginFailure(String message) {
	}

	@Override
	public void onRelogin(String message) {
		// Hands the expired session to MyApplication.relogin without showing the message.
		MyApplication.relogin(EvaluteDialogActivity.this);
	}

	@Override
	public void showLoadFailMsg(String failMsg) {
	}

	@Override
	public void onFailure(String errMsg) {
		Toast.makeText(EvaluteDialogActivity.this,errMsg,Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 1018:
			if(data != null){
				// Only an explicit close of true ends this screen, reporting refresh true. A
				// result with no data, or without the close flag, leaves it open.
				if(data.hasExtra("close") && data.getBooleanExtra("close", false)){
					Intent intent = new Intent();
					intent.putExtra("refresh", true);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}
			}
			break;
		}
	}

	@Override
	public void executeResult(JSONObject response, int which) {
		// Neither the response nor the request code is read, so any success on the tagged path
		// finishes with refresh true.
		Intent intent = new Intent();
		intent.putExtra("refresh", true);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports refresh false, like the close icon, before the default key handling
		// runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("refresh", false);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
