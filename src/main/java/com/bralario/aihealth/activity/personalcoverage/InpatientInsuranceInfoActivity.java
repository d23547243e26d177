/*
 * Drives an insurance application form in which the applicant, and optionally a separate insured
 * person, enter identity, address, job, social-insurance, tax and plan details, then confirm a
 * phone verification code. Picker pop-ups and radio groups write the chosen values into fields of
 * the activity. Changes that affect the premium (ID number, plan, social-insurance flag) call
 * judgeValid, which derives sex and birth date from the ID number and posts them to a quote
 * service whose answer is shown in money_btn. Sending a code goes through the ResultPresenter and
 * comes back in executeResult, which stores exp and token and starts a 60-second countdown on the
 * send button. Pressing insure runs invalidateContent, which checks the fields in order, posts the
 * code with exp and token for validation, and on success passes the assembled application JSON to
 * a health-notice screen whose result can close this one.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.PlanInfoDialog;
import com.bralario.aihealth.customview.RevenueDialog;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.customview.WaitDialog;
import com.bralario.aihealth.customview.WorkDialog;
import com.bralario.aihealth.javabean.LocalArea;
import com.bralario.aihealth.javabean.LocalCity;
import com.bralario.aihealth.javabean.LocalProvince;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.LocalProvinceParser;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single OnClickListener for its own views and receives presenter results as a
 * ResultView; most state lives in fields that the pickers write and that invalidateContent and
 * configInsuranceParams read.
 */
public class InpatientInsuranceInfoActivity extends BaseActivity implements View.OnClickListener, ResultView{

	private ImageView back_btn;
	private TextView top_title;
	/**
	 * Sends the verification-code request; its answer arrives in executeResult together with the
	 * request code passed in.
	 */
	private ResultPresenter resultPresenter;
	/**
	 * Shown while a premium quote is in flight; calculatePrice shows it only if it is not already
	 * showing, and the string success path dismisses it.
	 */
	private WaitDialog waitDialog;
	private ImageView take_idcardPhoto_iv;
	private EditText applicant_name_edit;
	private EditText applicant_idcard_edit;
	private EditText applicant_address_edit,applicant_detail_address_edit;
	private EditText applicant_work_edit;
	private Button insure_btn;
	private EditText applicant_card_vaildtime;
	private ImageView idcard_validtime_select;
	private EditText email_edit;
	private EditText relation_edit;
	private EditText insured_name_edit;
	private EditText insured_idcard_edit;
	private EditText insured_address_edit,insured_detail_address_edit;
	//手机号
	private EditText phone_edit;
	private EditText code_edit;
	private TextView revenue_tv,money_btn;
	private TextView applicant_work_tv;
	private EditText revenue_type_edit;
	private Button sendcode_btn;
	private ImageView insured_idcard_validtime_select;
	private EditText insured_card_vaildtime;
	private EditText insured_work_edit;
	private LinearLayout insured_linearLayout;
	private TextView insured_work_tv;
	//是否有社保
	private RadioGroup applicant_social_group;
	private RadioButton applicant_hasSocial;
	private RadioButton applicant_noSocial;
	private RadioGroup insured_social_group;
	private RadioButton insured_hasSocial;
	private RadioButton insured_noSocial;
	private EditText plan_edit;
	private TextView select_plan_tv;

	//投保须知、条款、声明
	private CheckBox isAgree;
	private TextView content;

	private SharedPreferences sp;
	//有效时间(是否是长期)//是否为长期有效，Y是//N否
	private String isLongTime = "";
	/**
	 * Same rule for the insured person, checked only while the insured section is in use.
	 */
	private String insuredLongTime="";
	//与被保人关系
	private String relationship = AppConfig.newrelation[0];
	//投保人税收类型
	private String revenuetype = "1";
	//投保人和被保人地址id
	private String  applicantAreaId = "";
	private String insuredAreadId = "";
	//是否有社保Y是 ，N否
	private String applicantHasSocial = "Y";
	private String insuredHasSocial = "Y";
	//保险计划类型
	private String planType = AppConfig.planType[0];
	//保费金额
	private int startPrice = 73;
	/**
	 * Holds the last quote parsed from the trial-data response, or 0 after a refused quote;
	 * startPrice only feeds the initial label built in initView.
	 */
	private double insurancePrice = 73;
	//投保人的手机号码
	private String applicantMobile = "";

	/**
	 * Picker index plus one, so 0 means no job has been chosen yet; for example the third entry
	 * gives 3, which configInsuranceParams sends as the string "3".
	 */
	private int applicantWorktype;
	private int insuredWorkType;

	/**
	 * Every province parsed from the areasCode.json asset; both address listeners map picker
	 * indexes back into this list to find the chosen area object and its code.
	 */
	private List<LocalProvince> localProvince = null;
	/**
	 * Holds only the first province of localProvince; the address pickers are built from this
	 * list, so they offer a single province.
	 */
	private List<LocalProvince> applicantProvince = new ArrayList<LocalProvince>();
	//投保人的年龄，限制投保人与被保人最小差距
	private int applicantAge = 0,insuredAge = 0;

