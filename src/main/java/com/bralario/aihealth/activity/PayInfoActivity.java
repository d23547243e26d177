/*
 * Confirms payment details and starts a group self-payment. onCreate reads the intent and the
 * "config" preferences and creates a bank-card presenter and a result presenter, with this
 * activity as the view of both. initView fills the premium and the period from the preferences,
 * then requests the bound card for the applicant and insured ids. The next button posts groupId
 * and applicantId to the selfPay endpoint under request code 18, and executeResult acts on the
 * returned payStatus.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoActivity extends BaseActivity implements BankcardView,
		ResultView, View.OnClickListener {
	private ImageView back_btn;
	private TextView top_title;
	private Button nextbtn;
	private SharedPreferences sp;
	private EditText bankname_edit, bank_idcard_edit;
	private TextView baofei_tv, toubaoname_tv, toubao_idcard_tv,
			toubao_idcardtype_tv, baoxian_time_tv;
	BankcardPresenter bankcardPresenter;
	ResultPresenter resultPresenter;
	/**
	 * Starting intent, kept for its groupId, applicantId and insuredId extras, which both request
	 * builders read.
	 */
	private Intent dataIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataIntent = getIntent();
		sp = getSharedPreferences("config", MODE_PRIVATE);
		resultPresenter = new ResultPresenterImpl(this);
		bankcardPresenter = new BankcardPresenterImpl(this);
		setContentView(R.layout.payinfo_layout);
		initView();
	}

	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		top_title = (TextView) findViewById(R.id.top_title);
		toubaoname_tv = (TextView) findViewById(R.id.toubaoname_tv);
		toubao_idcardtype_tv = (TextView) findViewById(R.id.toubao_idcardtype_tv);
		baofei_tv = (TextView) findViewById(R.id.baofei_tv);
		baoxian_time_tv = (TextView) findViewById(R.id.baoxian_time_tv);
		toubao_idcard_tv = (TextView) findViewById(R.id.toubao_idcard_tv);
		top_title.setText(getResources().getString(R.string.payinfo_sure));
		bankname_edit = (EditText) findViewById(R.id.bankname_edit);
		bank_idcard_edit = (EditText) findViewById(R.id.bank_idcard_edit);
		// Premium and coverage months come from values saved in "config"; a missing key shows as
		// an empty string.
		baofei_tv.setText(sp.getString("price", ""));
		baoxian_time_tv.setText("保单生效起内"
				+ sp.getString("peoridmonth", "") + "月内有效");
		back_btn.setOnClickListener(this);
		nextbtn.setOnClickListener(this);
		// Sent last, so every view is bound before executeBankcard can write to it.
		bankcardPresenter.getBindbankcard(configBankCardParams());
	}

	@Override
	public void executeResult(JSONObject data, int requestCode) {
		// Only request code 18, the one onClick sends, is handled; other codes are ignored.
		if (requestCode == 18) {
			try {
				int payStatus = data.getInt("payStatus");
				switch (payStatus) {
				// Status 1 means success. The result intent carries close=true with RESULT_OK so
				// the screen that started this one can react, and then this screen finishes.
				case 1:
					Toast.makeText(PayInfoActivity.this, "付款成功", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent();
					intent.putExtra("close", true);
					PayInfoActivity.this.setResult(RESULT_OK,intent);
					finish();
					break;
				case 2:
                // Statuses 2 and 3 show the server's payMsg and let the user retry. Any other
                // status falls through with no change.
                case 3:
                    Toast.makeText(PayInfoActivity.this, data.getString("payMsg"), Toast.LENGTH_SHORT)
                            .show();
                    nextbtn.setEnabled(true);
                    break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.nextbtn:
			// The button is disabled before the request so a second tap cannot send a second
			// payment while one is pending. Statuses 2 and 3, or a failed request, enable it again.
			nextbtn.setEnabled(false);
			// The URL is the configured AI service base plus the relative path group/selfPay.
			resultPresenter.getResult(18, UrlConfig.AIServiceUrl
					+ "group/selfPay", configParams());
			break;
		default:
			break;
		}
	}

	/**
	 * Card lookup body {applicantId, insuredId}, both taken from intent extras.
	 */
	private JSONObject configBankCardParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("applicantId", dataIntent.getStringExtra("applicantId"));
			params.put("insuredId", dataIntent.getStringExtra("insuredId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Payment body {groupId, applicantId}; the insured id is not sent with the payment.
	 */
	private JSONObject configParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("groupId", dataIntent.getStringExtra("groupId"));
			params.put("applicantId", dataIntent.getStringExtra("applicantId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public void executeBankcard(List<Bankcard> bankcard) {

	}

	@Override
	public void executeBankcard(Bankcard bankcard, int index) {
		toubaoname_tv.setText(bankcard.getApplicantName());
		toubao_idcard_tv.setText(bankcard.getIdNumber());
		if (bankcard.getIdType().equals("1")) {
			toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[0]);
		} else if (bankcard.getIdType().equals("2")) {
			toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[1]);
		}
		bankname_edit.setText(bankcard.getBankName());
		bank_idcard_edit.setText(bankcard.getBankcardCode());
	}

	@Override
	public void executeBank(List<Bank> bank) {

	}

	@Override
	public void showLoadFailMsg(String errorMsg) {
		Toast.makeText(PayInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
		nextbtn.setEnabled(true);
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	@Override
	public void showFailMessage(String message) {
		Toast.makeText(PayInfoActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginFailure(String errorMsg) {
		Toast.makeText(PayInfoActivity.this, errorMsg, Toast.LENGTH_SHORT)
				.show();
		// After the toast, hands this activity to the app-level relogin helper.
		MyApplication.relogin(this);
	}
}
