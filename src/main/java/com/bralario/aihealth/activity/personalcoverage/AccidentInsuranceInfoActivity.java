/*
 * Collects the applicant's details for an accident policy, plus a second person's when the
 * relationship is not the first entry of AppConfig.newrelation, and prices the cover live as the
 * form changes. Pricing always goes through judgeValid, which reads sex and birth date from a
 * valid ID number, stores age and calls calculatePrice. judgeValid is triggered by focus loss on
 * the ID fields, the social-insurance radios, the attach checkbox, the amount steppers and the ID
 * photo result. Submission runs invalidateContent, which checks fields in order and then posts the
 * SMS code with the exp and token saved by executeResult; on success it opens the health notice
 * screen with the configInsuranceParams JSON. The relationship value decides everywhere whose ID,
 * social flag and section are used, and a Timer with SecondCounter drives the send-code countdown
 * until onDestroy cancels it.
 */
package com.bralario.aihealth.activity.personalcoverage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.BaseActivity;
import com.bralario.aihealth.activity.WebViewActivity;
import com.bralario.aihealth.activity.personalcomprehensivepay.PersonalComprehensivePayActivity;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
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
import java.math.BigDecimal;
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
 * Implements ResultView so resultPresenter can hand the send-code response to executeResult under
 * request code 7; the other ResultView callbacks are empty.
 */