	//获取投保人的区域选择列表
	private LocalProvince selectProvince = null;
	private LocalCity selectCity = null;
	/**
	 * Non-null once an applicant address has been picked; invalidateContent requires it, and
	 * configInsuranceParams sends its code as applicantDistrict.
	 */
	private LocalArea selectAreaData = null;
	private String  jsonStr = "";
	//获取被保人的区域选择列表
	private LocalProvince selectInsuredProvince = null;
	private LocalCity selectInsuredCity = null;
	/**
	 * Non-null once an insured address has been picked; required only when the insured section is
	 * in use.
	 */
	private LocalArea selectInsuredAreaData = null;
	/**
	 * exp and token come from the send-code response in executeResult and are echoed back by
	 * configPhoneParams when the code is validated; both stay empty if no code was sent.
	 */
	private String exp = "";
	private String token = "";
	private String mobile = "";
	/**
	 * Drives the resend countdown; it is replaced on each successful send and cancelled at zero or
	 * in onDestroy.
	 */
	Timer messageTimer;
	/**
	 * Created along with the activity on the main thread, so SecondCounter can post through it and
	 * change the button from outside the Timer's background thread.
	 */
	Handler timerHandler = new Handler();
	/**
	 * initData fills the lists and listeners of these pickers, and onClick shows each one anchored
	 * to the bottom of the screen.
	 */
	OptionsPopupWindow applicantCityAreaPopwindow,applicantWorkPopwindow,relationPopwindow,revenuePopwindow,planPopwindow,insuredCityAreaPopwindow,insuredWorkPopwindow;
	//身份证有效时间选择框
	TimePopupWindow validTimepopupWindow;
	TimePopupWindow insuredValidTimePopupWindow;
	/**
	 * These three labels are both the link text in the agreement line and the keys that
	 * ToubaoTextView compares against to choose which page to open.
	 */
	String toubaoStr = "《投保须知》";
	String tiaokuan = "《保险条款》";
	String statement = "《投保声明》";
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	//计算保费
	private void calculatePrice(String fSex,String fbr){
		// Requests a premium quote for the given sex and birthday together with the current plan;
		// because the wait dialog is shown only if it is not already visible, repeated quotes do
		// not stack dialogs.
		if(!waitDialog.isshowing()) {
			waitDialog.showDialog();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sex",fSex);
			jsonObject.put("birthday",fbr);
			jsonObject.put("type",planType);
			// The social-insurance flag belongs to whoever is being priced: the applicant under
			// the first relation option, otherwise the insured person.
			if (relationship.equals(AppConfig.newrelation[0])){
				jsonObject.put("ishaveSocial",applicantHasSocial);
			}else {
				jsonObject.put("ishaveSocial",insuredHasSocial);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String result) {
				// The dialog is closed before parsing, so it disappears even when the body is not
				// valid JSON.
				if(waitDialog.isshowing()) {
					waitDialog.dismissDialog();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only when code is 100000 is data read as the price; any other code shows the
					// server message, marks the plan as not insurable and sets insurancePrice to
					// 0.
					if (jsonObject.getInt("code") == 100000) {
						insurancePrice =  Double.valueOf( jsonObject.getString("data"));
						StringBuilder builder = new StringBuilder();
						builder.append("￥");
						builder.append(String.valueOf(insurancePrice));
						builder.append("元");
						SpannableString spansb = new SpannableString(builder.toString());
						AbsoluteSizeSpan span_big =new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,getResources().getDisplayMetrics()));
						AbsoluteSizeSpan span_small =new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,getResources().getDisplayMetrics()));
						// The first span covers the currency sign plus the number. For example,
						// 98.5 gives "￥98.5元", with indexes 0–4 at 16sp and the trailing unit at
						// 12sp.
						spansb.setSpan(span_big,0,String.valueOf(insurancePrice).length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spansb.setSpan(span_small,String.valueOf(insurancePrice).length()+1,builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						money_btn.setText(spansb);
					} else {
						Toast.makeText(InpatientInsuranceInfoActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
						money_btn.setText("不可投保");
						insurancePrice = 0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(byte[] result) {

			}

			@Override
			public void onSuccess(InputStream result) {

			}

			@Override
			public void onFailure(Exception result) {

			}
		};
		// Only the string success callback updates the screen; the byte, stream and failure
		// callbacks do nothing.
		OkHttpNetTask.post(true, UrlConfig.AIServiceUrl + "getWechatTrialData", jsonObject, callback);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_infoedit_inpatient);
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		resultPresenter = new ResultPresenterImpl(this);
		waitDialog = new WaitDialog(this, "计算中");
		// initView must run before initData, because initData fills and attaches listeners to the
		// pickers that initView creates.
		initView();
		initData();
		// The agreement line is plain text followed by three clickable spans, each covering its
		// whole bracketed label.
		SpannableString ss = new SpannableString(toubaoStr);
		SpannableString ss1 = new SpannableString(tiaokuan);
		SpannableString ss2 = new SpannableString(statement);
		ToubaoTextView<String> csc = new ToubaoTextView<String>(toubaoStr,this);
		ToubaoTextView<String> csc1 = new ToubaoTextView<String>(tiaokuan,this);
		ToubaoTextView<String> csc2 = new ToubaoTextView<String>(statement,this);
		ss.setSpan(csc, 0, (toubaoStr).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss1.setSpan(csc1, 0, (tiaokuan).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ss2.setSpan(csc2, 0, (statement).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		content.setText("本人已阅读");
		content.append(ss);
		content.append(ss1);
		content.append("和");
		content.append(ss2);
		// Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
		// and the three documents could not be opened.
		content.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Binds the views, registers this activity as the click listener, creates the pickers, wires
	 * the social-insurance and ID-focus listeners, and shows the starting price label.
	 */
	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("信息填写");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		take_idcardPhoto_iv = (ImageView) findViewById(R.id.take_idcardPhoto_iv);
		applicant_name_edit = (EditText) findViewById(R.id.applicant_name_edit);
		applicant_idcard_edit = (EditText) findViewById(R.id.applicant_idcard_edit);
		applicant_card_vaildtime = (EditText) findViewById(R.id.applicant_card_vaildtime);
		idcard_validtime_select = (ImageView) findViewById(R.id.idcard_validtime_select);
		email_edit = (EditText) findViewById(R.id.email_edit);
		applicant_address_edit = (EditText) findViewById(R.id.applicant_address_edit);
		applicant_detail_address_edit = (EditText) findViewById(R.id.applicant_detail_address_edit);
		applicant_work_edit = (EditText) findViewById(R.id.applicant_work_edit);
		applicant_social_group = (RadioGroup) findViewById(R.id.applicant_social_group);
		applicant_hasSocial = (RadioButton) findViewById(R.id.applicant_hasSocial);
		applicant_noSocial = (RadioButton) findViewById(R.id.applicant_noSocial);
		insured_social_group = (RadioGroup) findViewById(R.id.insured_social_group);
		insured_hasSocial = (RadioButton) findViewById(R.id.insured_hasSocial);
		insured_noSocial = (RadioButton) findViewById(R.id.insured_noSocial);
		plan_edit = (EditText)findViewById(R.id.plan_edit);
		plan_edit.setText(AppConfig.planStr[0]);
		select_plan_tv = (TextView)findViewById(R.id.select_plan_tv);
		relation_edit = (EditText) findViewById(R.id.relation_edit);
		relation_edit.setText(AppConfig.newrelationStr[0]);
		insured_linearLayout = (LinearLayout)findViewById(R.id.insured_linearLayout);
		// The insured section starts hidden because relationship starts at the first relation
		// option, under which the applicant's own data are priced.
		if(relationship.equals(AppConfig.newrelation[0])){
			insured_linearLayout.setVisibility(View.GONE);
		}else {
			insured_linearLayout.setVisibility(View.VISIBLE);
		}
		insured_name_edit = (EditText) findViewById(R.id.insured_name_edit);
		insured_idcard_edit = (EditText) findViewById(R.id.insured_idcard_edit);
		insured_idcard_validtime_select = (ImageView) findViewById(R.id.insured_idcard_validtime_select);
		insured_card_vaildtime = (EditText) findViewById(R.id.insured_card_vaildtime);
		insured_address_edit = (EditText) findViewById(R.id.insured_address_edit);
		insured_detail_address_edit = (EditText) findViewById(R.id.insured_detail_address_edit);
		insured_work_edit = (EditText) findViewById(R.id.insured_work_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		code_edit = (EditText) findViewById(R.id.code_edit);
		sendcode_btn = (Button) findViewById(R.id.sendcode_btn);
		revenue_tv = (TextView) findViewById(R.id.revenue_tv);
		applicant_work_tv = (TextView) findViewById(R.id.applicant_work_tv);
		insured_work_tv = (TextView)findViewById(R.id.insured_work_tv);
		revenue_type_edit = (EditText) findViewById(R.id.revenue_type_edit);
		money_btn = (TextView) findViewById(R.id.money_btn);
		insure_btn = (Button) findViewById(R.id.insure_btn);
		isAgree = (CheckBox) findViewById(R.id.agree_box);
		content = (TextView) findViewById(R.id.content);

		back_btn.setOnClickListener(this);
		take_idcardPhoto_iv.setOnClickListener(this);
		applicant_card_vaildtime.setOnClickListener(this);
		idcard_validtime_select.setOnClickListener(this);
		applicant_address_edit.setOnClickListener(this);
		applicant_work_edit.setOnClickListener(this);
		relation_edit.setOnClickListener(this);
		insured_idcard_validtime_select.setOnClickListener(this);
		insured_card_vaildtime.setOnClickListener(this);
		insured_address_edit.setOnClickListener(this);
		revenue_type_edit.setOnClickListener(this);
		insured_work_edit.setOnClickListener(this);
		revenue_tv.setOnClickListener(this);
		applicant_work_tv.setOnClickListener(this);
		insured_work_tv.setOnClickListener(this);
		plan_edit.setOnClickListener(this);
		select_plan_tv.setOnClickListener(this);
		sendcode_btn.setOnClickListener(this);
		insure_btn.setOnClickListener(this);
		applicantCityAreaPopwindow = new OptionsPopupWindow(this);
		insuredCityAreaPopwindow = new OptionsPopupWindow(this);
		applicantWorkPopwindow = new OptionsPopupWindow(this);
		insuredWorkPopwindow= new OptionsPopupWindow(this);
		relationPopwindow = new OptionsPopupWindow(this);
		revenuePopwindow = new OptionsPopupWindow(this);
		planPopwindow = new OptionsPopupWindow(this);

		validTimepopupWindow = new TimePopupWindow(this,TimePopupWindow.Type.YEAR_MONTH_DAY,2);
		insuredValidTimePopupWindow = new TimePopupWindow(this,TimePopupWindow.Type.YEAR_MONTH_DAY,2);
		applicant_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each social toggle updates its flag but requotes only when that group belongs to
				// the person being priced; otherwise the flag is just kept for
				// configInsuranceParams.
				if(checkedId == applicant_hasSocial.getId()){
					applicantHasSocial = "Y";
				}else if(checkedId == applicant_noSocial.getId()){
					applicantHasSocial = "N";
				}
				if (relationship.equals(AppConfig.newrelation[0])){
					judgeValid(applicant_idcard_edit.getText().toString());
				}
			}
		});
		insured_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == insured_hasSocial.getId()){
					insuredHasSocial = "Y";
				}else if(checkedId == insured_noSocial.getId()){
					insuredHasSocial = "N";
				}
				if (!relationship.equals(AppConfig.newrelation[0])){
					judgeValid(insured_idcard_edit.getText().toString());
				}
			}
		});
		// When focus leaves the applicant ID field, the number is checked and requoted only if the
		// applicant is the person priced; a non-empty result from IDCardValidate is treated as
		// invalid.
		applicant_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					if(relationship.equals(AppConfig.newrelation[0])) {
						try {
							String IDNumber= applicant_idcard_edit.getText().toString();
							if(!"".equals(StringUtil.IDCardValidate(IDNumber))){
								Toast.makeText(InpatientInsuranceInfoActivity.this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
								return;
							}else{
								judgeValid(IDNumber);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		insured_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The insured ID is checked on focus loss only while the insured section is in
				// use.
				if (!hasFocus&&!relationship.equals(AppConfig.newrelation[0])){
					try {
						String IDNumber= insured_idcard_edit.getText().toString();
						if(!"".equals(StringUtil.IDCardValidate(IDNumber))){
							Toast.makeText(InpatientInsuranceInfoActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
							return;
						}else{
							judgeValid(IDNumber);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Initial price label: startPrice 73 gives "￥73元起", with indexes 0–2 ("￥73") at 16sp and
		// "元起" at 12sp.
		StringBuilder builder = new StringBuilder();
		builder.append("￥");
		builder.append(String.valueOf(startPrice));
		builder.append("元起");
		SpannableString spansb = new SpannableString(builder.toString());
		AbsoluteSizeSpan span_big =new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,getResources().getDisplayMetrics()));
		AbsoluteSizeSpan span_small =new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,getResources().getDisplayMetrics()));
		spansb.setSpan(span_big,0,String.valueOf(startPrice).length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spansb.setSpan(span_small,String.valueOf(startPrice).length()+1,builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		money_btn.setText(spansb);
	}
	/**
	 * Fills each picker from the AppConfig arrays and attaches listeners that turn a chosen index
	 * into both the visible text and the value sent to the server. Each display array's positions
	 * must match those of its value array (shuishoutype, newrelation, planType), or the wrong code
	 * would be stored.
	 */
	private void initData(){
		revenuetype = AppConfig.shuishoutype[0];
		revenue_type_edit.setText(AppConfig.shuishouTypeStr[0]);
		// The lists are final so that the anonymous listeners below can read them to map indexes
		// back to text.
		final ArrayList<String> revenueArray = new ArrayList<String>();
		for (int i = 0;i<AppConfig.shuishouTypeStr.length;i++){
			revenueArray.add(AppConfig.shuishouTypeStr[i]);
		}
		final ArrayList<String> workArray = new ArrayList<String>();
		for (int i = 0;i<AppConfig.workStr.length;i++){
			workArray.add(AppConfig.workStr[i]);
		}
		final ArrayList<String> relationArray = new ArrayList<String>();
		for (int i = 0;i<AppConfig.newrelationStr.length;i++){
			relationArray.add(AppConfig.newrelationStr[i]);
		}
		final ArrayList<String> planArray = new ArrayList<String>();
		for (int i = 0;i<AppConfig.planStr.length;i++){
			planArray.add(AppConfig.planStr[i]);
		}
		revenuePopwindow.setPicker(revenueArray);
		applicantWorkPopwindow.setPicker(workArray);
		insuredWorkPopwindow.setPicker(workArray);
		relationPopwindow.setPicker(relationArray);
		planPopwindow.setPicker(planArray);

		validTimepopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// A concrete date marks the ID as not long-term; the long-term callback writes the
				// fixed label instead of a date.
				applicant_card_vaildtime.setText(getTime(date));
				isLongTime = "N";
			}

			@Override
			public void onTimeValidLongTime() {
				isLongTime = "Y";
				applicant_card_vaildtime.setText("长期有效");
			}

			@Override
			public void onTimeCancel() {

			}
		});
		insuredValidTimePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				insuredLongTime = "N";
				insured_card_vaildtime.setText(getTime(date));
			}

			@Override
			public void onTimeValidLongTime() {
				insuredLongTime = "Y";
				insured_card_vaildtime.setText("长期有效");
			}

			@Override
			public void onTimeCancel() {

			}
		});
		revenuePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				revenue_type_edit.setText(revenueArray.get(option1));
				revenuetype = AppConfig.shuishoutype[option1];
			}
		});
		// Changing the relation only toggles the insured section; it does not trigger a new quote.
		relationPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				relation_edit.setText(relationArray.get(option1));
				relationship = AppConfig.newrelation[option1];
				if(!relationship.equals(AppConfig.newrelation[0])){
					insured_linearLayout.setVisibility(View.VISIBLE);
				}else{
					insured_linearLayout.setVisibility(View.GONE);
				}
			}
		});
		applicantWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				if(relationship.equals(AppConfig.newrelation[0])){
					// When the applicant is also the insured, choosing workStr[4] or workStr[5]
					// opens a refusal dialog whose only button closes the whole activity, and the
					// job fields stay unchanged. With a separate insured, any job is accepted for
					// the applicant.
					if (workArray.get(option1).equals(AppConfig.workStr[4])||workArray.get(option1).equals(AppConfig.workStr[5])){
						final RevenueDialog dialog = new RevenueDialog(InpatientInsuranceInfoActivity.this);
						dialog.setSingleTitle("温馨提示",Gravity.NO_GRAVITY);
						dialog.setSingleMessage("对不起,您的职业不在我们的承包范围内",Gravity.NO_GRAVITY);
						dialog.setPositiveSingleButton("离开", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});
						dialog.show();
					}else {
						applicant_work_edit.setText(workArray.get(option1));
						applicantWorktype = option1 + 1;
					}
				}else {
					applicant_work_edit.setText(workArray.get(option1));
					applicantWorktype = option1 + 1;
				}
			}
		});
		insuredWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				// The insured job is refused on the same two entries whatever the relation.
				if(workArray.get(option1).equals(AppConfig.workStr[4])||workArray.get(option1).equals(AppConfig.workStr[5])){
					final RevenueDialog dialog = new RevenueDialog(InpatientInsuranceInfoActivity.this);
					dialog.setSingleTitle("温馨提示",Gravity.NO_GRAVITY);
					dialog.setSingleMessage("对不起,您的职业不在我们的承包范围内",Gravity.NO_GRAVITY);
					dialog.setPositiveSingleButton("离开", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.show();
				}else {
					insured_work_edit.setText(workArray.get(option1));
					insuredWorkType = option1 + 1;
				}
			}
		});
		planPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				plan_edit.setText(planArray.get(option1));
				// A plan change requotes using the ID of the person being priced, because the plan
				// is part of the quote request.
				planType = AppConfig.planType[option1];
				if (relationship.equals(AppConfig.newrelation[0])){
					judgeValid(applicant_idcard_edit.getText().toString());
				}else {
					judgeValid(insured_idcard_edit.getText().toString());
				}
			}
		});
		JSONArray jsonArray;
		try {
			// The region tree comes from the areasCode.json asset; a JSONException leaves both
			// address pickers without data or listeners.
			jsonArray = new JSONArray(StringUtil.getJson(this, "areasCode.json"));
			localProvince = new LocalProvinceParser().parseArray(jsonArray);
			// Only the first parsed province is offered. Because applicantProvince.get(0) is the
			// same object as localProvince.get(0), the loop bound and the listeners' lookups in
			// localProvince agree with the picker indexes.
			applicantProvince.add(localProvince.get(0));
			ArrayList<String> options1Items = new ArrayList<String>();
			ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
			for (int i = 0; i < applicantProvince.size(); i++) {// 遍历省份
				// Provinces without cities are skipped, so they add nothing to any of the three
				// option lists.
				if (applicantProvince.get(i).getLocalCityList() == null) {
					continue;
				}
				options1Items.add(applicantProvince.get(i).getName());
				ArrayList<String> options2Items01 = new ArrayList<String>();
				ArrayList<ArrayList<String>> options3Items01 = new ArrayList<ArrayList<String>>();
				if (applicantProvince.get(i).getLocalCityList() != null) {
					for (int j = 0; j < localProvince.get(i).getLocalCityList().size(); j++) {// 遍历市
						LocalCity city = applicantProvince.get(i).getLocalCityList().get(j);
						options2Items01.add(city.getName());// 添加市名

						ArrayList<String> options3Items01_01 = new ArrayList<String>();
						// Each city contributes a list of its area names, so options3Items[i][j]
						// lists the areas of city j in province i.
						for (int k = 0; k < city.getAreaList().size(); k++) {// 该市对应区的的所有县级联动控件显示的文本内容
							options3Items01_01.add(city.getAreaList().get(k).getName());
						}
						options3Items01.add(options3Items01_01);
					}
					options2Items.add(options2Items01);
					options3Items.add(options3Items01);
				}
			}
			/**
			 * 所有级联控件所需数据的构建。<br>
			 * option1为省的集合；<br>
			 * option2为一个存放市集合的集合，每个市集合中，存放着其对应的区县集合；<br>
			 * option3为一个存放区县集合的集合，每个区县结合中，存放着其对应的所有区的集合，其结构和option2相同。
			 */

			applicantCityAreaPopwindow.setPicker(options1Items, options2Items, options3Items, true);
			insuredCityAreaPopwindow.setPicker(options1Items, options2Items, options3Items, true);
			applicantCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int option1, int option2, int option3) {

					// Picker indexes are turned back into objects by walking the province, city
					// and area lists in the same order in which they were added.
					selectProvince = localProvince.get(option1);
					selectCity = selectProvince.getLocalCityList().get(option2);
					selectAreaData = selectCity.getAreaList().get(option3);
					// The applicant label joins the province and area names; the insured label
					// below also includes the city.
					applicant_address_edit.setText(selectProvince.getName() + selectAreaData.getName());
				}
			});
			insuredCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int option1, int option2, int option3) {

					selectInsuredProvince = localProvince.get(option1);
					selectInsuredCity = selectInsuredProvince.getLocalCityList().get(option2);
					selectInsuredAreaData = selectInsuredCity.getAreaList().get(option3);
					insured_address_edit.setText(selectInsuredProvince.getName() + selectInsuredCity.getName() + selectInsuredAreaData.getName());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops SecondCounter from posting button updates after the
		// activity is gone.
		if (messageTimer!=null) {
			messageTimer.cancel();
			messageTimer = null;
		}
	}
	/**
	 * Formats a picked date as yyyy-MM-dd in the default time zone. A new formatter is made on
	 * each call because SimpleDateFormat must not be shared across threads.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back_btn:
				finish();
				break;
			case R.id.take_idcardPhoto_iv:
				Intent intent = new Intent(InpatientInsuranceInfoActivity.this, IdcardOCRActivity.class);
				// Request code 1020 is matched in onActivityResult, which fills the applicant
				// fields from the OCR screen.
				startActivityForResult(intent, 1020);
				break;
			case R.id.applicant_address_edit:
				applicantCityAreaPopwindow.showAtLocation(applicant_address_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.applicant_card_vaildtime:
			case R.id.idcard_validtime_select:
				// The field and its icon open the same picker, starting at today's date.
				validTimepopupWindow.showAtLocation(applicant_card_vaildtime,Gravity.BOTTOM,0,0,new Date());
				break;
			case R.id.applicant_work_edit:
				applicantWorkPopwindow.showAtLocation(applicant_work_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.insured_address_edit:
				insuredCityAreaPopwindow.showAtLocation(insured_address_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.insured_work_edit:
				insuredWorkPopwindow.showAtLocation(insured_work_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.relation_edit:
				relationPopwindow.showAtLocation(relation_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.insured_idcard_validtime_select:
			case R.id.insured_card_vaildtime:
				insuredValidTimePopupWindow.showAtLocation(insured_card_vaildtime,Gravity.BOTTOM,0,0,new Date());
				break;
			case R.id.plan_edit:
				planPopwindow.showAtLocation(plan_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.revenue_type_edit:
				revenuePopwindow.showAtLocation(revenue_type_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.revenue_tv:
				final RevenueDialog dialog = new RevenueDialog(InpatientInsuranceInfoActivity.this);
				dialog.setSingleTitle(getResources().getString(R.string.revenue_title),Gravity.NO_GRAVITY);
				dialog.setSingleMessage(getResources().getString(R.string.revenue_msg),Gravity.NO_GRAVITY);
				dialog.setPositiveSingleButton("我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			case R.id.applicant_work_tv:
				WorkDialog workDialog = new WorkDialog(InpatientInsuranceInfoActivity.this);
				workDialog.show();
				break;
			case R.id.insured_work_tv:
				WorkDialog InsuredWorkDialog = new WorkDialog(InpatientInsuranceInfoActivity.this);
				InsuredWorkDialog.show();
				break;
			case R.id.select_plan_tv:
				PlanInfoDialog planInfoDialog = new PlanInfoDialog(this);
				planInfoDialog.show();
				break;
			case R.id.sendcode_btn:
				if(StringUtil.isPhone(phone_edit.getText().toString())){
					// Request code 7 is matched in executeResult, which stores exp and token and
					// starts the countdown.
					resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
				}else {
					Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入有效的手机号码",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.insure_btn:
				// All checks and the code validation happen in invalidateContent; nothing is
				// submitted from here directly.
				invalidateContent();
				break;
		}
	}
	/**
	 * Validates the form in a fixed order and stops at the first failure with a toast, so the user
	 * sees one problem at a time. Applicant fields come first, then insured fields only when the
	 * relation is not the first option, then agreement, phone and code, then the age rules, and
	 * finally the verification code is checked on the server before the next screen opens.
	 */
	private void invalidateContent() {
		// Length is counted in characters, so two Chinese characters pass this check; isValidName
		// then checks the content.
		if (applicant_name_edit.getText().toString().length()<2){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"姓名最少为2个汉字",Toast.LENGTH_SHORT).show();
			return;
		}
		if(!StringUtil.isValidName(applicant_name_edit.getText().toString())){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入正确的投保人的姓名",Toast.LENGTH_SHORT).show();
			return;
		}
		if (isLongTime.equals("")){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择证件有效期",Toast.LENGTH_SHORT).show();
			return;
		}
		if (applicant_idcard_edit.getText().toString().length() == 0){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入投保人的证件号码",Toast.LENGTH_SHORT).show();
			return;
		}else {
			String idNumber = applicant_idcard_edit.getText().toString();
			try {
				if(!"".equals(StringUtil.IDCardValidate(idNumber))){
					Toast.makeText(InpatientInsuranceInfoActivity.this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
					return;
				}else{

					// Indexes 6–13 of an 18-digit resident ID hold the birth date as yyyyMMdd; the
					// resulting age feeds the age-gap and plan checks below.
					String birthday = idNumber.substring(6, 14);
					Date date_ = StringUtil.parse(StringUtil.converDateString(birthday));
					applicantAge = StringUtil.getAge(date_);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (!StringUtil.isEmail(email_edit.getText().toString())){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入有效的邮箱地址",Toast.LENGTH_SHORT).show();
			return;
		}
		if (selectAreaData == null){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择投保人的通讯地址",Toast.LENGTH_SHORT).show();
			return;
		}
		if (applicant_detail_address_edit.getText().toString().length()<6){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"详细地址最少6个汉字",Toast.LENGTH_SHORT).show();
			return;
		}
		if (applicantWorktype == 0){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择投保人的职业类别",Toast.LENGTH_SHORT).show();
			return;
		}
		if (relationship.equals("")){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择被保人与投保人的关系",Toast.LENGTH_SHORT).show();
			return;
		}
		if (!relationship.equals(AppConfig.newrelation[0])){
			if (insured_name_edit.getText().toString().length()<2){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"姓名最少为2个汉字",Toast.LENGTH_SHORT).show();
				return;
			}
			if(!StringUtil.isValidName(insured_name_edit.getText().toString())){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入正确的被保人的姓名",Toast.LENGTH_SHORT).show();
				return;
			}
			if (insured_idcard_edit.getText().toString().length() == 0){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入被保人的证件号码",Toast.LENGTH_SHORT).show();
				return;
			}else {
				String idNumber = insured_idcard_edit.getText().toString();
				try {
					if(!"".equals(StringUtil.IDCardValidate(idNumber))){
						Toast.makeText(InpatientInsuranceInfoActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
						return;
					}else{
						String birthday = idNumber.substring(6, 14);
						Date date_ = StringUtil.parse(StringUtil.converDateString(birthday));
						insuredAge = StringUtil.getAge(date_);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (selectInsuredAreaData == null){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择被保人的通讯地址",Toast.LENGTH_SHORT).show();
				return;
			}
			if (insuredLongTime.equals("")){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择被保人的证件有效期",Toast.LENGTH_SHORT).show();
				return;
			}
			if (insured_detail_address_edit.getText().toString().length()<6){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"详细地址最少6个汉字",Toast.LENGTH_SHORT).show();
				return;
			}
			if (insuredWorkType == 0){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"请选择被保人的职业类别",Toast.LENGTH_SHORT).show();
				return;
			}
		}

		if (!isAgree.isChecked()){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请阅读《投保须知》，并勾选确认投保信息无误",Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isPhone(phone_edit.getText().toString())){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入有效的手机号码",Toast.LENGTH_SHORT).show();
			return;
		}
		if (code_edit.getText().toString().equals("")){
			Toast.makeText(InpatientInsuranceInfoActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
			return;
		}
		// Under the second relation option the applicant must be at least 18 years older. For
		// example, ages 40 and 25 give 15 and are refused, while 43 and 25 give 18 and pass.
		if (relationship.equals(AppConfig.newrelation[1])){
			if ((applicantAge - insuredAge) < 18){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"投保人与被保人年龄差必须大于等于18岁",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		//计划A和计划B只针对6-17周岁的被保人
		if (relationship.equals(AppConfig.newrelation[0])){
			// Plans planType[0] and planType[1] accept only the ages 6 to 17 of the person being
			// priced. For example, age 18 with planType[0] is refused, while the other plans
			// accept any age here.
			if ((applicantAge>17||applicantAge<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"计划A和计划B只针对6-17周岁的被保人",Toast.LENGTH_SHORT).show();
				return;
			}
		}else {
			if ((insuredAge>17||insuredAge<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
				Toast.makeText(InpatientInsuranceInfoActivity.this,"计划A和计划B只针对6-17周岁的被保人",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The code field is read as a string and parsed. When data is true the
					// verification code was accepted and the next screen opens; false shows a
					// phone-check failure.
					if (Integer.parseInt(jsonObject.getString("code")) == 100000) {
						if (jsonObject.getBoolean("data")) {
							Intent iHealthInfo = new Intent(InpatientInsuranceInfoActivity.this,InsuranceHealthNotifyActivity.class);
							iHealthInfo.putExtra("url",UrlConfig.personalHealthNotify+"?pId="+ "3000");
							if (relationship.equals(AppConfig.newrelation[0])){
								iHealthInfo.putExtra("idNumber",applicant_idcard_edit.getText().toString());
							}else {
								iHealthInfo.putExtra("idNumber",insured_idcard_edit.getText().toString());
							}
							iHealthInfo.putExtra("policyId","3000");
							// The full application is serialized at this moment, so later edits on
							// this screen are not included.
							iHealthInfo.putExtra("json",configInsuranceParams().toString());
							// Request code 43 is matched in onActivityResult; a declined result
							// closes this screen.
							startActivityForResult(iHealthInfo,43);
						} else {
							Toast.makeText(InpatientInsuranceInfoActivity.this,"手机号校验失败",Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(InpatientInsuranceInfoActivity.this, jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(byte[] result) {

			}

			@Override
			public void onSuccess(InputStream result) {

			}

			@Override
			public void onFailure(Exception result) {

			}
		};
		// configPhoneParams sends the phone number, the entered code, and the exp and token from
		// the last send-code response.
		OkHttpNetTask.post(true,UrlConfig.AIServiceUrl + "verifycode/validateVerifyCode",configPhoneParams(),callback);
	}
	/**
	 * Assembles the application passed on to the health-notice screen. It reads selectAreaData
	 * directly, and for a separate insured also selectInsuredAreaData, so it relies on
	 * invalidateContent having checked both. Deadlines are included only when the matching
	 * long-term flag is "N".
	 */
	private JSONObject configInsuranceParams(){
		JSONObject params = new JSONObject();
		try {
			// Account identifiers come from the "config" preferences, with empty strings when they
			// are absent.
			params.put("openId",sp.getString("openId", ""));
			params.put("unionId",sp.getString("unionId", ""));
			params.put("customerId",sp.getString("userId", ""));
			params.put("applicantName",applicant_name_edit.getText().toString());
			params.put("applicantIdNumber",applicant_idcard_edit.getText().toString());
			params.put("applicantIsLongTime",isLongTime);
			if (isLongTime.equals("N")){
				params.put("applicantDeadLine",applicant_card_vaildtime.getText().toString());
			}
			params.put("email",email_edit.getText().toString());
			params.put("applicantDistrict",selectAreaData.getCode());
			params.put("applicantAddress",applicant_detail_address_edit.getText().toString());
			params.put("applicantJob",String.valueOf(applicantWorktype));
			params.put("relationToInsured",relationship);
			if (relationship.equals(AppConfig.newrelation[0])){
				params.put("hasSocialInsurance",applicantHasSocial);
			}else {
				params.put("hasSocialInsurance",insuredHasSocial);
				params.put("insuredName",insured_name_edit.getText().toString());
				params.put("insuredIdNumber",insured_idcard_edit.getText().toString());
				params.put("insuredIsLongTime",insuredLongTime);
				if (insuredLongTime.equals("N")){
					params.put("insuredDeadLine",insured_card_vaildtime.getText().toString());
				}
				params.put("insuredDistrict",selectInsuredAreaData.getCode());
				params.put("insuredAddress",insured_detail_address_edit.getText().toString());
				params.put("insuredJob",String.valueOf(insuredWorkType));
			}
			// applicantMobile is the number captured when a code was last sent, which may differ
			// from the current text of phone_edit.
			params.put("applicantMobile",applicantMobile);
			params.put("applicantIdTaxType",revenuetype);
			params.put("planCode",planType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * Builds the body of the send-code request, which holds only the phone number.
	 */
	JSONObject configSendcodeParams(){
		JSONObject params = new JSONObject();
		try {
			params.put("mobilePhone",phone_edit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Only request code 7 (send code) is handled. Any running countdown is cancelled before a new
	 * Timer starts, so two counters never update the button at once.
	 */
	@Override
	public void executeResult(JSONObject result, int requestCode) {
		if (requestCode == 7) {
			try {
				exp = result.getString("exp");
				token = result.getString("token");
				if (messageTimer != null) {
					messageTimer.cancel();
				}
				messageTimer = new Timer();
				// The first tick comes after one second, and later ticks follow every second.
				messageTimer.schedule(new SecondCounter(), 1 * 1000, 1 * 1000);
				applicantMobile = phone_edit.getText().toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Runs on the main thread through timerHandler. A positive value shows the remaining seconds
	 * and keeps the button disabled; at zero or below the button is re-enabled with its original
	 * label, and the timer is cancelled and cleared.
	 */
	public void updateSencondlable(int seconds) {
		if (seconds == 0) {
			sendcode_btn.setEnabled(true);
			sendcode_btn.setText("获取验证码");
			messageTimer.cancel();
			messageTimer = null;
		} else if (seconds <= 0) {
			sendcode_btn.setEnabled(true);
			sendcode_btn.setText("获取验证码");
			messageTimer.cancel();
			messageTimer = null;
		} else {
			sendcode_btn.setText(seconds + "s");
			sendcode_btn.setEnabled(false);
		}
	}
	/**
	 * Echoes exp and token so the server can match the entered code against the one it sent; both
	 * are empty if no send-code request succeeded.
	 */
	JSONObject configPhoneParams(){
		JSONObject params = new JSONObject();
		try {
			params.put("mobilePhone",phone_edit.getText().toString());
			params.put("verifyCode",code_edit.getText().toString());
			params.put("exp",exp);
			params.put("token",token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * A clickable span for one of the three document labels, drawn in the main color without
	 * underline. On click it opens WebViewActivity with that label as the title and a page on
	 * AppConfig.urldomain as the url. As an inner class it compares clickStr with the activity's
	 * label fields and starts the activity through the outer instance.
	 */
	public class ToubaoTextView<T> extends ClickableSpan {
		private Context mContext;
		private String clickStr;
		public  ToubaoTextView(String clickStr,Context context) {
			mContext = context;
			this.clickStr = clickStr;
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(R.color.main_color));
			ds.setUnderlineText(false);
		}
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(mContext,WebViewActivity.class);
			if (clickStr.equals(toubaoStr)){
				intent.putExtra("title",toubaoStr);
				intent.putExtra("url","http://"+ AppConfig.urldomain+"/plan/app/needTo.html");
			}else if (clickStr.equals(tiaokuan)){
				intent.putExtra("title",tiaokuan);
				intent.putExtra("url","http://"+ AppConfig.urldomain+"/plan/app/clause.html");
			}else if(clickStr.equals(statement)){
				intent.putExtra("title",statement);
				intent.putExtra("url","http://"+ AppConfig.urldomain+"/plan/app/statement.html");
			}
			startActivity(intent);
		}
	}
	/**
	 * Counts down from 60. Each tick posts to the main thread, decrements and passes the new value
	 * on, so the button shows 59s after the first second and resets on the sixtieth tick.
	 */
	class SecondCounter extends TimerTask {
		int count = 60;

		public void run() {
			timerHandler.post(new Runnable() {
				@Override
				public void run() {
					// The decrement runs inside the posted Runnable, so count is only touched on
					// the main thread.
					count -= 1;
					updateSencondlable(count);
				}
			});
		}
	}
	/**
	 * 字符串转时间戳
	 * @param time
	 * @return
	 */
	public String configTime(String time){
		// Appends the last second of the day to a yyyy-MM-dd string, parses it in the default time
		// zone and returns epoch milliseconds as a string. If parsing fails, the current time is
		// returned instead.
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		time += " 23:59:59";
		Date date = new Date();
		try {
			date = sdf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return String.valueOf(date.getTime());
	}
	/**
	 * Shared requote entry used after an ID, plan or social-insurance change. It validates the
	 * number, shows a toast naming the applicant or the insured depending on the relation, refuses
	 * planType[0] and planType[1] outside ages 6–17, and otherwise calls calculatePrice with the
	 * derived sex and birthday. Any exception is printed, and no quote is requested.
	 */
	private void judgeValid(String IDNumber){
		try{
			if(!"".equals(StringUtil.IDCardValidate(IDNumber))){
				if (relationship.equals(AppConfig.newrelation[0])){
					Toast.makeText(this,"请输入投保人的有效证件号码",Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(this,"请输入被保人的有效证件号码",Toast.LENGTH_SHORT).show();
				}
				return;
			}else{
				String sexStr = "";
				// The sex digit is the second-to-last character, which is the 17th in an
				// 18-character number. Odd picks AppConfig.sex[0] and even picks AppConfig.sex[1];
				// for example, a number ending in "31" gives 3 and sex[0].
				int sexNum = Integer.parseInt(IDNumber.substring(IDNumber.length()-2, IDNumber.length()-1));
				if(sexNum % 2 == 1){
					sexStr = AppConfig.sex[0];
				}else if(sexNum % 2 == 0){
					sexStr = AppConfig.sex[1];
				}
				// Indexes 6–13 hold the birth-date digits; converDateString reformats them for
				// both the age calculation and the quote request.
				String birthday = IDNumber.substring(6, 14);
				Date date_ = StringUtil.parse(StringUtil.converDateString(birthday));
				int age = StringUtil.getAge(date_);
				if ((age>17||age<6)&&(planType.equals(AppConfig.planType[0])||planType.equals(AppConfig.planType[1]))){
					Toast.makeText(this,"计划A和计划B只针对6-17周岁的被保人",Toast.LENGTH_SHORT).show();
					return;
				}else {
					calculatePrice(sexStr,StringUtil.converDateString(birthday));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1020 copies the OCR results into the applicant fields, each only when non-empty,
		// and requotes if the applicant is the person priced. Request 43 finishes this screen when
		// the health-notice screen returns agree as false; a null intent leaves it open.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1020) {
			if (data != null) {
				if (!data.getStringExtra("idNumber").equals("")){
					applicant_idcard_edit.setText(data.getStringExtra("idNumber"));
					if (relationship.equals(AppConfig.newrelation[0])){
						judgeValid(applicant_idcard_edit.getText().toString());
					}
				}
				if (!data.getStringExtra("username").equals("")){
					applicant_name_edit.setText(data.getStringExtra("username"));
				}
				if (!data.getStringExtra("address").equals("")){
					applicant_detail_address_edit.setText(data.getStringExtra("address"));
				}
				// An OCR long-period flag of "Y" wins. Otherwise a non-empty periodDate is
				// converted by stampToDate and marks the ID as not long-term; with neither,
				// isLongTime keeps its previous value.
				if(data.getStringExtra("isLongPeriod").equals("Y")){
					isLongTime = "Y";
					applicant_card_vaildtime.setText("长期有效");
				}else{
					if (!data.getStringExtra("periodDate").equals("")){
						isLongTime = "N";
						applicant_card_vaildtime.setText(StringUtil.stampToDate(data.getStringExtra("periodDate")));
					}
				}
			}
		}else if (requestCode == 43){
			if (null != data) {
				// This local flag is the returned extra, not the agreement checkbox field of the
				// same name.
				boolean isAgree = data.getBooleanExtra("agree",false);
				if (!isAgree){
					finish();
				}
			}
		}
	}

	@Override
	public void onLoginFailure(String response) {

	}

	@Override
	public void showLoadFailMsg(String response) {

	}
}
