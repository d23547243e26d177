/*
 * An Android screen that gives a trial price for a coverage plan. It collects the insured person's
 * birthday, sex and social-insurance status, a plan choice, a main amount that moves in fixed
 * steps, and an optional add-on amount. Every input listener ends in judgeValid, which checks the
 * age rule for the chosen plan and then calls calculatePrice. calculatePrice posts the current
 * state (mainNum, attachNum, planType, insuredSex, insuredHasSocial) as JSON, and its callback
 * writes the returned price into money_btn. No request is sent until a birthday has been chosen,
 * because judgeValid ignores an empty birthday.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceTrialCoverageActivity extends BaseActivity implements View.OnClickListener,ResultView {

	private Button insure_btn, main_reduce_btn, main_add_btn,attach_reduce_btn,attach_add_btn;
	private TextView money_btn;
	private EditText insured_birthday_edit, attach_num_edit, main_num_edit,
			plan_edit,common_amount_edit,critical_amount_edit,deductible_excess_edit;
	private CheckBox has_attach_insurance;
	private RadioGroup insured_sex_group,insured_social_group;
	private RadioButton insured_man,insured_woman,insured_hasSocial,insured_noSocial;
	private ImageView back_btn,insured_birthday_iv;
	private TextView top_title;
	TimePopupWindow insuredBirthdaypopupWindow;
	OptionsPopupWindow planPopwindow;
	private FrameLayout attach_insurance_framlayout;
	/**
	 * startPrice only feeds the opening "from" label; insurancePrice is later replaced by the
	 * server's price, or set to 0 when a quote is refused.
	 */
	private int startPrice = 122;
	private double insurancePrice = startPrice;
	/**
	 * Sent as ishaveSocial ("Y" or "N"); insuredSex is sent as "1" or "2", set from the sex radio
	 * group.
	 */
	private String insuredHasSocial = "Y";
	private String insuredSex = "1";
	/**
	 * mainNum counts units of 10,000, so the default 10 is sent as amount "100000". maxNum is set
	 * only when the add button is pressed, from age.
	 */
	private int mainNum = 10, minNum = 10, mainStep = 10,maxNum;
	/**
	 * attachNum also counts units of 10,000 and moves from 0.5 to 2 in steps of 0.1, so 0.5 is
	 * sent as addAmount 5000.
	 */
	private double attachNum = 0.5, minAttachNum = 0.5, maxAttachNum = 2, attachStep = 0.1;
	
	private ResultPresenter resultPresenter;
	private WaitDialog waitDialog;
	/**
	 * Set only when a birthday is accepted from the picker; it stays at its old value (initially
	 * 0) if parsing fails.
	 */
	private int age;

	/**
	 * Starts at entry 0 so it matches the text shown in initView; picker index i selects
	 * planType[i] and entry i of the three amount arrays below.
	 */
	private String planType = AppConfig.planType[0];
	
	/**
	 * Parallel arrays indexed by the plan picker's position; each needs at least as many entries
	 * as AppConfig.planStr.
	 */
	private String[] commonAmountStr={"5万元","5万元","50万元","50万元"};
	private String[] criticalAmountStr={"50万元","100万元","50万元","50万元"};
	private String[] deductiableAmountStr={"0元","0元","1万元","3万元"};
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_trial_coverage);
		resultPresenter=new ResultPresenterImpl(this);
		// Shown while a trial request is pending and dismissed in the success callback.
		waitDialog=new WaitDialog(this, "计算中");
		initView();
	}

	private void initView() {
		top_title=(TextView) findViewById(R.id.top_title);
		top_title.setText("产品试算");
		back_btn=(ImageView) findViewById(R.id.back_btn);
		insured_birthday_iv=(ImageView) findViewById(R.id.insured_birthday_iv);
		insured_birthday_edit=(EditText)findViewById(R.id.insured_birthday_edit);
		insured_sex_group=(RadioGroup) findViewById(R.id.insured_sex_group);
		insured_social_group=(RadioGroup) findViewById(R.id.insured_social_group);
		insured_man=(RadioButton) findViewById(R.id.insured_man);
		insured_woman=(RadioButton) findViewById(R.id.insured_woman);
		insured_hasSocial=(RadioButton) findViewById(R.id.insured_hasSocial);
		insured_noSocial=(RadioButton) findViewById(R.id.insured_noSocial);
		has_attach_insurance=(CheckBox) findViewById(R.id.has_attach_insurance);
		attach_insurance_framlayout=(FrameLayout) findViewById(R.id.attach_insurance_framlayout);
		
		plan_edit=(EditText) findViewById(R.id.plan_edit);
		common_amount_edit=(EditText) findViewById(R.id.common_amount_edit);
		critical_amount_edit=(EditText) findViewById(R.id.critical_amount_edit);
		deductible_excess_edit=(EditText) findViewById(R.id.deductible_excess_edit);
		// Fills the plan fields from index 0 so the screen agrees with the default planType before
		// any pick.
		plan_edit.setText(AppConfig.planStr[0]);
		critical_amount_edit.setText(criticalAmountStr[0]);
		common_amount_edit.setText(commonAmountStr[0]);
		deductible_excess_edit.setText(deductiableAmountStr[0]);
		plan_edit = (EditText) findViewById(R.id.plan_edit);
		money_btn = (TextView) findViewById(R.id.money_btn);
		insure_btn = (Button) findViewById(R.id.insure_btn);
		main_reduce_btn = (Button) findViewById(R.id.main_reduce_btn);
		main_add_btn = (Button) findViewById(R.id.main_add_btn);
		attach_reduce_btn = (Button) findViewById(R.id.attach_reduce_btn);
		attach_add_btn = (Button) findViewById(R.id.attach_add_btn);
		main_num_edit = (EditText) findViewById(R.id.main_num_edit);
		attach_num_edit = (EditText) findViewById(R.id.attach_num_edit);
		has_attach_insurance = (CheckBox) findViewById(R.id.has_attach_insurance);
		attach_insurance_framlayout = (FrameLayout) findViewById(R.id.attach_insurance_framlayout);
		back_btn.setOnClickListener(this);
		insured_birthday_edit.setOnClickListener(this);
		insured_birthday_iv.setOnClickListener(this);
		main_reduce_btn.setOnClickListener(this);
		main_add_btn.setOnClickListener(this);
		attach_reduce_btn.setOnClickListener(this);
		attach_add_btn.setOnClickListener(this);
		insure_btn.setOnClickListener(this);
		plan_edit.setOnClickListener(this);
		insured_sex_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked radio id to the sex code, then re-prices with the current
				// birthday.
				if (checkedId==insured_man.getId()) {
					insuredSex="1";
				}else if (checkedId==insured_woman.getId()) {
					insuredSex="2";
				}
				judgeValid(insured_birthday_edit.getText().toString());
			}
		});
		insured_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==insured_hasSocial.getId()) {
					insuredHasSocial="Y";
				}else if (checkedId==insured_noSocial.getId()) {
					insuredHasSocial="N";
				}
				judgeValid(insured_birthday_edit.getText().toString());
			}
		});
		has_attach_insurance
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Hides or shows the add-on panel; re-pricing afterwards adds or drops
						// addAmount in the request.
						if (has_attach_insurance.isChecked()) {
							attach_insurance_framlayout.setVisibility(View.VISIBLE);
						} else {
							attach_insurance_framlayout.setVisibility(View.GONE);
						}
						judgeValid(insured_birthday_edit.getText().toString());
					}
				});
		
		insuredBirthdaypopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 1);
		insuredBirthdaypopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date nowDate = new Date();
				
				// A birthday is accepted only if it is at least 28 days before now and no earlier
				// than today's month-day 40 years back.
				long time = date.getTime();
				long limitnowTime;
				// If the 40-year bound fails to parse, it stays 0 (the epoch), so the lower check
				// then passes any date after 1970.
				long limit40Time = 0;
				limitnowTime = nowDate.getTime()
						- 28L * (1000 * 3600 * 24);
				Calendar cal = Calendar.getInstance();
				int y = cal.get(Calendar.YEAR);

				int year = y - 40;
				StringBuilder limit40TimeString = new StringBuilder();
				String nowDateString=sdf.format(nowDate);
				// Builds the lower bound by keeping "-MM-dd" from today's yyyy-MM-dd text (from
				// index 4) and putting year y-40 in front.
				limit40TimeString.append(String.valueOf(year))
						.append(nowDateString.substring(4,nowDateString.length()));
				
				
				try {
					limit40Time = StringUtil.parse(limit40TimeString.toString())
							.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				
				
				// A rejected date only shows a toast; the previous birthday, age and amounts are
				// kept.
				if (time > limitnowTime || time < limit40Time) {
					Toast.makeText(PriceTrialCoverageActivity.this, "出生日期必须在28天到40周岁之间", Toast.LENGTH_SHORT).show();
				}else {
					insured_birthday_edit.setText(sdf.format(date));
					try {
						// Age comes from the text just written; if that throws, age keeps its
						// previous value and the main-amount cap uses it.
						age = StringUtil.getAge(StringUtil.parse(insured_birthday_edit
								.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The main amount goes back to the minimum because the new age may lower the
					// cap used by main_add_btn.
					mainNum=10;
					main_num_edit.setText(String.valueOf(mainNum) );
					judgeValid(insured_birthday_edit.getText().toString());
				}
			}

			@Override
			public void onTimeValidLongTime() {
				
			}

			@Override
			public void onTimeCancel() {
				
			}
		});
		
		// The picker shows planStr in order, so options1 in the callback is a direct index into
		// the parallel arrays.
		ArrayList<String> planArray = new ArrayList<String>();
		
		for (int i = 0; i < AppConfig.planStr.length; i++) {
			planArray.add(AppConfig.planStr[i]);
		}
		planPopwindow = new OptionsPopupWindow(this);
		planPopwindow.setPicker(planArray);
		planPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				plan_edit.setText(AppConfig.planStr[options1]);
				critical_amount_edit.setText(criticalAmountStr[options1]);
				common_amount_edit.setText(commonAmountStr[options1]);
				deductible_excess_edit.setText(deductiableAmountStr[options1]);
				planType=AppConfig.planType[options1];
				judgeValid(insured_birthday_edit.getText().toString());
			}
		});
		
		// For startPrice 122 the label is "￥122元起". The first span covers "￥122" (3 digits + 1 = 4
		// chars) at 16sp, and the rest, "元起", at 12sp.
		StringBuilder moneyBuilder = new StringBuilder();
		moneyBuilder.append("￥").append(String.valueOf(startPrice)).append("元起");
		SpannableString moneySpannableString = new SpannableString(moneyBuilder.toString());
		AbsoluteSizeSpan moneySizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		AbsoluteSizeSpan moneyUnitSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		moneySpannableString.setSpan(moneySizeSpan, 0, String.valueOf(startPrice).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneySpannableString.setSpan(moneyUnitSizeSpan, String.valueOf(startPrice).length()+1,moneyBuilder.toString().length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		money_btn.setText(moneySpannableString);
	}

	/**
	 * Empty birthday: nothing happens. Ages 6–17 are always priced. Other ages are priced only if
	 * the plan is not planType[0] or planType[1]; for those two a toast explains they are limited
	 * to ages 6–17. Any parse exception is swallowed, so no request is made.
	 */
	private void judgeValid(String birthday) {
		if(!birthday.equals("")){
			try {
				// The birthday text goes through converDateString before parsing, unlike the
				// picker path, which parses the text directly.
				int tempAge=StringUtil.getAge(StringUtil.parse(StringUtil
						.converDateString(birthday)));
				if(tempAge<=17&&tempAge>=6){
					
					calculatePrice(birthday);
				}else {
					if(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1])){
						Toast.makeText(PriceTrialCoverageActivity.this, "计划A和计划B只针对6-17周岁的被保人", Toast.LENGTH_SHORT).show();
					}else {
						
						calculatePrice(birthday);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.insured_birthday_edit:
		case R.id.insured_birthday_iv:
			insuredBirthdaypopupWindow.showAtLocation(insured_birthday_edit, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.plan_edit:
			planPopwindow.showAtLocation(plan_edit, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.main_reduce_btn:
			// Starting at 10 and stepping by 10 keeps mainNum a multiple of 10, so the equality
			// test meets minNum exactly.
			if (mainNum == minNum) {
				Toast.makeText(PriceTrialCoverageActivity.this, "已经达到最低主险保额", Toast.LENGTH_SHORT).show();
			} else if (mainNum > minNum) {
				mainNum = mainNum - mainStep;
				main_num_edit.setText(String.valueOf(mainNum));
				judgeValid(insured_birthday_edit.getText().toString());
			}

			break;
		case R.id.main_add_btn:
			// The cap depends on age, so a birthday is needed first. Under 10 the cap is 20, 10–17
			// gives 50, and 18 or older gives 100. For example, age 12 allows 10, 20, 30, 40 or
			// 50, and at 50 a toast appears.
			if(insured_birthday_edit.getText().toString().equals("")){
				Toast.makeText(PriceTrialCoverageActivity.this, "请先填写出生日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(age<10){
				maxNum=20;
			}else if(age>=10&&age<18){
				maxNum=50;
			}else if(age>=18){
				maxNum=100;
			}
			if (mainNum == maxNum) {
				Toast.makeText(PriceTrialCoverageActivity.this, "已经达到最高主险保额", Toast.LENGTH_SHORT).show();
			} else if (mainNum < maxNum) {
				mainNum = mainNum + mainStep;
				main_num_edit.setText(String.valueOf(mainNum));
				judgeValid(insured_birthday_edit.getText().toString());
			}

			break;
		case R.id.attach_reduce_btn:
			// The step uses BigDecimal built from Double.toString, rounded to one decimal. Plain
			// doubles give 0.7 + 0.1 = 0.7999999999999999, which would never equal the 2 or 0.5
			// limits in these == checks.
			if (attachNum == minAttachNum) {
				Toast.makeText(PriceTrialCoverageActivity.this, "已经达到最低附加险保额", Toast.LENGTH_SHORT).show();
			} else if (attachNum > minAttachNum) {
				attachNum = new BigDecimal(Double.toString(attachNum))
						.subtract(new BigDecimal(Double.toString(attachStep))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				attach_num_edit.setText(String.valueOf(attachNum));
				judgeValid(insured_birthday_edit.getText().toString());
			}

			break;
		case R.id.attach_add_btn:
			if (attachNum == maxAttachNum) {
				Toast.makeText(PriceTrialCoverageActivity.this, "已经达到最高附加险保额", Toast.LENGTH_SHORT).show();
			} else if (attachNum < maxAttachNum) {
				attachNum = new BigDecimal(Double.toString(attachNum))
						.add(new BigDecimal(Double.toString(attachStep))).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				attach_num_edit.setText(String.valueOf(attachNum));
				judgeValid(insured_birthday_edit.getText().toString());
			}
			break;
		// Opens the insurance form and closes this screen; no quote values are put into the
		// intent.
		case R.id.insure_btn:
			Intent intent = new Intent(this,CoverageInsuranceActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	private void calculatePrice(String birthday){
		// Guarded so that quick successive changes do not show the dialog twice while a request is
		// still pending.
		if(!waitDialog.isshowing()){
			waitDialog.showDialog();
		}
		JSONObject json=new JSONObject();
		try {
			json.put("sex", insuredSex);
			json.put("birthday", birthday);
			json.put("type", planType);
			// For example, mainNum 10 gives "100000"; addAmount is included only when the add-on
			// box is checked, and (int)(0.5*10000) gives 5000. A JSONException here is only
			// logged, and the request is still posted.
			json.put("amount", String.valueOf(mainNum*10000));
			if (has_attach_insurance.isChecked()) {
				json.put("addAmount", String.valueOf((int)(attachNum*10000)));
			}
			json.put("ishaveSocial", insuredHasSocial);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpNetTask.ResultCallback callback=new OkHttpNetTask.ResultCallback() {

			@Override
			public void onSuccess(InputStream bos) {
				
			}

			@Override
			public void onSuccess(String str) {
				
				// Dismissed before parsing, so the dialog closes even when the body is not valid
				// JSON.
				if (waitDialog.isshowing()) {
					waitDialog.dismissDialog();
				}
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(str);
					int code = jsonObject.getInt("code");
					// 100000 is the success code; data is read as a string and parsed as a double.
					if (code == 100000) {
						insurancePrice = Double.valueOf(jsonObject.getString("data"));
						StringBuilder moneyBuilder = new StringBuilder();
						// String.valueOf(double) always has a decimal part, so 356 is shown as
						// "￥356.0元". The large span covers "￥356.0" (5 chars + 1), and the small
						// span covers "元".
						moneyBuilder.append("￥").append(String.valueOf(insurancePrice)).append("元");
						SpannableString moneySpannableString = new SpannableString(moneyBuilder.toString());
						AbsoluteSizeSpan moneySizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
						AbsoluteSizeSpan moneyUnitSizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
						moneySpannableString.setSpan(moneySizeSpan, 0, String.valueOf(insurancePrice).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						moneySpannableString.setSpan(moneyUnitSizeSpan, String.valueOf(insurancePrice).length()+1,moneyBuilder.toString().length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						money_btn.setText(moneySpannableString);
					} else {
						// On any other code the server message is shown, the label reads "not
						// insurable", and the price is reset to 0.
						Toast.makeText(PriceTrialCoverageActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
						money_btn.setText("不可投保");
						insurancePrice=0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onSuccess(byte[] bos) {
				
			}
			
			// On a failed request nothing is updated here, and the wait dialog is left as it is.
			@Override
			public void onFailure(Exception e) {
				
			}
		};
		// The endpoint name is appended to the configured AI service base URL, and the JSON built
		// above is the request body.
		OkHttpNetTask.post(true, UrlConfig.AIServiceUrl+"getWechatTrialData", json, callback);
	}
	/**
	 * Pricing does not go through the ResultPresenter built in onCreate; these ResultView
	 * callbacks have empty bodies, so nothing on this screen reacts to them.
	 */
	@Override
	public void executeResult(JSONObject jsonObject, int type) {
		
		
	}
	@Override
	public void onLoginFailure(String result) {
		
	}
	@Override
	public void showLoadFailMsg(String result) {
		
	}

}
