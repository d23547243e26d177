/*
 * Collects the applicant's and the insured person's details for a group insurance order, checks
 * them and passes them on to the next screen. On start, the presenter is asked for the current
 * customer's saved applicant. That reply arrives in executeToubaoren with code 2, which fills in
 * and locks the applicant fields. The submit button runs invalidContent, which stops at the first
 * failing check or sends configToubaoParams to the presenter's create call. The create reply, with
 * code 1, merges form values into the incoming jsondata and starts HealthNotfiyActivity. Listeners
 * and pickers fill shared state such as toubaosex, beibaosex, relationship, isLongTime,
 * isLongTime1 and age, which the checks and the request builder then read.
 */
package com.bralario.aihealth.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.customview.RevenueDialog;
import com.bralario.aihealth.customview.TimePopupWindow;
import com.bralario.aihealth.customview.VerticalSingleDialog;
import com.bralario.aihealth.javabean.Beibaoren;
import com.bralario.aihealth.javabean.Toubaoren;
import com.bralario.aihealth.presenter.toubao.ToubaoPresenter;
import com.bralario.aihealth.presenter.toubao.ToubaoPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.toubao.ToubaoView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupOneActivity extends BaseActivity implements ToubaoView, View.OnClickListener {
	private TextView top_title, toubao_sex_tv, relation_tv, revenue_tv, content;
	private EditText shuishou_type_tv,beibao_cardtype_tv, toubaoname_edit, toubao_idcard_edit, phone_edit, beibaoname_edit, beibaoidcard_edit, yibao_idcard_edit, toubaoren_card_vaildtime, beibaoren_card_vaildtime;
	private ImageView back_btn, idcard_validtime_select, idcard_validtime_iv, scan_iv;
	private CheckBox isAgree;
	private Button money_btn, toubao_btn;

	private ToubaoPresenter toubaoPresenter;
	private Toubaoren toubaoren = null;
	private Beibaoren beibaoren = null;

	/**
	 * relationship, the two sex codes and idType hold codes taken from AppConfig arrays; an empty
	 * string means not yet derived or chosen, and invalidContent rejects an empty relationship.
	 */
	private String relationship = "";
	private String toubaosex = "";
	private String beibaosex = "";
	private String schoolId = "";
	private String idType = "";
	/**
	 * Replaced in initData by AppConfig.shuishoutype[0] before the user can choose, and later by
	 * the tax-type picker.
	 */
	private String shuishoutype = "1";
	/**
	 * isLongTime is for the applicant's ID validity and isLongTime1 for the insured's: "Y" means
	 * long-term, "N" means a picked date, "" means not yet set; configToubaoParams adds a deadline
	 * only for "N".
	 */
	private String isLongTime = "";
	private String isLongTime1 = "";
	private Intent dataIntent;
	/**
	 * Insured person's age, computed from the birth date inside the insured ID number when that
	 * field loses focus; stays 0 if that never succeeds.
	 */
	private int age = 0;
	OptionsPopupWindow cardtypePopwindow, shuishoutypePopwindow;
	TimePopupWindow popupWindow, popupWindow1;

	/**
	 * These exact strings are both the link text and the values ToubaoTextView.onClick compares
	 * against to choose which page to open.
	 */
	String toubaoStr = "《投保须知》";
	String tiaokuan = "《保险条款》";
	private SharedPreferences sp;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read later for openId, unionId and userId, including by the query sent at the end of
		// onCreate.
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);


		dataIntent = getIntent();
		// Carries the group selection from the previous screen; configToubaoParams reads its area,
		// school, grade and groupclass keys, and executeToubaoren extends it for the next screen.
		jsondata = getIntent().getStringExtra("jsondata");
		toubaoPresenter = new ToubaoPresenterImpl(this);
		// initView must follow setContentView because it looks up views, and must precede the
		// query because executeToubaoren writes into those views.
		setContentView(R.layout.groupinfo_edit);
		initView();
		toubaoPresenter.queryToubaoren(configQueryToubaoren());

		MobclickAgent.onEvent(this, "editinfotime");

	}
	@SuppressLint("StringFormatInvalid")
	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		idcard_validtime_iv = (ImageView) findViewById(R.id.idcard_validtime_iv);
		money_btn = (Button) findViewById(R.id.money_btn);
		toubao_btn = (Button) findViewById(R.id.toubao_btn);
		scan_iv = (ImageView) findViewById(R.id.scan_iv);


		toubaoname_edit = (EditText) findViewById(R.id.toubaoname_edit);
		toubao_idcard_edit = (EditText) findViewById(R.id.toubao_idcard_edit);
		phone_edit = (EditText) findViewById(R.id.phone_edit);
		beibaoname_edit = (EditText) findViewById(R.id.beibaoname_edit);
		beibaoidcard_edit = (EditText) findViewById(R.id.beibaoidcard_edit);
		yibao_idcard_edit = (EditText) findViewById(R.id.yibao_idcard_edit);
		idcard_validtime_select = (ImageView) findViewById(R.id.idcard_validtime_select);
		top_title = (TextView) findViewById(R.id.top_title);
		toubao_sex_tv = (TextView) findViewById(R.id.toubao_sex_tv);

		relation_tv = (TextView) findViewById(R.id.relation_tv);
		revenue_tv = (TextView) findViewById(R.id.revenue_tv);
		beibao_cardtype_tv = (EditText) findViewById(R.id.beibao_cardtype_tv);
		shuishou_type_tv = (EditText) findViewById(R.id.shuishou_type_tv);
		isAgree = (CheckBox) findViewById(R.id.agree_box);
		content = (TextView) findViewById(R.id.content);
		toubaoren_card_vaildtime = (EditText) findViewById(R.id.toubaoren_card_vaildtime);
		beibaoren_card_vaildtime = (EditText) findViewById(R.id.beibaoren_card_vaildtime);

		top_title.setText(getResources().getString(R.string.top_groupedit));
		// Each clause title becomes a clickable span over its full length, and both spans are
		// appended after the fixed confirmation sentence; LinkMovementMethod is what lets the
		// spans receive taps.
		SpannableString toubaoSpan = new SpannableString(toubaoStr);
		SpannableString tiaokuanSpan = new SpannableString(tiaokuan);

		ToubaoTextView<String> agreeStr = new ToubaoTextView<String>(toubaoStr, this);
		ToubaoTextView<String> tiaokuanStr = new ToubaoTextView<String>(tiaokuan, this);

		toubaoSpan.setSpan(agreeStr, 0, toubaoStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tiaokuanSpan.setSpan(tiaokuanStr, 0, tiaokuan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		content.setText("我已确认投保信息无误，并已阅读");
		content.append(toubaoSpan);
		content.append("和");
		content.append(tiaokuanSpan);

		content.setMovementMethod(LinkMovementMethod.getInstance());

		//选择证件号
		cardtypePopwindow = new OptionsPopupWindow(this);
		// 选择税收类型
		shuishoutypePopwindow = new OptionsPopupWindow(this);
		// 证件有限期，代表投保人
		popupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 2);
		// 证件有限期，代表被保人
		popupWindow1 = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY, 1);

		// initData needs the four popups created just before, since it attaches lists and
		// listeners to them.
		initData();

		beibao_cardtype_tv.setOnClickListener(this);
		shuishou_type_tv.setOnClickListener(this);
		revenue_tv.setOnClickListener(this);
		relation_tv.setOnClickListener(this);
		beibaoren_card_vaildtime.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		toubao_btn.setOnClickListener(this);
		scan_iv.setOnClickListener(this);
		toubaoren_card_vaildtime.setOnClickListener(this);
		// String.valueOf turns a missing price extra into the text "null" instead of failing, and
		// the result is inserted into the baoxian_money format string.
		String money = String.valueOf(dataIntent.getStringExtra("price"));
		String payprice = String.format(getResources().getString(R.string.baoxian_money), money);
		money_btn.setText(payprice);
		// When the applicant ID field loses focus, a number that passes StringUtil.IDCardValidate
		// sets the applicant sex from its second-to-last character. Any exception, such as a
		// non-digit there, is only printed. This path also recomputes the relationship.
		toubao_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String idCard = toubao_idcard_edit.getText().toString();
					String errorInfo = "";// 记录错误信息
					try {
						errorInfo = StringUtil.IDCardValidate(idCard);
						if (!"".equals(errorInfo)) {
							Toast.makeText(CreateGroupOneActivity.this, "请输入投保人的有效证件号码", Toast.LENGTH_SHORT).show();
						} else {
							// Example: a number ending in "31" gives digit 3, which is odd, so
							// sexStr[0] is shown and toubaosex becomes sex[0]; one ending in "42"
							// gives 4, which is even, so sex[1].
							int sex = Integer.parseInt(idCard.substring(idCard.length() - 2, idCard.length() - 1));
							if (sex % 2 == 1) {
								toubao_sex_tv.setText(AppConfig.sexStr[0]);
								toubaosex = AppConfig.sex[0];
							} else if (sex % 2 == 0) {
								toubao_sex_tv.setText(AppConfig.sexStr[1]);
								toubaosex = AppConfig.sex[1];
							}
							changeRelationShip();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		// After validation this sets beibaosex the same way, reads the birth date from the number
		// to compute age, and then derives relationship. The applicant ID path also calls
		// changeRelationShip, so the relationship follows whichever sex was validated last.
		beibaoidcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String birthday = "";
					String idCard = beibaoidcard_edit.getText().toString();
					String errorInfo = "";// 记录错误信息
					try {
						errorInfo = StringUtil.IDCardValidate(idCard);
						if (!"".equals(errorInfo)) {
							Toast.makeText(CreateGroupOneActivity.this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
						} else {
							int sex = Integer.parseInt(idCard.substring(idCard.length() - 2, idCard.length() - 1));
							if (sex % 2 == 1) {
								beibaosex = AppConfig.sex[0];
							} else if (sex % 2 == 0) {
								beibaosex = AppConfig.sex[1];
							}
							// Takes the eight characters at indices 6 to 13, the yyyyMMdd birth
							// date in an 18-character number. If the text is shorter than 14
							// characters, substring throws, the catch prints it, and age and
							// relationship keep their previous values.
							birthday = idCard.substring(6, 14);// 出生年月日
							birthday = StringUtil.converDateString(birthday);
							Date birthdaydate = StringUtil.parse(birthday);
							age = StringUtil.getAge(birthdaydate);
							changeRelationShip();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});


		toubaoname_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}


		});

		beibaoname_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		yibao_idcard_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	private void initData() {

		// Defaults the tax type to the first entry. Both picker lists are built from
		// display-string arrays, and a chosen index is mapped back into the parallel code arrays,
		// so each display array and its code array must keep the same length and order.
		shuishoutype = AppConfig.shuishoutype[0];
		shuishou_type_tv.setText(AppConfig.shuishouTypeStr[0]);//默认税收类型
		final ArrayList<String> cardArray = new ArrayList<String>();
		for (int i = 0; i < AppConfig.cardtypeStr.length; i++) {
			cardArray.add(AppConfig.cardtypeStr[i]);
		}
		final ArrayList<String> shuishouArray = new ArrayList<String>();
		for (int i = 0; i < AppConfig.shuishouTypeStr.length; i++) {
			shuishouArray.add(AppConfig.shuishouTypeStr[i]);
		}
		cardtypePopwindow.setPicker(cardArray);
		shuishoutypePopwindow.setPicker(shuishouArray);
		//被保人证件类型
		cardtypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				beibao_cardtype_tv.setText(cardArray.get(options1));
				idType = AppConfig.cardtype[options1];
				// Choosing the second card type marks the insured ID as long-term: the validity
				// field shows 长期有效, its icon hides, and onClick then refuses to open the insured
				// date picker. Any other type resets the flag to "N" and shows a prompt text.
				if (idType.equals(AppConfig.cardtype[1])) {
					isLongTime1 = "Y";
					beibaoren_card_vaildtime.setText("长期有效");
					idcard_validtime_iv.setVisibility(View.GONE);
				} else {
					isLongTime1 = "N";
					beibaoren_card_vaildtime.setText("请选择有效期");
					idcard_validtime_iv.setVisibility(View.VISIBLE);
				}
			}
		});
		//税收类型
		shuishoutypePopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				shuishou_type_tv.setText(shuishouArray.get(options1));
				shuishoutype = AppConfig.shuishoutype[options1];
			}
		});
		//投保人证件有限期
		popupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeCancel() {

			}

			@Override
			public void onTimeValidLongTime() {
				isLongTime = "Y";
				toubaoren_card_vaildtime.setText("长期有效");
			}

			@Override
			public void onTimeSelect(Date date) {
				toubaoren_card_vaildtime.setText(getTime(date));
				isLongTime = "N";
			}
		});
		//被保人证件有限期
		popupWindow1.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeValidLongTime() {

			}

			@Override
			public void onTimeCancel() {

			}

			@Override
			public void onTimeSelect(Date date) {
				beibaoren_card_vaildtime.setText(getTime(date));
				isLongTime1 = "N";
			}
		});
		isAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing for the analytics agent starts here and ends in onPause, keyed by the local
		// class name.
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Maps the pair (applicant sex, insured sex) to one of four relation entries: (sex[0], sex[0])
	 * gives index 0, (sex[1], sex[0]) gives index 1, (sex[0], sex[1]) gives index 2 and (sex[1],
	 * sex[1]) gives index 3. It does nothing until both sexes are set, and a code matching neither
	 * entry leaves the previous relationship in place.
	 */
	private void changeRelationShip() {
		if (!toubaosex.equals("") && !beibaosex.equals("")) {
			if (toubaosex.equals(AppConfig.sex[0])) {
				if (beibaosex.equals(AppConfig.sex[0])) {//男男
					relation_tv.setText(AppConfig.relationStr[0]);
					relationship = AppConfig.relation[0];
				} else if (beibaosex.equals(AppConfig.sex[1])) {//男女
					relation_tv.setText(AppConfig.relationStr[2]);
					relationship = AppConfig.relation[2];
				}
			} else if (toubaosex.equals(AppConfig.sex[1])) {
				if (beibaosex.equals(AppConfig.sex[0])) {//女男
					relation_tv.setText(AppConfig.relationStr[1]);
					relationship = AppConfig.relation[1];
				} else if (beibaosex.equals(AppConfig.sex[1])) {//女女
					relation_tv.setText(AppConfig.relationStr[3]);
					relationship = AppConfig.relation[3];
				}
			}
		}
	}

	@Override
	public void executeToubaoren(Toubaoren toubaoren, int code) {
		if (code == 2) {
			if (toubaoren.getApplicantId() != null) {
				toubaoname_edit.setText(toubaoren.getName());
				toubaoname_edit.setTextColor(getResources().getColor(R.color.text_color_2));
				// Prefilled name and ID number are greyed out and disabled, so the values sent
				// later match the stored customer record.
				toubaoname_edit.setEnabled(false);
				toubao_idcard_edit.setText(toubaoren.getIdnumber());
				toubao_idcard_edit.setTextColor(getResources().getColor(R.color.text_color_2));
				toubao_idcard_edit.setEnabled(false);

				// Gender is parsed as a whole number and reduced mod 2, with odd mapping to sex[0]
				// and even to sex[1], the same parity rule used for typed ID numbers.
				int sex = Integer.parseInt(toubaoren.getGender()) % 2;

				if (sex == 1) {
					toubao_sex_tv.setText(AppConfig.sexStr[0]);//男
					toubaosex = AppConfig.sex[0];
				} else if (sex == 0) {
					toubao_sex_tv.setText(AppConfig.sexStr[1]);//女
					toubaosex = AppConfig.sex[1];

				}
				toubao_sex_tv.setTextColor(getResources().getColor(R.color.text_color_2));
				phone_edit.setText(toubaoren.getMobile());
				// A long-term applicant ID locks the validity field and hides its selector; a
				// dated one shows the stored deadline converted by StringUtil.stampToDate and
				// stays editable.
				if (toubaoren.getIsLongTime().equals("Y")) {
					toubaoren_card_vaildtime.setText("长期有效");
					isLongTime = "Y";
					toubaoren_card_vaildtime.setEnabled(false);
					toubaoren_card_vaildtime.setTextColor(getResources().getColor(R.color.text_color_2));
					idcard_validtime_select.setVisibility(View.GONE);
				} else if (toubaoren.getIsLongTime().equals("N")) {
					toubaoren_card_vaildtime.setText(StringUtil.stampToDate(toubaoren.getDeadline()));
					isLongTime = "N";
				}

			}
		} else if (code == 1) {
			// Builds the next screen's payload on top of jsondata. It adds a crowd key made of
			// school, grade and groupclass passed through StringUtil.numberformat with 5, 2 and 2,
			// the ids returned by the create call, and the product fields from the launching
			// intent. It also adds the current form values, plus the group and inviter ids only
			// when the action extra is 1001.
			this.toubaoren = toubaoren;
			Intent dataIntent1 = new Intent(this, HealthNotfiyActivity.class);
			JSONObject obj = null;
			try {
				obj = new JSONObject(jsondata);
				obj.put("crowd", StringUtil.numberformat(obj.getInt("school"),5)+StringUtil.numberformat(obj.getInt("grade"),2)+StringUtil.numberformat(obj.getInt("groupclass"),2));
				obj.put("phone", phone_edit.getText().toString());
				obj.put("idcard", toubao_idcard_edit.getText().toString());
				obj.put("unionId", sp.getString("unionId", ""));
				obj.put("toubaoName", toubaoname_edit.getText().toString());
				obj.put("applicantId", toubaoren.getApplicantId());//投保人id
				obj.put("insuredId", toubaoren.getInsuredPersonId());//被保人id
				obj.put("productId", dataIntent.getStringExtra("productId"));
				obj.put("periodInMonth", dataIntent.getStringExtra("periodInMonth"));
				obj.put("price", dataIntent.getStringExtra("price"));

				obj.put("beibaoName", beibaoname_edit.getText().toString());
				obj.put("toubaosex", toubao_sex_tv.getText().toString());
				obj.put("idNumber", beibaoidcard_edit.getText().toString());

				obj.put("mobile", phone_edit.getText().toString());
				if (dataIntent.getIntExtra("action", 0) == 1001) {
					obj.put("groupId", dataIntent.getStringExtra("groupId"));
					obj.put("inviterId", dataIntent.getStringExtra("inviterId"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			dataIntent1.putExtra("invitecode", dataIntent.getStringExtra("invitecode"));
			dataIntent1.putExtra("action", dataIntent.getIntExtra("action", 0));
			dataIntent1.putExtra("jsondata", obj.toString());
			// The action extra doubles as the request code, so onActivityResult receives 1000 or
			// 1001 here only when this screen was launched with that action.
			startActivityForResult(dataIntent1, dataIntent.getIntExtra("action", 0));
		}

	}

	@Override
	public void hideProgress() {
	}

	@Override
	public void showCreateFailMsg(String msg) {
		// Messages containing 未知客户 are dropped without a toast; all others are shown.
		if (!msg.contains("未知客户")){
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showProgress() {

	}


	@Override
	public void onLoginFailure(String msg) {
		// Shows the reason, then hands control to MyApplication.relogin.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		MyApplication.relogin(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.scan_iv:
				// An IOException from StringUtil.checkCameraPermissions is treated as the camera
				// being denied, and a dialog offers the system app-management settings. Otherwise
				// the scanner starts with request code 1010, which routes its result into the
				// social-security card field.
				try {
					StringUtil.checkCameraPermissions();
					Intent openCameraIntent = new Intent();
					openCameraIntent.setClass(this, MipcaActivityCapture.class);
					openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(openCameraIntent, 1010);
				} catch (IOException e) {
					VerticalSingleDialog d = new VerticalSingleDialog(CreateGroupOneActivity.this);
					d.setSingleTitle("提示", getResources().getColor(R.color.text_color_3), 0);
					d.setSingleMessage("照相权限被禁止，无法使用该功能!,请到设置中手动打开该权限", 0);
					d.setPositiveSingleButton("去设置", getResources().getColor(R.color.text_color_3), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent mIntent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
							startActivity(mIntent);
							dialog.dismiss();
						}
					});
					d.show();
				}

				break;
			case R.id.toubao_btn:

				invalidContent();

				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.revenue_tv:
				final RevenueDialog dialog = new RevenueDialog(CreateGroupOneActivity.this);
				dialog.setSingleTitle(getResources().getString(R.string.revenue_title), 0);
				dialog.setSingleMessage(getResources().getString(R.string.revenue_msg), 0);
				dialog.setPositiveSingleButton("我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

				dialog.show();
				break;
			case R.id.beibao_cardtype_tv:
				//被保人证件类型
				cardtypePopwindow.showAtLocation(beibao_cardtype_tv, Gravity.BOTTOM, 0, 0);

				break;
			case R.id.shuishou_type_tv:
				//税收类型
				shuishoutypePopwindow.showAtLocation(shuishou_type_tv, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.toubaoren_card_vaildtime:
				//投保人证件有效期
				popupWindow.showAtLocation(toubaoren_card_vaildtime, Gravity.BOTTOM, 0, 0, new Date());

				break;
			case R.id.beibaoren_card_vaildtime:
				//被保人证件有效期
				if (isLongTime1.equals("Y")) {
					return;
				}
				popupWindow1.showAtLocation(toubaoren_card_vaildtime, Gravity.BOTTOM, 0, 0, new Date());
				break;

		}
	}

	private void invalidContent() {
		// Checks run in a fixed order and stop at the first failure with a single toast. The
		// applicant is checked first (name, validity, ID, phone), then the insured (name,
		// relationship, validity date, ID, social card), and finally the agreement box.
		if (toubaoname_edit.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入投保人的姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isValidName(toubaoname_edit.getText().toString())) {
			Toast.makeText(this, "请输入正确的投保人的姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// isLongTime stays empty until the applicant picker or the prefilled record sets it.
		if (isLongTime.equals("")) {
			Toast.makeText(this, "请选择证件有效期", Toast.LENGTH_SHORT).show();
			return;
		}
		if (toubao_idcard_edit.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入投保人的证件号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (phone_edit.getText().toString().length()==0){
			Toast.makeText(this,"请输入投保人的手机号码",Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtil.isMobileNO(phone_edit.getText().toString())){
			Toast.makeText(this,"请输入有效的手机号码",Toast.LENGTH_SHORT).show();
			return;
		}
		if (beibaoname_edit.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入被保人的姓名", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtil.isValidName(beibaoname_edit.getText().toString())) {
			Toast.makeText(this, "请输入正确的被保人的姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// relationship is never picked directly. It stays empty until both sexes are known and
		// an ID field has lost focus holding a valid number.
		if ("".equals(relationship)) {
			Toast.makeText(this, "请选择与投保人的关系", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isLongTime1.equals("N") && (beibaoren_card_vaildtime.getText().toString().length() == 0 || beibaoren_card_vaildtime.getText().toString().equals("请选择有效期"))) {
			Toast.makeText(this, "请选择被保人的证件有效期", Toast.LENGTH_SHORT).show();
			return;
		}

		if (beibaoidcard_edit.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入被保人的证件号码", Toast.LENGTH_SHORT).show();
			return;
		}
		String idCard = beibaoidcard_edit.getText().toString();
		String errorInfo = "";
		try {
			errorInfo = StringUtil.IDCardValidate(idCard);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!"".equals(errorInfo)) {
			Toast.makeText(this, "请输入被保人的有效证件号码", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtil.isValidSocicalCard(yibao_idcard_edit.getText().toString())) {
			Toast.makeText(this, "请输入正确的12位被保人的医保卡号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isAgree.isChecked()) {
			Toast.makeText(this, "请阅读《投保须知》，并勾选确认投保信息无误", Toast.LENGTH_SHORT).show();
			return;
		}
		toubaoPresenter.createToubaoren(configToubaoParams());
	}

	private JSONObject configToubaoParams() {
		// Assembles the create request from stored prefs, form fields and the shared state; the
		// applicant ID type is always the first card type. Any exception, such as a missing key in
		// jsondata, is printed, and the object built up to that point is still returned.
		JSONObject params = new JSONObject();
		try {
			params.put("openId", sp.getString("openId", ""));
			params.put("unionId", sp.getString("unionId", ""));
			params.put("customerId", sp.getString("userId", ""));

			params.put("applicantName", toubaoname_edit.getText().toString());
			params.put("applicantIdType", AppConfig.cardtype[0]);

			params.put("applicantIdTaxType", shuishoutype);//税收类型
			params.put("applicantIdNumber", toubao_idcard_edit.getText().toString());

			params.put("applicantGender", toubaosex);
			params.put("applicantMobile", phone_edit.getText().toString());
			//投保人证件有效期
			params.put("applicantIsLongTime", isLongTime);
			// A deadline is sent only for "N", converted by configTime to end-of-day epoch
			// milliseconds.
			if (isLongTime.equals("N")) {
				params.put("applicantDeadLine", configTime(toubaoren_card_vaildtime.getText().toString()));

			}

			params.put("relationToInsured", relationship);
			params.put("insuredName", beibaoname_edit.getText().toString());

			params.put("insuredIdType", idType);
			params.put("insuredIdNumber", beibaoidcard_edit.getText().toString());
			params.put("insuredSocialNumber", yibao_idcard_edit.getText().toString());
			params.put("insuredGender", beibaosex);

			JSONObject obj = new JSONObject(jsondata);
			params.put("district",obj.getString("area"));
			params.put("insuredSchoolId", obj.getString("school"));
			params.put("insuredGradeId", obj.getString("grade"));
			params.put("insuredClassId", obj.getString("groupclass"));
			// age is whatever the last valid insured ID produced, or 0 if there was none.
			params.put("insuredAge", age);

			if (isLongTime1.equals("N")) {
				params.put("insuredDeadLine", configTime(beibaoren_card_vaildtime.getText().toString()));
			}
			// Action 1001 sends groupId with inviteFlag "Y"; every other action sends "N" and no
			// groupId.
			if(dataIntent.getIntExtra("action", 0)==1001){
				params.put("groupId",dataIntent.getStringExtra("groupId"));
				params.put("inviteFlag","Y");
			}else{
				params.put("inviteFlag","N");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	private JSONObject configQueryToubaoren() {
		// Only the stored userId is sent; an absent pref sends an empty string.
		JSONObject params = new JSONObject();
		try {
			params.put("customerId", sp.getString("userId", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When HealthNotfiyActivity returns an intent with close set to true, this screen also
		// finishes, passing the same result code and data up the chain.
		if (requestCode == 1001 || requestCode == 1000) {
			if (data != null && data.getBooleanExtra("close", false)) {
				setResult(resultCode, data);
				finish();
			}
		}

		// 处理扫描结果（在界面上显示）
		if (requestCode == 1010) {
			// On RESULT_OK the scanner's result extra replaces the card number text; other result
			// codes leave the field unchanged.
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				yibao_idcard_edit.setText(bundle.getString("result"));
			}
		}
	}

	/**
	 * Replaced in onCreate by the launching intent's jsondata extra.
	 */
	String jsondata = "";

	/**
	 * Formats picker dates as yyyy-MM-dd, the same shape configTime expects back.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * Appends 23:59:59 to a yyyy-MM-dd date so the deadline covers the whole day, parses it in the
	 * default time zone, and returns the epoch milliseconds as text. If parsing fails, the current
	 * time is returned instead.
	 */
	public String configTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ftime = time + " 23:59:59";
		Date date = new Date();
		try {
			date = format.parse(ftime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return String.valueOf(date.getTime());
	}

	/**
	 * Clickable span for the two clause titles in the agreement sentence: it is drawn in
	 * main_color without an underline, and a tap opens WebViewActivity with the matching title and
	 * page address.
	 */
	public class ToubaoTextView<T> extends ClickableSpan {
		private Context mContext;
		private String clickStr;

		public ToubaoTextView(String clickStr, Context mContext) {
			this.mContext = mContext;
			this.clickStr = clickStr;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(R.color.main_color));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {

			Intent intent = new Intent(mContext, WebViewActivity.class);
			// The page is chosen by comparing the span's text with the two title fields, so a span
			// built from any other string opens the web view without title or url extras.
			if (clickStr.equals(toubaoStr)) {
				intent.putExtra("title", toubaoStr);
				intent.putExtra("url", "http://www.app.example/app/needTo.html");
			} else if (clickStr.equals(tiaokuan)) {
				intent.putExtra("title", tiaokuan);
				intent.putExtra("url", "http://www.app.example/app/clause.html");
			}
			CreateGroupOneActivity.this.startActivity(intent);
		}
	}

}