public class AccidentInsuranceInfoActivity extends BaseActivity implements
		View.OnClickListener, ResultView {
	private TextView top_title, revenue_tv, applicant_work_tv, insured_work_tv,content;
	/**
	 * Occupation picker index plus one, so 0 means nothing chosen yet and makes invalidateContent
	 * stop; the value is sent as applicantJob.
	 */
	private int applicantWorktype;
	/**
	 * Same encoding for the insured person: 0 until a permitted occupation is picked, then index
	 * plus one, sent as insuredJob.
	 */
	private int insuredWorkType;
	private ImageView back_btn, take_idcardPhoto_iv;
	private EditText applicant_name_edit, applicant_idcard_edit, applicant_card_vaildtime,
	applicant_address_edit, applicant_work_edit, applicant_detail_address_edit, email_edit, relation_edit,
	insured_idcard_edit,insured_work_edit,
	insured_address_edit,insured_detail_address_edit,insured_name_edit, insured_card_vaildtime, revenue_type_edit,
			phone_edit, code_edit,main_num_edit,attach_num_edit;
	private Button sendcode_btn, insure_btn,main_reduce_btn,main_add_btn,attach_add_btn,attach_reduce_btn;
	private CheckBox isAgree,has_attach_insurance;
	private RadioGroup applicant_social_group,insured_social_group;
	private RadioButton applicant_hasSocial,applicant_noSocial,insured_hasSocial,insured_noSocial;
	OptionsPopupWindow relationPopwindow,revenuePopwindow,applicantCityAreaPopwindow,insuredCityAreaPopwindow
	,applicantWorkPopwindow,insuredWorkPopwindow;
	TimePopupWindow validTimepopupWindow,insuredValidTimePopupWindow;
	private FrameLayout attach_insurance_framlayout;
	private LinearLayout insured_linearLayout;
	private ImageView idcard_validtime_select,insured_idcard_validtime_select;

	/**
	 * Empty until a validity date is chosen, then "Y" for long-term or "N" for a fixed date; only
	 * "N" adds applicantDeadLine to the request.
	 */
	private String isLongTime = "";
	/**
	 * Same three states for the insured person's ID validity, checked only when someone other than
	 * the applicant is insured.
	 */
	private String insuredLongTime = "";
	/**
	 * Starts as the first relationship code, meaning the applicant is also the insured, so the
	 * insured section starts hidden and the applicant's ID drives pricing.
	 */
	private String relationship = AppConfig.newrelation[0];
	/**
	 * Replaced in initData by AppConfig.shuishoutype[0]; it always holds the code at the same
	 * index as the label shown in revenue_type_edit.
	 */
	private String revenuetype = "1";
	private String applicantAreaId = "";
	private String insuredAreadId = "";
	private String applicantHasSocial = "Y";
	private String insuredHasSocial = "Y";
	/**
	 * startPrice only feeds the initial "from" label; insurancePrice holds the latest quote and
	 * becomes 0 when the server refuses one.
	 */
	private int startPrice = 49;
	private double insurancePrice = 49;
	/**
	 * Copied from phone_edit only when a send-code request succeeds, so the proposal carries the
	 * number the code went to even if the field is edited afterwards.
	 */
	private String applicantMobile = "";
	/**
	 * Main amount in units of 10000: it is multiplied by 10000 when sent, so the default 10
	 * becomes 100000. It moves in steps of 10 between minNum and maxNum, and maxNum is reset from
	 * age on each add press.
	 */
	private int mainNum = 10,minNum=10,maxNum=100,mainStep=10;
	/**
	 * Attached amount in the same units, with one decimal place; BigDecimal rounding keeps it at
	 * one decimal so the == tests against 0.5 and 2.0 hold.
	 */
	private double attachNum = 0.5,minAttachNum = 0.5,maxAttachNum = 2.0,attachStep = 0.1;
	/**
	 * Full area tree parsed from areasCode.json; the address picker listeners index into it.
	 */
	private List<LocalProvince> localProvince = null;
	/**
	 * Receives only the first province of localProvince, so both address pickers offer that single
	 * province.
	 */
	private List<LocalProvince> applicantProvince = new ArrayList<>();
	/**
	 * Applicant address picked in the popup; selectAreaData stays null until a choice is made,
	 * which invalidateContent rejects, and its code is sent as applicantDistrict.
	 */
	private LocalProvince selectProvince = null;
	private LocalCity selectCity = null;
	private LocalArea selectAreaData = null;
	private String jsonStr = "";
	/**
	 * Insured counterparts of the applicant address selection; selectInsuredAreaData's code is
	 * sent as insuredDistrict.
	 */
	private LocalProvince selectInsuredProvince = null;
	private LocalCity selectInsuredCity = null;
	private LocalArea selectInsuredAreaData = null;

	/**
	 * waitDialog covers a price request and createDialog covers proposal creation; each is shown
	 * only if not already showing.
	 */
	private WaitDialog waitDialog,createDialog;
	private ResultPresenter resultPresenter;
	/**
	 * Recomputed from the ID birth dates in invalidateContent and used only for the age-gap rule;
	 * each keeps its previous value if parsing throws.
	 */
	private int applicantAge = 0,insuredAge = 0;
	private SharedPreferences sp;
	/**
	 * exp and token come back from the send-code call and are returned with the entered code in
	 * configPhoneParams; both stay empty until a code has been sent.
	 */
	private String exp = "";
	private String token = "";
	private String mobile = "";
	/**
	 * Drives the send-code countdown; it is null whenever no countdown is running.
	 */
	Timer messageTimer;

	/**
	 * Created along with the activity on the main thread, so SecondCounter posts its button
	 * updates there instead of touching views from the Timer thread.
	 */
	Handler timerHandler = new Handler();
	/**
	 * Each of these three labels is both the clickable text and the key ToubaoTextView.onClick
	 * compares to choose which page to open.
	 */
	String toubaoStr = "《投保须知》";
	String tiaokuan = "《保险条款》";
	String statement = "《投保声明》";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_infoedit_accident);
		// These preferences supply openId, unionId and userId, which are copied into the proposal
		// requests.
		sp = getSharedPreferences("config",Context.MODE_PRIVATE);
		resultPresenter = new ResultPresenterImpl(this);
		waitDialog = new WaitDialog(this , "计算中");
		createDialog = new WaitDialog(this,"投保中");
		// initView must run before initData, because initData fills the popup windows that
		// initView creates and attaches listeners to them.
		initView();
		initData();
		// This local sp shadows the SharedPreferences field only inside onCreate; the field was
		// already assigned above.
		SpannableString sp = new SpannableString(toubaoStr);
		SpannableString sp1 = new SpannableString(tiaokuan);
		SpannableString sp2 = new SpannableString(statement);

		ToubaoTextView ts = new ToubaoTextView(toubaoStr,this);
		ToubaoTextView ts1  = new ToubaoTextView(tiaokuan,this);
		ToubaoTextView ts2 = new ToubaoTextView(statement,this);

		// Each span covers its whole label, so a tap anywhere on a label opens that document.
		sp.setSpan(ts,0,toubaoStr.length(),Spanned.SPAN_MARK_MARK);
		sp1.setSpan(ts1,0,tiaokuan.length(),Spanned.SPAN_MARK_MARK);
		sp2.setSpan(ts2,0,statement.length(),Spanned.SPAN_MARK_MARK);

		content.setText("本人已阅读");
		content.append(sp);
		content.append(sp1);
		content.append("和");
		content.append(sp2);
		// LinkMovementMethod routes taps to the ClickableSpans; without it the labels would be
		// coloured but not clickable.
		content.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private void initView(){
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("信息填写");
		back_btn = (ImageView) findViewById(R.id.back_btn);
		take_idcardPhoto_iv = (ImageView) findViewById(R.id.take_idcardPhoto_iv);
		applicant_name_edit = (EditText) findViewById(R.id.applicant_name_edit);
		applicant_idcard_edit = (EditText) findViewById(R.id.applicant_idcard_edit);
		applicant_card_vaildtime = (EditText)findViewById(R.id.applicant_card_vaildtime);
		idcard_validtime_select = (ImageView) findViewById(R.id.idcard_validtime_select);
		email_edit = (EditText) findViewById(R.id.email_edit);
		applicant_address_edit = (EditText)findViewById(R.id.applicant_address_edit);
		applicant_detail_address_edit = (EditText)findViewById(R.id.applicant_detail_address_edit);
		applicant_work_edit = (EditText)findViewById(R.id.applicant_work_edit);
		applicant_social_group = (RadioGroup)findViewById(R.id.applicant_social_group);
		applicant_hasSocial = (RadioButton) findViewById(R.id.applicant_hasSocial);
		applicant_noSocial = (RadioButton)findViewById(R.id.applicant_noSocial);
		insured_social_group = (RadioGroup)findViewById(R.id.insured_social_group);
		insured_hasSocial = (RadioButton)findViewById(R.id.insured_hasSocial);
		insured_noSocial = (RadioButton)findViewById(R.id.insured_noSocial);
		relation_edit = (EditText) findViewById(R.id.relation_edit);
		relation_edit.setText(AppConfig.newrelationStr[0]);
		insured_linearLayout = (LinearLayout) findViewById(R.id.insured_linearLayout);
		// At this point relationship still holds its initial value, so the insured section always
		// starts hidden.
		if(relationship.equals(AppConfig.newrelation[0])){
			insured_linearLayout.setVisibility(View.GONE);
		}else{
			insured_linearLayout.setVisibility(View.VISIBLE);
		}
		insured_name_edit = (EditText) findViewById(R.id.insured_name_edit);
		insured_idcard_edit = (EditText)findViewById(R.id.insured_idcard_edit);
		insured_idcard_validtime_select = (ImageView) findViewById(R.id.insured_idcard_validtime_select);
		insured_card_vaildtime = (EditText)findViewById(R.id.insured_card_vaildtime);
		insured_address_edit = (EditText)findViewById(R.id.insured_address_edit);
		insured_detail_address_edit = (EditText)findViewById(R.id.insured_detail_address_edit);
		insured_work_edit = (EditText)findViewById(R.id.insured_work_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		code_edit = (EditText) findViewById(R.id.code_edit);
		sendcode_btn = (Button) findViewById(R.id.sendcode_btn);
		revenue_tv = (TextView) findViewById(R.id.revenue_tv);
		applicant_work_tv = (TextView)findViewById(R.id.applicant_work_tv);
		insured_work_tv = (TextView)findViewById(R.id.insured_work_tv);
		revenue_type_edit = (EditText) findViewById(R.id.revenue_type_edit);
		money_btn = (TextView) findViewById(R.id.money_btn);
		insure_btn = (Button) findViewById(R.id.insure_btn);
		isAgree = (CheckBox) findViewById(R.id.agree_box);
		content = (TextView) findViewById(R.id.content);
		main_reduce_btn = (Button) findViewById(R.id.main_reduce_btn);
		main_add_btn = (Button) findViewById(R.id.main_add_btn);
		attach_reduce_btn = (Button) findViewById(R.id.attach_reduce_btn);
		attach_add_btn = (Button)findViewById(R.id.attach_add_btn);
		main_num_edit = (EditText)findViewById(R.id.main_num_edit);
		attach_num_edit = (EditText)findViewById(R.id.attach_num_edit);
		has_attach_insurance = (CheckBox)findViewById(R.id.has_attach_insurance);
		attach_insurance_framlayout = (FrameLayout) findViewById(R.id.attach_insurance_framlayout);


		back_btn.setOnClickListener(this);
		take_idcardPhoto_iv.setOnClickListener(this);
		applicant_card_vaildtime.setOnClickListener(this);
		idcard_validtime_select.setOnClickListener(this);
		applicant_address_edit.setOnClickListener(this);
		applicant_work_edit.setOnClickListener(this);
		relation_edit.setOnClickListener(this);
		insured_address_edit.setOnClickListener(this);
		revenue_type_edit.setOnClickListener(this);
		insured_work_edit.setOnClickListener(this);
		insured_card_vaildtime.setOnClickListener(this);
		insured_idcard_validtime_select.setOnClickListener(this);
		revenue_tv.setOnClickListener(this);
		applicant_work_tv.setOnClickListener(this);
		insured_work_tv.setOnClickListener(this);
		sendcode_btn.setOnClickListener(this);
		insure_btn.setOnClickListener(this);
		main_reduce_btn.setOnClickListener(this);
		main_add_btn.setOnClickListener(this);
		attach_reduce_btn.setOnClickListener(this);
		attach_add_btn.setOnClickListener(this);
		// Every popup is created here and filled in initData; the two address popups and the two
		// work popups get the same lists but separate listeners.
		applicantCityAreaPopwindow = new OptionsPopupWindow(this);
		insuredCityAreaPopwindow = new OptionsPopupWindow(this);
		applicantWorkPopwindow = new OptionsPopupWindow(this);
		insuredWorkPopwindow = new OptionsPopupWindow(this);
		relationPopwindow = new OptionsPopupWindow(this);
		revenuePopwindow = new OptionsPopupWindow(this);
		// Both validity pickers show year, month and day; their listeners set the matching Y or N
		// flag.
		validTimepopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY,2);
		insuredValidTimePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY,2);

		// Toggling attached cover shows or hides its stepper and reprices, since calculatePrice
		// sends addAmount only while the box is checked.
		has_attach_insurance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (has_attach_insurance.isChecked()){
					attach_insurance_framlayout.setVisibility(View.VISIBLE);
				}else{
					attach_insurance_framlayout.setVisibility(View.GONE);
				}
				if (relationship.equals(AppConfig.newrelation[0])){
					judgeValid(applicant_idcard_edit.getText().toString());
				}else{
					judgeValid(insured_idcard_edit.getText().toString());
				}
			}
		});

		// A social-insurance change reprices only when this group belongs to the person being
		// priced, i.e. when the applicant is also the insured.
		applicant_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checkedId matching neither button leaves the flag as it was.
				if (checkedId == applicant_hasSocial.getId()){
					applicantHasSocial = "Y";
				}else if (checkedId == applicant_noSocial.getId()){
					applicantHasSocial = "N";
				}
				if (relationship.equals(AppConfig.newrelation[0])){
					judgeValid(applicant_idcard_edit.getText().toString());
				}
			}
		});
		// Insured counterpart: it reprices only when someone other than the applicant is insured.
		insured_social_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == insured_hasSocial.getId()){
					insuredHasSocial = "Y";
				}else if (checkedId == insured_noSocial.getId()){
					insuredHasSocial = "N";
				}
				if (!relationship.equals(AppConfig.newrelation[0])){
					judgeValid(insured_idcard_edit.getText().toString());
				}
			}
		});
		// When the applicant ID field loses focus on a self policy, the number is checked and
		// repriced. The code treats an empty result from IDCardValidate as valid; anything else
		// shows a toast and leaves the price unchanged.
		applicant_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && relationship.equals(AppConfig.newrelation[0])){
					try {
						String idcardStr = applicant_idcard_edit.getText().toString();
						if (!"".equals(StringUtil.IDCardValidate(idcardStr))){
							Toast.makeText(AccidentInsuranceInfoActivity.this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();

							return;
						}else{
							judgeValid(idcardStr);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// Insured counterpart of the focus check, active only when the applicant is not the
		// insured.
		insured_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !relationship.equals(AppConfig.newrelation[0])) {
					try {
					String idcardStr = insured_idcard_edit.getText().toString();
							if (!"".equals(StringUtil.IDCardValidate(idcardStr))) {
								Toast.makeText(AccidentInsuranceInfoActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
								return;
							}else {
								judgeValid(idcardStr);
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		applicant_idcard_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the applicant ID reaches 18 characters on a self policy, the main amount
				// returns to 10, which lies below every age cap (20, 50 or 100). No price is
				// requested here; that happens on focus loss.
				if (s.toString().length()==18){
					if (relationship.equals(AppConfig.newrelation[0])){
						mainNum=10;
						main_num_edit.setText(String.valueOf(mainNum));
					}
				}
			}
		});

		insured_idcard_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same reset for the insured ID, applied only when the insured is a different
				// person.
				if (s.toString().length()==18){
					if (!relationship.equals(AppConfig.newrelation[0])){
						mainNum=10;
						main_num_edit.setText(String.valueOf(mainNum));
					}
				}
			}
		});

		// Builds "￥49元起" and sizes it in two parts: "￥49" (positions 0 to 3, the length of "49"
		// plus one for the symbol) at 16sp, and the last two characters at 12sp.
		StringBuilder sb = new StringBuilder();
		sb.append("￥");
		sb.append(String.valueOf(startPrice));
		sb.append("元起");
		SpannableString spannableString = new SpannableString(sb.toString());
		final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		final AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
		spannableString.setSpan(absoluteSizeSpan,0,String.valueOf(startPrice).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(absoluteSizeSpan1,String.valueOf(startPrice).length()+1,sb.toString().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		money_btn.setText(spannableString);
	}


	private void initData(){
		// Defaults the tax type to the first code and label; revenueArray index i matches
		// AppConfig.shuishoutype[i], which the picker listener relies on.
		revenuetype = AppConfig.shuishoutype[0];
		revenue_type_edit.setText(AppConfig.shuishouTypeStr[0]);
		final ArrayList<String> revenueArray = new ArrayList<>();
		for (int i = 0;i<AppConfig.shuishouTypeStr.length;i++){
			revenueArray.add(AppConfig.shuishouTypeStr[i]);
		}
		final ArrayList<String> workArray = new ArrayList<>();
		for (int i = 0;i<AppConfig.workStr.length;i++){
			workArray.add(AppConfig.workStr[i]);
		}
		final ArrayList<String> relationArray = new ArrayList<>();
		for (int i = 0; i<AppConfig.newrelationStr.length;i++){
			relationArray.add(AppConfig.newrelationStr[i]);
		}
		ArrayList<String> planArray = new ArrayList<>();
		for (int i = 0; i<AppConfig.planStr.length;i++){
			planArray.add(AppConfig.planStr[i]);
		}

		revenuePopwindow.setPicker(revenueArray);
		applicantWorkPopwindow.setPicker(workArray);
		insuredWorkPopwindow.setPicker(workArray);
		relationPopwindow.setPicker(relationArray);

		// A picked date is stored as yyyy-MM-dd text with flag N, and the long-term option sets Y.
		// Cancel keeps the previous state, so an empty flag still means nothing was chosen.
		validTimepopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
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


		// options1 indexes both the label list and the parallel code array at the same position.
		revenuePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				revenue_type_edit.setText(revenueArray.get(options1));
				revenuetype = AppConfig.shuishoutype[options1];
			}
		});

		// The relationship decides which ID, social flag and section later pricing and validation
		// use. No price is requested here, so the shown price stays until an ID, stepper or toggle
		// event reprices.
		relationPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				relation_edit.setText(relationArray.get(options1));
				relationship = AppConfig.newrelation[options1];
				if (relationship.equals(AppConfig.newrelation[0])){
					insured_linearLayout.setVisibility(View.GONE);
				}else{
					insured_linearLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		applicantWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// && binds before ||, so workStr[5] is refused for any relationship while
				// workStr[4] is refused only when the applicant is also the insured. A refusal
				// shows a dialog whose single button closes the activity.
				if ((relationship.equals(AppConfig.newrelation[0]) && workArray
						.get(options1).equals(AppConfig.workStr[4])) || workArray
						.get(options1).equals(AppConfig.workStr[5])) {
					RevenueDialog revenueDialog = new RevenueDialog(
							AccidentInsuranceInfoActivity.this);
					revenueDialog.setSingleTitle("温馨提示",
							0);
					revenueDialog.setSingleMessage(
							"对不起,您的职业不在我们的承包范围内",
							0);
					revenueDialog.setPositiveSingleButton("离开",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
									finish();
								}

							});
					revenueDialog.show();
				} else {
					applicant_work_edit
							.setText(workArray.get(options1));
					// Stored as index plus one so that 0 keeps meaning not chosen.
					applicantWorktype = options1 + 1;
				}
			}
		});

		insuredWorkPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// For the insured person both workStr[4] and workStr[5] are refused, whatever the
				// relationship.
				if (workArray.get(options1).equals(AppConfig.workStr[4])
						|| workArray.get(options1).equals(AppConfig.workStr[5])){
					RevenueDialog revenueDialog = new RevenueDialog(AccidentInsuranceInfoActivity.this);
					revenueDialog.setSingleTitle("温馨提示", 0);
					revenueDialog.setSingleMessage("对不起,您的职业不在我们的承包范围内", 0);
					revenueDialog.setPositiveSingleButton("离开", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}

					});
					revenueDialog.show();
				}else{
					insured_work_edit.setText(workArray.get(options1));
					insuredWorkType = options1 + 1;
				}
			}
		});
		// Only JSONException is caught. If reading or parsing fails, the address pickers get no
		// data and no listener, so both address selections stay null and invalidateContent stops
		// at the address check.
		try {
			JSONArray resultArray = new JSONArray(StringUtil.getJson(this,"areasCode.json"));
			localProvince = new LocalProvinceParser().parseArray(resultArray);

			applicantProvince.add(localProvince.get(0));

			// Three parallel levels: options2Items[i] lists the cities of province i and
			// options3Items[i][a] the areas of city a, so the picker's three indices map back into
			// the province data. A province with no city list is skipped.
			ArrayList<String> options1Items = new ArrayList<>();
			ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
			ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
			for (int i = 0 ; i<applicantProvince.size();i++){
				if (applicantProvince.get(i).getLocalCityList() != null){
				options1Items.add(applicantProvince.get(i).getName());
				ArrayList<String> subCityItems = new ArrayList<>();
				ArrayList<ArrayList<String>> subAreaItems = new ArrayList<>();
				if (applicantProvince.get(i).getLocalCityList() != null){
					for (int a = 0;a<localProvince.get(i).getLocalCityList().size();a++){
						LocalCity city = applicantProvince.get(i).getLocalCityList().get(a);
						subCityItems.add(city.getName());
						ArrayList<String> areaItems = new ArrayList<String>();
						for (int b = 0;b<city.getAreaList().size();b++){
							areaItems.add(city.getAreaList().get(b).getName());
						}
						subAreaItems.add(areaItems);
					}
					options2Items.add(subCityItems);
					options3Items.add(subAreaItems);
				}
			}

			}
			applicantCityAreaPopwindow.setPicker(options1Items, options2Items, options3Items, true);
			insuredCityAreaPopwindow.setPicker(options1Items, options2Items, options3Items, true);
			applicantCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// The picker holds one province, so options1 can only be 0 and
					// localProvince.get(options1) is the province shown. The applicant field shows
					// province plus area, while the insured field also includes the city.
					selectProvince = localProvince.get(options1);
					selectCity = selectProvince.getLocalCityList().get(option2);
					selectAreaData = selectCity.getAreaList().get(options3);
					applicant_address_edit.setText(selectProvince.getName()+selectAreaData.getName());
				}
			});
			insuredCityAreaPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					selectInsuredProvince = localProvince.get(options1);
					selectInsuredCity = selectInsuredProvince.getLocalCityList().get(option2);
					selectInsuredAreaData = selectInsuredCity.getAreaList().get(options3);
					insured_address_edit.setText(selectInsuredProvince.getName()+selectInsuredCity.getName()+selectInsuredAreaData.getName());
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops the countdown so no further posts try to update the button after the
		// activity is gone.
		super.onDestroy();
		if (messageTimer != null){
			messageTimer.cancel();
			messageTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks for every view registered in initView; popups open anchored to the
		// bottom of the window.
		switch (v.getId()){
			case R.id.back_btn:
				finish();
				break;
			case R.id.take_idcardPhoto_iv:
				// The scan result returns to onActivityResult with request code 1020 and fills
				// applicant fields.
				startActivityForResult(new Intent(this,IdcardOCRActivity.class),1020);
				break;
			case R.id.relation_edit:
				relationPopwindow.showAtLocation(relation_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.revenue_type_edit:
				revenuePopwindow.showAtLocation(revenue_type_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.applicant_work_edit:
				applicantWorkPopwindow.showAtLocation(applicant_work_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.insured_work_edit:
				insuredWorkPopwindow.showAtLocation(insured_work_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.applicant_card_vaildtime:
			case R.id.idcard_validtime_select:
				// The field and its icon open the same picker, starting at today's date.
				validTimepopupWindow.showAtLocation(applicant_card_vaildtime,Gravity.BOTTOM,0,
						0, new Date());
				break;
			case R.id.insured_card_vaildtime:
			case R.id.insured_idcard_validtime_select:
				insuredValidTimePopupWindow.showAtLocation(insured_card_vaildtime,Gravity.BOTTOM,0,
						0,new Date());
				break;
			case R.id.applicant_address_edit:
				applicantCityAreaPopwindow.showAtLocation(applicant_address_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.insured_address_edit:
				insuredCityAreaPopwindow.showAtLocation(insured_address_edit,Gravity.BOTTOM,0,0);
				break;
			case R.id.revenue_tv:
				RevenueDialog revenueDialog = new RevenueDialog(this);
				revenueDialog.setSingleTitle(getResources().getString(R.string.revenue_title),0);
				revenueDialog.setSingleMessage(getResources().getString(R.string.revenue_msg),0);
				revenueDialog.setPositiveSingleButton("我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				revenueDialog.show();
				break;
			case R.id.applicant_work_tv:
			case R.id.insured_work_tv:
				WorkDialog workDialog = new WorkDialog(this);
				workDialog.show();
				break;
			case R.id.insure_btn:
				// Submission starts with validation; invalidateContent returns after the first
				// failing check, showing a toast.
				invalidateContent();
				break;
			case R.id.sendcode_btn:
				// A valid phone number is required before the presenter call; request code 7
				// routes the response to executeResult, which saves exp and token and starts the
				// countdown.
				if (!StringUtil.isPhone(phone_edit.getText().toString())) {
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				resultPresenter.getResult(7, UrlConfig.AIServiceUrl
						+ "verifycode/sendVerifyCode", configSendcodeParams());
				break;
			case R.id.main_add_btn:
				// The cap comes from the age stored by the last judgeValid call, although the ID
				// now in the field is checked first. For a self policy: under 10 gives 20, 10 to
				// 17 gives 50, 18 to 54 gives 100, and 55 or over gives 20.
				if (relationship.equals(AppConfig.newrelation[0])){
					try {
						if (!StringUtil.IDCardValidate(applicant_idcard_edit.getText().toString()).equals("")) {
							Toast.makeText(this,"请填写有效的投保人的身份证号码",Toast.LENGTH_SHORT).show();
							return;
						}else{
							if (age<10){
								maxNum = 20;
							}else if (age>=10&&age<18){
								maxNum = 50;
							}else if(age>=18&&age<55){
								maxNum = 100;
							}else{
								maxNum = 20;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					try {
						if (!StringUtil.IDCardValidate(insured_idcard_edit.getText().toString()).equals("")) {
							Toast.makeText(this,"请填写有效的被保人保人的身份证号码",Toast.LENGTH_SHORT).show();
							return;
						}else{
							if (age<10){
								maxNum = 20;
							}else if (age>=10&&age<18){
								maxNum = 50;
							}else if (age>=18){
								maxNum = 100;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// If mainNum is already above maxNum, for example after a younger ID lowered the
				// cap, neither branch runs and the amount stays.
				if (mainNum==maxNum){
					Toast.makeText(this,"已经达到最高主险保额",Toast.LENGTH_SHORT).show();
					return;
				}else if (mainNum<maxNum) {
					// Every change reprices through judgeValid, using the ID of the person being
					// priced.
					mainNum = mainNum + mainStep;
					main_num_edit.setText(String.valueOf(mainNum));
					if (relationship.equals(AppConfig.newrelation[0])){
						judgeValid(applicant_idcard_edit.getText().toString());
					}else{
						judgeValid(insured_idcard_edit.getText().toString());
					}
				}
				break;
			case R.id.main_reduce_btn:
				// minNum is 10, so the main amount never goes below 100000 once scaled.
				if (mainNum == minNum){
					Toast.makeText(this,"已经达到最低主险保额",Toast.LENGTH_SHORT).show();
					return;
				}else if (mainNum>minNum){
					mainNum = mainNum-mainStep;
					main_num_edit.setText(String.valueOf(mainNum));
					if (relationship.equals(AppConfig.newrelation[0])){
						judgeValid(applicant_idcard_edit.getText().toString());
					}else{
						judgeValid(insured_idcard_edit.getText().toString());
					}
				}
				break;
			case R.id.attach_add_btn:
				// Exact equality works because attachNum always carries one decimal set by
				// BigDecimal; 1.9 plus 0.1 becomes 2.0, which equals maxAttachNum and blocks the
				// next press.
				if (attachNum==maxAttachNum){
					Toast.makeText(this,"已经达到最高附加险保额",Toast.LENGTH_SHORT).show();
					return;
				}else if (attachNum<maxAttachNum) {
					// Going through Double.toString and BigDecimal avoids binary drift such as
					// 0.30000000000000004 when tenths are added repeatedly.
					BigDecimal bda = new BigDecimal(Double.toString(attachNum));
					BigDecimal bdb = new BigDecimal(Double.toString(attachStep));
					attachNum = bda.add(bdb).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					attach_num_edit.setText(String.valueOf(attachNum));
					if (relationship.equals(AppConfig.newrelation[0])){
						judgeValid(applicant_idcard_edit.getText().toString());
					}else{
						judgeValid(insured_idcard_edit.getText().toString());
					}
				}
				break;
			case R.id.attach_reduce_btn:
				if (attachNum==minAttachNum){
					Toast.makeText(this,"已经达到最低附加险保额",Toast.LENGTH_SHORT).show();
					return;
				}else if (attachNum>minAttachNum){
					// Same one-decimal arithmetic downwards; 0.6 minus 0.1 gives 0.5, which equals
					// minAttachNum and stops further presses.
					BigDecimal bda = new BigDecimal(Double.toString(attachNum));
					BigDecimal bdb = new BigDecimal(Double.toString(attachStep));
					attachNum = bda.subtract(bdb).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					attach_num_edit.setText(String.valueOf(attachNum));
					if (relationship.equals(AppConfig.newrelation[0])){
						judgeValid(applicant_idcard_edit.getText().toString());
					}else{
						judgeValid(insured_idcard_edit.getText().toString());
					}
				}
				break;
		}
	}

	private void invalidateContent() {
		// Checks run in a fixed order and each failure shows a toast and returns; only when all
		// pass is the SMS code sent for checking.
		if (applicant_name_edit.getText().toString().length() < 2) {
			Toast.makeText(this, "姓名最少为2个汉字", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isValidName(applicant_name_edit.getText().toString())) {
			Toast.makeText(this, "请输入正确的投保人的姓名",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isLongTime.equals("")) {
			Toast.makeText(this, "请选择证件有效期",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (applicant_idcard_edit.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入投保人的证件号码", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		String IdNumber = applicant_idcard_edit.getText().toString();
		try {
			/* 判断身份证是否可靠 */
			if (!"".equals(StringUtil.IDCardValidate(IdNumber))) {
				Toast.makeText(this, "请输入投保人的有效证件号码",
						Toast.LENGTH_SHORT).show();
				return;
			}else{
				// Characters 6 to 13 of the ID hold the birth date as eight digits, which
				// converDateString and parse turn into a Date for the age. Any exception is
				// printed and ignored, so validation continues with the previous applicantAge.
				Date date = StringUtil.parse(StringUtil.converDateString(IdNumber.substring(6, 14)));
				applicantAge = StringUtil.getAge(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!StringUtil.isEmail(email_edit.getText().toString())) {
			Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (selectAreaData == null) {
			Toast.makeText(this, "请选择投保人的通讯地址",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (applicant_detail_address_edit.getText().toString().length() < 6) {
			Toast.makeText(this, "详细地址最少6个汉字", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (applicantWorktype == 0) {
			Toast.makeText(this, "请选择投保人的职业类别",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (relationship.equals("")) {
			Toast.makeText(this, "请选择被保人与投保人的关系",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The insured block runs only when another person is insured; the insured social flag
		// needs no check because it defaults to Y.
		if (!relationship.equals(AppConfig.newrelation[0])){
			if (insured_name_edit.getText().toString().length() <2){
				Toast.makeText(this, "姓名最少为2个汉字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!StringUtil.isValidName(insured_name_edit.getText().toString())) {
				Toast.makeText(this, "请输入正确的被保人的姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (insured_idcard_edit.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入被保人的证件号码", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			String insuredIdNumber = insured_idcard_edit.getText().toString();
			try {
			/* 判断身份证是否可靠 */
				if (!"".equals(StringUtil.IDCardValidate(insuredIdNumber))) {
					Toast.makeText(this, "请输入被保人的有效证件号码",
							Toast.LENGTH_SHORT).show();
					return;
				}else{
					// Same birth-date extraction for the insured person; a failure leaves
					// insuredAge at its previous value.
					Date date = StringUtil.parse(StringUtil.converDateString(insuredIdNumber.substring(6, 14)));
					insuredAge = StringUtil.getAge(date);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (selectInsuredAreaData == null) {
				Toast.makeText(this, "请选择被保人的通讯地址",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (insuredLongTime.equals("")) {
				Toast.makeText(this, "请选择被保人的证件有效期",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (insured_detail_address_edit.getText().toString().length() < 6) {
				Toast.makeText(this, "详细地址最少6个汉字", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (insuredWorkType == 0) {
				Toast.makeText(this, "请选择被保人的职业类别",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (!isAgree.isChecked()) {
			Toast.makeText(this, "请阅读《投保须知》，并勾选确认投保信息无误",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isPhone(phone_edit.getText().toString())) {
			Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (code_edit.getText().toString().equals("")) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// For the second relationship code the applicant must be at least 18 years older; an
		// applicant aged 40 and an insured aged 25 differ by 15, so submission stops.
		if (relationship.equals(AppConfig.newrelation[1])){
			if ((applicantAge-insuredAge)<18){
				Toast.makeText(this,"投保人与被保人年龄差必须大于等于18岁",Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Only the String callback acts: code 100000 with data true means the SMS code matched.
		// The next screen receives the priced person's ID and the full proposal JSON, and its
		// result returns under request code 43. A failed request shows nothing.
		OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}

			@Override
			public void onSuccess(String result) {
				JSONObject object;
				try {
					object = new JSONObject(result);
					if (Integer.parseInt(object.getString("code")) == 100000) {
						if(object.getBoolean("data")){
							Intent intent = new Intent(AccidentInsuranceInfoActivity.this, InsuranceHealthNotifyActivity.class);
							intent.putExtra("url", UrlConfig.personalHealthNotify+"?pId=4000");
							if (relationship.equals(AppConfig.newrelation[0])){
								intent.putExtra("idNumber",applicant_idcard_edit.getText().toString());
							}else{
								intent.putExtra("idNumber",insured_idcard_edit.getText().toString());
							}
							intent.putExtra("policyId", "4000");
							intent.putExtra("json", configInsuranceParams().toString());
							startActivityForResult(intent, 43);
						}else{
							Toast.makeText(AccidentInsuranceInfoActivity.this,"手机号校验失败", Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						Toast.makeText(AccidentInsuranceInfoActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onFailure(Exception e) {

			}
		};
		// Posts the phone number, the entered code, exp and token built by configPhoneParams.
		OkHttpNetTask.post(true,UrlConfig.AIServiceUrl
				+ "verifycode/validateVerifyCode", configPhoneParams(),resultCallback);
	}

	private void createInsurer(final String height,final String weight) {
		// Builds the same fields as configInsuranceParams plus optional height and weight, and on
		// code 100000 opens the payment screen with the returned memberId under request code 18.
		if (!createDialog.isshowing()){
			createDialog.showDialog();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("openId",sp.getString("openId", ""));
			object.put("unionId",sp.getString("unionId",""));
			object.put("customerId",sp.getString("userId",""));
			object.put("applicantName", applicant_name_edit.getText().toString());
			object.put("applicantIdNumber", applicant_idcard_edit.getText().toString());
			object.put("applicantIsLongTime", isLongTime);
			if (isLongTime.equals("N")) {
				object.put("applicantDeadLine", applicant_card_vaildtime.getText().toString());
			}
			object.put("email", email_edit.getText().toString());
			object.put("applicantDistrict", selectAreaData.getCode());
			object.put("applicantAddress", applicant_detail_address_edit.getText().toString());
			object.put("applicantJob", String.valueOf(applicantWorktype));
			object.put("relationToInsured", relationship);
			if (relationship.equals(AppConfig.newrelation[0])){
				object.put("hasSocialInsurance",applicantHasSocial);
			}else{
				object.put("hasSocialInsurance",insuredHasSocial);
				object.put("insuredName", insured_name_edit.getText().toString());
				object.put("insuredIdNumber", insured_idcard_edit.getText().toString());
				object.put("insuredIsLongTime", insuredLongTime);
				if (insuredLongTime.equals("N")) {
					object.put("insuredDeadLine", insured_card_vaildtime.getText().toString());
				}
				object.put("insuredDistrict",selectInsuredAreaData.getCode());
				object.put("insuredAddress", insured_detail_address_edit.getText().toString());
				object.put("insuredJob", String.valueOf(insuredWorkType));
			}
			object.put("applicantMobile", applicantMobile);
			object.put("applicantIdTaxType", revenuetype);
			// Unlike configInsuranceParams, addtionalAmount is always included here, as attachNum
			// times 10000.0, whether or not the attach box is checked.
			object.put("mainAmout", mainNum*10000);
			object.put("addtionalAmount",attachNum*10000.0);
			// A null height or weight is left out of the request.
			if (height!=null){
				object.put("height", height);
			}
			if (weight!=null){
				object.put("weight", weight);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}

			@Override
			public void onSuccess(String result) {
				// The dialog is dismissed on both success and failure, so it cannot stay on screen
				// after the call ends.
				if (createDialog.isshowing()){
					createDialog.dismissDialog();
				}
				JSONObject object;
				try {
					object = new JSONObject(result);
					if (Integer.valueOf(object.getString("code")) == 100000) {
						JSONObject jsonObject = object.getJSONObject("data");
						Intent intent = new Intent(AccidentInsuranceInfoActivity.this,
								PersonalComprehensivePayActivity.class);
						intent.putExtra("personalMemberId", jsonObject.getString("memberId"));
						startActivityForResult(intent,18);
					} else {
						Toast.makeText(AccidentInsuranceInfoActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onFailure(Exception e) {
				if (createDialog.isshowing()){
					createDialog.dismissDialog();
				}
			}
		};
		OkHttpNetTask.post(true, UrlConfig.AIServiceUrl
				+ "personal/proposalInfo/create", object, resultCallback);
	}

	private JSONObject configInsuranceParams() {
		// Turns the form into JSON for the health notice screen. The area codes are read directly,
		// which is reached only after invalidateContent has rejected empty selections. Amounts are
		// scaled by 10000, e.g. mainNum 20 gives mainAmout 200000.
		JSONObject object = new JSONObject();
		try {
			object.put("openId",sp.getString("openId", ""));
			object.put("unionId",sp.getString("unionId",""));
			object.put("customerId",sp.getString("userId",""));
			object.put("applicantName", applicant_name_edit.getText().toString());
			object.put("applicantIdNumber", applicant_idcard_edit.getText().toString());
			object.put("applicantIsLongTime", isLongTime);
			if (isLongTime.equals("N")) {
				object.put("applicantDeadLine", applicant_card_vaildtime.getText().toString());
			}
			object.put("email", email_edit.getText().toString());
			object.put("applicantDistrict", selectAreaData.getCode());
			object.put("applicantAddress", applicant_detail_address_edit.getText().toString());
			object.put("applicantJob", String.valueOf(applicantWorktype));
			object.put("relationToInsured", relationship);
			if (relationship.equals(AppConfig.newrelation[0])){
				object.put("hasSocialInsurance",applicantHasSocial);
			}else{
				object.put("hasSocialInsurance",insuredHasSocial);
				object.put("insuredName", insured_name_edit.getText().toString());
				object.put("insuredIdNumber", insured_idcard_edit.getText().toString());
				object.put("insuredIsLongTime", insuredLongTime);
				if (insuredLongTime.equals("N")) {
					object.put("insuredDeadLine", insured_card_vaildtime.getText().toString());
				}
				object.put("insuredDistrict",selectInsuredAreaData.getCode());
				object.put("insuredAddress", insured_detail_address_edit.getText().toString());
				object.put("insuredJob", String.valueOf(insuredWorkType));
			}
			object.put("applicantMobile", applicantMobile);
			object.put("applicantIdTaxType", revenuetype);
			object.put("mainAmout", mainNum*10000);
			// addtionalAmount is present only while the attach box is checked, matching what
			// calculatePrice priced.
			if (has_attach_insurance.isChecked()){
				object.put("addtionalAmount",attachNum*10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  object;
	}

	public void updateSencondlable(int num) {
		// Runs on the main thread through timerHandler. Any non-zero count shows the seconds and
		// keeps the button disabled; 0 restores the label, enables it, and cancels and clears
		// messageTimer so the next send creates a fresh Timer.
		if (num == 0) {
			sendcode_btn.setEnabled(true);
			sendcode_btn.setText("获取验证码");
			messageTimer.cancel();
			messageTimer = null;
		} else {
			sendcode_btn.setText(num + "s");
			sendcode_btn.setEnabled(false);
		}
	}

	/**
	 * Each instance starts at 60, so every new send restarts the count. The Timer thread only
	 * posts to timerHandler, and num changes only inside the posted Runnable on the main thread.
	 * The first tick shows 59s one second after scheduling, and the sixtieth reaches 0.
	 */
	class SecondCounter extends TimerTask {
		int num = 60;

		public void run() {
			timerHandler.post(new Runnable() {
				public void run() {
					num--;
					updateSencondlable(num);
				}
			});
		}
	}

	/* 发送手机号码 */
	JSONObject configPhoneParams() {
		// exp and token come from the last successful send-code response; without one they go out
		// empty.
		JSONObject object = new JSONObject();
		try {
			object.put("mobilePhone", phone_edit.getText().toString());
			object.put("verifyCode", code_edit.getText().toString());
			object.put("exp", exp);
			object.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/* 发送验证码 */
	JSONObject configSendcodeParams() {
		// Only the phone number is sent; the reply is handled by executeResult under code 7.
		JSONObject object = new JSONObject();
		try {
			object.put("mobilePhone", phone_edit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public void executeResult(JSONObject result, int reCode) {
		// Only request code 7, the send-code reply, is handled; any other code is ignored.
		switch (reCode) {
			case 7:
				try {
					// A missing exp or token key throws JSONException, which skips the countdown
					// and leaves applicantMobile unchanged.
					exp = result.getString("exp");
					token = result.getString("token");
					// Each successful send cancels any running Timer before starting a new one,
					// held in messageTimer, so onDestroy and the zero check cancel the current
					// one.
					if (messageTimer != null){
						messageTimer.cancel();
					}
					messageTimer = new Timer();
					messageTimer.schedule(new AccidentInsuranceInfoActivity.SecondCounter(), 1000, 1000);
					applicantMobile = phone_edit.getText().toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Formats as yyyy-MM-dd, the form shown in the validity fields and sent as the deadline.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public String configTime(String time){
		// Turns a yyyy-MM-dd date into epoch milliseconds at 23:59:59 of that day in the default
		// time zone, returned as a string. If parsing fails, the current time is returned instead.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timeNum = time+ " 23:59:59";
		Date date = new Date();
		try {
			date = sdf.parse(timeNum);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return String.valueOf(date.getTime());
	}
	
	/**
	 * Set by judgeValid from the last valid ID and read by the main add button to pick maxNum; 0
	 * until the first valid ID.
	 */
	private int age;
	private TextView money_btn;
    /**
     * Posts sex, birthday, the main amount and the priced person's social flag, then shows the
     * result in money_btn. Amounts go out as strings scaled by 10000: mainNum 20 gives "200000",
     * and attachNum 0.5 gives "5000" while the attach box is checked.
     */
    private void calculatePrice(String sex, String birthday){
		if (!waitDialog.isshowing()){
			waitDialog.showDialog();
		}
		JSONObject object = new JSONObject();
		try {
			object.put("sex", sex);
			object.put("birthday", birthday);
			object.put("amount",String.valueOf(mainNum*10000));
			if (has_attach_insurance.isChecked()){
				object.put("addAmount",String.valueOf((int)(attachNum*10000)));
			}

			if (relationship.equals(AppConfig.newrelation[0])){
				object.put("ishaveSocial",applicantHasSocial);
			}else{
				object.put("ishaveSocial",insuredHasSocial);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpNetTask.ResultCallback resultCallback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}

			@Override
			public void onSuccess(String result) {
				if (waitDialog.isshowing()){
					waitDialog.dismissDialog();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// On code 100000 the data field is the price. "￥" plus the number is drawn at
					// 16sp and the trailing "元" at 12sp, so 49.0 gives "￥49.0元" with spans 0 to 5
					// and 5 to 6.
					if (jsonObject.getInt("code") == 100000){
						insurancePrice = Double.valueOf(jsonObject.getString("data"));
						StringBuilder sb = new StringBuilder();
						sb.append("￥");
						sb.append(String.valueOf(insurancePrice));
						sb.append("元");
						SpannableString spannableString = new SpannableString(sb.toString());
						final AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
						final AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
						spannableString.setSpan(absoluteSizeSpan,0,String.valueOf(insurancePrice).length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannableString.setSpan(absoluteSizeSpan1,String.valueOf(insurancePrice).length()+1,sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						money_btn.setText(spannableString);
					}else{
						// Any other code shows the server message, replaces the price text and
						// zeroes insurancePrice.
						Toast.makeText(AccidentInsuranceInfoActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
						money_btn.setText("不可投保");
						insurancePrice = 0;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onFailure(Exception e) {
				// A transport failure only dismisses the dialog; the previous price text stays.
				if (waitDialog.isshowing()){
					waitDialog.dismissDialog();
				}
			}
		};
		OkHttpNetTask.post(true, UrlConfig.AIServiceUrl
				+ "getWechatTrialData", object, resultCallback);
	}

	private void judgeValid(String idcard){
		// With a valid ID this derives sex and birth date, stores age and calls calculatePrice;
		// otherwise it shows a toast naming the applicant or insured according to relationship.
		// Any exception is printed and no price is requested.
		try {
			int sexramdom = -1;
			String sex = "";
			/* 判断身份证是否可靠 */
			if ("".equals(StringUtil.IDCardValidate(idcard))) {
				// The second-to-last character decides sex: for an 18-character ID that is the
				// 17th, and an odd digit such as 3 selects sex[0], an even one sex[1]. A non-digit
				// there throws NumberFormatException, which the outer catch swallows.
				sexramdom = Integer.parseInt(idcard.substring(idcard.length()-2,idcard.length()-1));
				if (sexramdom %2==1){
					sex = AppConfig.sex[0];
				}else if(sexramdom %2==0){
					sex = AppConfig.sex[1];
				}
				// Characters 6 to 13 are the birth date; age is stored for the main amount cap
				// before pricing.
				Date date = StringUtil.parse(StringUtil.converDateString(idcard.substring(6, 14)));
				age = StringUtil.getAge(date);

				calculatePrice(sex,StringUtil.converDateString(idcard.substring(6, 14)));
			}else{
				if (relationship.equals(AppConfig.newrelation[0])){
					Toast.makeText(this, "请输入投保人的有效证件号码",
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this, "请输入被保人的有效证件号码",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Clickable span for the three document labels; as an inner class it reads the label fields
	 * and starts activities through the enclosing activity.
	 */
	public class ToubaoTextView<T> extends ClickableSpan {

		private Context mContext;

		private String clickStr;

		public ToubaoTextView(String targetClass, Context mContext) {
			this.mContext = mContext;
			this.clickStr = targetClass;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Draws the link in the main colour without the default underline.
			ds.setColor(mContext.getResources().getColor(R.color.main_color));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			// Matches by label text; a string matching none still starts WebViewActivity, just
			// without title or url extras.
			if (clickStr.equals(toubaoStr)) {
				intent.putExtra("title", toubaoStr);
				intent.putExtra("url", "http://"+ AppConfig.urldomain+"/plan/app/needTo.html?accident=1");

			} else if (clickStr.equals(tiaokuan)) {
				intent.putExtra("title", tiaokuan);
				intent.putExtra("url", "http://"+ AppConfig.urldomain+"/plan/app/clause.html?accident=1");

			} else if (clickStr.equals(statement)) {
				intent.putExtra("title", statement);
				intent.putExtra("url", "http://"+ AppConfig.urldomain+"/plan/app/statement.html");

			}
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Scan values are copied only when non-empty, so input is kept for fields the scan did not
		// read. The ID is repriced only for a self policy, because otherwise the insured's ID
		// drives the price.
		if (requestCode == 1020 && data!=null){
			if (!data.getStringExtra("idNumber").equals("")){
				applicant_idcard_edit.setText(data.getStringExtra("idNumber"));
				/* 判断身份证是否可靠 */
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
			// A "Y" from the scan marks long-term validity. Otherwise a non-empty periodDate is
			// converted by stampToDate and sets the flag to N, and an empty one leaves the
			// previous choice.
			if (data.getStringExtra("isLongPeriod").equals("Y")){
				isLongTime = "Y";
				applicant_card_vaildtime.setText("长期有效");
			}else{
				if (!data.getStringExtra("periodDate").equals("")){
					isLongTime = "N";
					applicant_card_vaildtime.setText(StringUtil.stampToDate(data.getStringExtra("periodDate")));
				}
			}
		}else if(requestCode == 43 && data!=null){
			// Returning from the health notice without agree set to true closes this form; a
			// missing extra counts as false.
			if(!data.getBooleanExtra("agree",false)){
				finish();
			}
		}
	}

	/**
	 * Empty, so anything the presenter reports through this callback shows nothing on this screen.
	 */
	@Override
	public void onLoginFailure(String msg) {

	}

	/**
	 * Also empty; load failures passed here are not shown to the user.
	 */
	@Override
	public void showLoadFailMsg(String errorString) {

	}
}
