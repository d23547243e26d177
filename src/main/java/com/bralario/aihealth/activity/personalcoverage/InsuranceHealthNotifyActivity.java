/*
 * Shows a health-declaration page in a WebView and lets the user agree or disagree with it.
 * Agreeing may first check height and weight. It then adds them to the proposal JSON received in
 * the "json" extra, posts it to personal/proposalInfo/create and, on a success code, opens
 * PersonalComprehensivePayActivity with the returned memberId. Disagreeing asks for confirmation
 * in HealthNotifyDialog, then posts idNumber and policyId to personalBlacklist/blacklist through
 * ResultPresenter. When that result arrives, executeResult finishes with RESULT_OK and
 * agree=false. The caller must supply the url, policyId, idNumber and json extras.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalComprehensivePayActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.HealthNotifyDialog;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceHealthNotifyActivity extends BaseActivity implements View.OnClickListener, ResultView{
	private Button agreebtn,noagreebtn;
	private ImageView backbtn;
	private TextView top_title;
	private WebView myWebView;

	//健告
	private boolean isNeedParams = true;
	/**
	 * Read only when isNeedParams is true for validation, but createInsurer adds whatever
	 * non-empty text they hold.
	 */
	private EditText height_edit, weight_edit;
	private LinearLayout isNeedParams_linelayout;

	private WaitDialog createDialog;
	private ResultPresenter resultPresenter;
	private HealthNotifyDialog verticalDialog;

	/**
	 * The proposal body is kept as text and parsed again on every createInsurer call, so repeated
	 * taps start from the same base object.
	 */
	private String json ="";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_healthnotify_layout);
		createDialog = new WaitDialog(InsuranceHealthNotifyActivity.this, "投保中");
		// The activity is the ResultView, so the blacklist response comes back through
		// executeResult.
		resultPresenter = new ResultPresenterImpl(this);
		json  = getIntent().getStringExtra("json");
		initview();
	}

	private void initview() {
		top_title = (TextView)findViewById(R.id.top_title);
		backbtn = (ImageView)findViewById(R.id.back_btn);
		agreebtn = (Button)findViewById(R.id.agreebtn);
		noagreebtn = (Button)findViewById(R.id.noagreebtn);

		height_edit = (EditText)findViewById(R.id.height_edit);
		weight_edit = (EditText)findViewById(R.id.weight_edit);
		isNeedParams_linelayout = (LinearLayout)findViewById(R.id.isNeedParams_linelayout);

		top_title.setText(getResources().getString(R.string.top_healthnotfiy));
		myWebView =(WebView) findViewById(R.id.webview);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		myWebView.loadUrl(getIntent().getStringExtra("url"));

		// A policyId of "4000" hides the height and weight panel and turns off the checks in
		// onClick. Any other value shows the panel and requires both inputs.
		isNeedParams = !getIntent().getStringExtra("policyId").equals("4000");

		if (isNeedParams){
			isNeedParams_linelayout.setVisibility(View.VISIBLE);
		}else{
			isNeedParams_linelayout.setVisibility(View.GONE);
		}

		agreebtn.setOnClickListener(this);
		noagreebtn.setOnClickListener(this);
		backbtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.agreebtn:
			// The analytics event is logged before validation, so it counts taps that are later
			// rejected.
			MobclickAgent.onEvent(InsuranceHealthNotifyActivity.this,"healthnotify");
			if(isNeedParams){
				if (height_edit.getText().toString().equals("")){
					Toast.makeText(InsuranceHealthNotifyActivity.this, "请输入身高", Toast.LENGTH_SHORT).show();
					return;
				}else if (Integer.valueOf(height_edit.getText().toString()) > 250){
					Toast.makeText(InsuranceHealthNotifyActivity.this, "身高必须在0到250cm之间", Toast.LENGTH_SHORT).show();
					return;
				}
				if (weight_edit.getText().toString().equals("")){
					Toast.makeText(InsuranceHealthNotifyActivity.this, "请输入体重", Toast.LENGTH_SHORT).show();
					return;
				}else if(Integer.valueOf(weight_edit.getText().toString()) >300){
					Toast.makeText(InsuranceHealthNotifyActivity.this, "体重必须在0到300kg之间", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Reached when both inputs pass, or straight away when isNeedParams is false.
			createInsurer();

			break;
		case R.id.noagreebtn:
			verticalDialog = new HealthNotifyDialog(InsuranceHealthNotifyActivity.this);
			verticalDialog.setMessage("健康告知确实有部分异常");
			verticalDialog.setPositiveListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The request uses type 1, and its body is built from the intent extras at the
					// moment the user confirms.
					resultPresenter.getResult(1, UrlConfig.AIServiceUrl + "personalBlacklist/blacklist",configParams());
					dialog.dismiss();
				}
			});

			verticalDialog.setNegativeListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					dialog.dismiss();
				}
			});
			verticalDialog.show();
			break;
		}
	}

	/**
	 * Builds the blacklist body from the idNumber and policyId extras plus a fixed typeId of 1.
	 */
	JSONObject configParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject jsonObject1 =new JSONObject();
			jsonObject.put("idNumber", getIntent().getStringExtra("idNumber"));
			jsonObject.put("typeId", 1);
			jsonObject.put("policyId", getIntent().getStringExtra("policyId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void executeResult(JSONObject json, int type) {
		Intent intent = new Intent();
		intent.putExtra("agree",false);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onLoginFailure(String json) {

	}

	@Override
	public void showLoadFailMsg(String json) {

	}


	//创建投保人
	private void createInsurer() {
		// The check keeps a second tap from opening another wait dialog over the first.
		if(!createDialog.isshowing()){
			createDialog.showDialog();
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
			// Height and weight go in as strings and only when non-empty, which also covers the
			// hidden-panel case where both fields stay blank.
			if (!weight_edit.getText().toString().equals("")){
				jsonObject.put("weight",weight_edit.getText().toString());
			}
			if (!height_edit.getText().toString().equals("")){
				jsonObject.put("height", height_edit.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				if (createDialog.isshowing()) {
					createDialog.dismissDialog();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The code arrives as a string and is parsed to an int. Only 100000 leads to
					// the payment screen. Any other value shows the server's message and stays on
					// this screen.
					if (Integer.valueOf(jsonObject.getString("code")) == 100000) {
						JSONObject data = jsonObject.getJSONObject("data");
						Intent intent = new Intent(InsuranceHealthNotifyActivity.this, PersonalComprehensivePayActivity.class);
						intent.putExtra("personalMemberId",data.getString("memberId"));
						intent.putExtra("isFirstOrder",true);
						// The payment screen is started for a result with request code 18, marked
						// as a first order.
						startActivityForResult(intent,18);
					}else{
						Toast.makeText(InsuranceHealthNotifyActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(InsuranceHealthNotifyActivity.this, "投保失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Exception e) {
				if (createDialog.isshowing()) {
					createDialog.dismissDialog();
				}
				Toast.makeText(InsuranceHealthNotifyActivity.this, "网络异常，投保失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(InputStream is) {

			}

			@Override
			public void onSuccess(byte[] bytes) {

			}
		};
		OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "personal/proposalInfo/create", jsonObject, callback);
	}

}
