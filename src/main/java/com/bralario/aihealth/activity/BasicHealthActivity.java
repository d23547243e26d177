/*
 * Lets the user view and edit eight basic health entries for one family member: family disease,
 * allergy, present disease, past disease, smoking, drinking, eating and sport. The values start
 * either from a serialized BasicMap passed in the launching Intent or, when that gives none, from
 * a presenter request keyed by memberId; the presenter answers later through executeFamilyMember.
 * All values live in customeMap, keyed by the same field names the server uses. Each row opens one
 * shared BasicHealthDialog, and a confirmed non-empty entry updates both customeMap and the row's
 * text view. The title's right text returns customeMap as the activity result and closes the
 * screen; the back button closes it without setting a result.
 */
package com.bralario.aihealth.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.customview.BasicHealthDialog;
import com.bralario.aihealth.javabean.FamilyMember;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenter;
import com.bralario.aihealth.presenter.familymember.FamilyMemberPresenterImpl;
import com.bralario.aihealth.utils.BasicMap;
import com.bralario.aihealth.utils.ToastUtils;
import com.bralario.aihealth.viewInterface.member.FamilyMemberView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicHealthActivity extends BaseActivity implements View.OnClickListener, FamilyMemberView {
	private ImageView back_btn;
	private TextView title_tv, title_right;
	private RelativeLayout family_disease_layout, guo_min_layout, xian_bing_layout, ji_wang_layout,
			smoke_layout, drink_layout, eat_layout, sport_layout;//家族病史，过敏史，现病史，既往史，抽烟史，饮酒史，饮食习惯，运动习惯
	private TextView family_disease_content, guo_min_content, xian_bing_content, ji_wang_content,
			smoke_content, drink_content, eat_content, sport_content;
	private BasicHealthDialog dialog;
	private ToastUtils mToast;
	/**
	 * Raw map taken from the Intent's BasicMap; it is read only in initData, where it is copied
	 * into customeMap.
	 */
	private Map map;//把获取到的值传进来
	private String memberId;
	/**
	 * Working store for the eight entries. initData and executeFamilyMember fill it, initSet shows
	 * it, the dialog callbacks change it, and submit sends it back to the caller.
	 */
	private HashMap<String, String> customeMap = new HashMap<String, String>();
	private HashMap<String, String> internetMap = new HashMap<String, String>();

	/**
	 * Result code set on submit; the calling screen has to check for this value to pick up the
	 * "basicMap" extra.
	 */
	public static final int BASIC_RESULT = 3;//基本健康信息

	private FamilyMemberPresenter presenter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter must exist before initData, because initData may call it straight away
		// when the Intent carries no values.
		presenter = new FamilyMemberPresenterImpl(this);
		mToast = new ToastUtils(this);
		setContentView(R.layout.activity_basic_health);
		// Order matters: the views must be looked up before initSet and initListener use them, and
		// initData must fill customeMap before initSet copies it into those views.
		initView();
		initData();
		initSet();
		initListener();
	}

	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		title_tv = (TextView) findViewById(R.id.top_title);
		title_right = (TextView) findViewById(R.id.top_right);

		family_disease_layout = (RelativeLayout) findViewById(R.id.family_disease_layout);
		family_disease_content = (TextView) findViewById(R.id.family_disease_content);
		guo_min_layout = (RelativeLayout) findViewById(R.id.guo_min_layout);
		guo_min_content = (TextView) findViewById(R.id.guo_min_content);
		xian_bing_layout = (RelativeLayout) findViewById(R.id.xian_bing_layout);
		xian_bing_content = (TextView) findViewById(R.id.xian_bing_content);
		ji_wang_layout = (RelativeLayout) findViewById(R.id.ji_wang_layout);
		ji_wang_content = (TextView) findViewById(R.id.ji_wang_content);
		smoke_layout = (RelativeLayout) findViewById(R.id.smoke_layout);
		smoke_content = (TextView) findViewById(R.id.smoke_content);
		drink_layout = (RelativeLayout) findViewById(R.id.drink_layout);
		drink_content = (TextView) findViewById(R.id.drink_content);
		eat_layout = (RelativeLayout) findViewById(R.id.eat_layout);
		eat_content = (TextView) findViewById(R.id.eat_content);
		sport_layout = (RelativeLayout) findViewById(R.id.sport_layout);
		sport_content = (TextView) findViewById(R.id.sport_content);

		// One dialog serves all eight rows. Each click resets its title, text, hint and both
		// buttons before show, so listeners left over from the previous row are replaced.
		dialog = new BasicHealthDialog(this);
	}

	/**
	 * Copies the Intent's map into customeMap and reads memberId. customeMap can stay empty
	 * because the extra is missing, its map is null or its map has no entries. In that case it
	 * asks the presenter for the member's details. That answer comes after initSet has already run
	 * on the empty map, so executeFamilyMember sets the views itself.
	 */
	private void initData() {
		Intent intent = getIntent();
		if(intent!=null){
			BasicMap basicMap = (BasicMap) intent.getSerializableExtra("basicMap");
			if(basicMap!=null){
				map = basicMap.getMap();
				if(map!=null){
					// Clearing before putAll means the map holds only the Intent's entries.
					customeMap.clear();
					customeMap.putAll(map);
				}
			}
			memberId=intent.getStringExtra("memberId");
		}

		// memberId is only used for this request, so it matters only when the Intent brought no
		// values.
		if(customeMap.size()==0) {
			presenter.getFamilyMemberDetail(configParams());
		}
	}
	/**
	 * Builds the request body {"memberId": ...}. A JSONException is only logged, and the object is
	 * returned anyway.
	 */
	private JSONObject configParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("memberId", memberId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}
	/**
	 * Shows each stored entry in its row. A key that is absent leaves the row's text as the layout
	 * defines it.
	 */
	private void initSet() {
		title_tv.setText(getString(R.string.basic_health_info));
		title_right.setText(getString(R.string.submit));
		title_right.setTextColor(getResources().getColor(R.color.help_to_me));

		if(customeMap.get("familyMecidalHistory")!=null){
			family_disease_content.setText(customeMap.get("familyMecidalHistory"));
		}
		if (customeMap.get("allergicHistory")!=null){
			guo_min_content.setText(customeMap.get("allergicHistory"));
		}
		if(customeMap.get("presentDisease")!=null){
			xian_bing_content.setText(customeMap.get("presentDisease"));
		}
		if(customeMap.get("anamnesis")!=null){
			ji_wang_content.setText(customeMap.get("anamnesis"));
		}
		if (customeMap.get("smokingHistory")!=null){
			smoke_content.setText(customeMap.get("smokingHistory"));
		}
		if (customeMap.get("alcoholIntakeHistory")!=null){
			drink_content.setText(customeMap.get("alcoholIntakeHistory"));
		}
		if (customeMap.get("eatingHabits")!=null){
			eat_content.setText(customeMap.get("eatingHabits"));
		}
		if (customeMap.get("sportHabits")!=null){
			sport_content.setText(customeMap.get("sportHabits"));
		}
	}

	/**
	 * The back button, the submit text and all eight rows share this activity's onClick.
	 */
	private void initListener() {
		back_btn.setOnClickListener(this);
		title_right.setOnClickListener(this);

		family_disease_layout.setOnClickListener(this);
		guo_min_layout.setOnClickListener(this);
		xian_bing_layout.setOnClickListener(this);
		ji_wang_layout.setOnClickListener(this);
		smoke_layout.setOnClickListener(this);
		drink_layout.setOnClickListener(this);
		eat_layout.setOnClickListener(this);
		sport_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back_btn:
				finish();
				break;

			// Submit wraps the current customeMap in a new BasicMap under the "basicMap" key. That
			// map holds every dialog edit made so far, as well as any values loaded from the
			// server.
			case R.id.top_right:
				Intent i = new Intent();
				Bundle bundle = new Bundle();
				BasicMap basicMap = new BasicMap();
				basicMap.setMap(customeMap);
				bundle.putSerializable("basicMap", basicMap);
				i.putExtras(bundle);
				setResult(BASIC_RESULT, i);
				finish();
				break;

			// Every row case follows the same steps: set title and hint, clear the field, prefill
			// the field from the row's key when present, then wire the Cancel and Confirm buttons
			// and show the dialog.
			case R.id.family_disease_layout:
				dialog.setTitle("家族病史");
				// The field is cleared first so text typed for another row does not appear when
				// this row's key has no value yet.
				dialog.setEditContent("");
				dialog.setEditHint("例，糖尿病、高血压等。");
				// When a value is stored, it is put back into the field and also passed to
				// setSelection.
				if(customeMap.get("familyMecidalHistory")!=null){
					dialog.setEditContent(customeMap.get("familyMecidalHistory"));
					dialog.setSelection(customeMap.get("familyMecidalHistory"));
				}
				// Cancel only dismisses the dialog; customeMap and the row's view keep their
				// earlier value.
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						// Empty input keeps the dialog open and shows a toast. So a stored entry
						// can be replaced through this dialog but never cleared back to empty.
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("familyMecidalHistory",content);
							family_disease_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps as the family-history row, using the allergicHistory key and
			// guo_min_content.
			case R.id.guo_min_layout:
				dialog.setTitle("过敏史");
				dialog.setEditContent("");
				dialog.setEditHint("例，花粉过敏等。");
				if(customeMap.get("allergicHistory")!=null){
					dialog.setEditContent(customeMap.get("allergicHistory"));
					dialog.setSelection(customeMap.get("allergicHistory"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("allergicHistory",content);
							guo_min_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the presentDisease key and xian_bing_content.
			case R.id.xian_bing_layout:
				dialog.setTitle("现病史");
				dialog.setEditContent("");
				dialog.setEditHint("请输入现病史。");
				if(customeMap.get("presentDisease")!=null){
					dialog.setEditContent(customeMap.get("presentDisease"));
					dialog.setSelection(customeMap.get("presentDisease"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("presentDisease",content);
							xian_bing_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the anamnesis key and ji_wang_content.
			case R.id.ji_wang_layout:
				dialog.setTitle("既往史");
				dialog.setEditContent("");
				dialog.setEditHint("请输入既往病史。");
				if(customeMap.get("anamnesis")!=null){
					dialog.setEditContent(customeMap.get("anamnesis"));
					dialog.setSelection(customeMap.get("anamnesis"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("anamnesis",content);
							ji_wang_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the smokingHistory key and smoke_content.
			case R.id.smoke_layout:
				dialog.setTitle("吸烟史");
				dialog.setEditContent("");
				dialog.setEditHint("例，吸烟12年。");
				if(customeMap.get("smokingHistory")!=null){
					dialog.setEditContent(customeMap.get("smokingHistory"));
					dialog.setSelection(customeMap.get("smokingHistory"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("smokingHistory",content);
							smoke_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the alcoholIntakeHistory key and drink_content.
			case R.id.drink_layout:
				dialog.setTitle("饮酒史");
				dialog.setEditContent("");
				dialog.setEditHint("例，少量饮白酒。");
				if(customeMap.get("alcoholIntakeHistory")!=null){
					dialog.setEditContent(customeMap.get("alcoholIntakeHistory"));
					dialog.setSelection(customeMap.get("alcoholIntakeHistory"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("alcoholIntakeHistory",content);
							drink_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the eatingHabits key and eat_content.
			case R.id.eat_layout:
				dialog.setTitle("饮食习惯");
				dialog.setEditContent("");
				dialog.setEditHint("例，高油高盐。");
				if(customeMap.get("eatingHabits")!=null){
					dialog.setEditContent(customeMap.get("eatingHabits"));
					dialog.setSelection(customeMap.get("eatingHabits"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("eatingHabits",content);
							eat_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;

			// Same steps, using the sportHabits key and sport_content.
			case R.id.sport_layout:
				dialog.setTitle("运动习惯");
				dialog.setEditContent("");
				dialog.setEditHint("例，每周运动5小时。");
				if(customeMap.get("sportHabits")!=null){
					dialog.setEditContent(customeMap.get("sportHabits"));
					dialog.setSelection(customeMap.get("sportHabits"));
				}
				dialog.setCancleButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				});
				dialog.setSureButton(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String content = dialog.getContent();
						if(!TextUtils.isEmpty(content)) {
							customeMap.put("sportHabits",content);
							sport_content.setText(content);
							dialog.dismiss();
						}else {
							mToast.settext("请输入内容");
						}
					}
				});
				dialog.show();
				break;
		}
	}
	@Override
	public void executeFamilyMember(FamilyMember data) {
		if(data!=null &&data.getEhrAnamnesis()!=null &&data.getEhrPersonHabit()!=null){
			try {
				// A missing key reads as empty and only that field is skipped; the literal text
				// "null" is also treated as no value.
				if(data.getEhrAnamnesis().optString("familyMecidalHistory")!=null && !TextUtils.isEmpty(data.getEhrAnamnesis().optString("familyMecidalHistory"))&&
						!data.getEhrAnamnesis().getString("familyMecidalHistory").equals("null")){
					family_disease_content.setText(data.getEhrAnamnesis().getString("familyMecidalHistory"));
					customeMap.put("familyMecidalHistory",data.getEhrAnamnesis().getString("familyMecidalHistory"));
				}
				if(data.getEhrAnamnesis().optString("allergicHistory")!=null && !TextUtils.isEmpty(data.getEhrAnamnesis().optString("allergicHistory"))&&
						!data.getEhrAnamnesis().getString("allergicHistory").equals("null")){
					guo_min_content.setText(data.getEhrAnamnesis().getString("allergicHistory"));
					customeMap.put("allergicHistory",data.getEhrAnamnesis().getString("allergicHistory"));
				}
				if(data.getEhrAnamnesis().optString("presentDisease")!=null && !TextUtils.isEmpty(data.getEhrAnamnesis().optString("presentDisease"))&&
						!data.getEhrAnamnesis().getString("presentDisease").equals("null")){
					xian_bing_content.setText(data.getEhrAnamnesis().getString("presentDisease"));
					customeMap.put("presentDisease",data.getEhrAnamnesis().getString("presentDisease"));
				}
				if(data.getEhrAnamnesis().optString("anamnesis")!=null && !TextUtils.isEmpty(data.getEhrAnamnesis().optString("anamnesis"))&&
						!data.getEhrAnamnesis().getString("anamnesis").equals("null")){
					ji_wang_content.setText(data.getEhrAnamnesis().getString("anamnesis"));
					customeMap.put("anamnesis",data.getEhrAnamnesis().getString("anamnesis"));
				}


				// The four habit keys come from the second object and pass the same three checks
				// as the anamnesis keys.
				if(data.getEhrPersonHabit().optString("smokingHistory")!=null && !TextUtils.isEmpty(data.getEhrPersonHabit().optString("smokingHistory"))&&
						!data.getEhrPersonHabit().getString("smokingHistory").equals("null")){
					smoke_content.setText(data.getEhrPersonHabit().getString("smokingHistory"));
					customeMap.put("smokingHistory",data.getEhrPersonHabit().getString("smokingHistory"));
				}
				if(data.getEhrPersonHabit().optString("alcoholIntakeHistory")!=null && !TextUtils.isEmpty(data.getEhrPersonHabit().optString("alcoholIntakeHistory"))&&
						!data.getEhrPersonHabit().getString("alcoholIntakeHistory").equals("null")){
					drink_content.setText(data.getEhrPersonHabit().getString("alcoholIntakeHistory"));
					customeMap.put("alcoholIntakeHistory",data.getEhrPersonHabit().getString("alcoholIntakeHistory"));
				}
				if(data.getEhrPersonHabit().optString("eatingHabits")!=null && !TextUtils.isEmpty(data.getEhrPersonHabit().optString("eatingHabits"))&&
						!data.getEhrPersonHabit().getString("eatingHabits").equals("null")){
					eat_content.setText(data.getEhrPersonHabit().getString("eatingHabits"));
					customeMap.put("eatingHabits",data.getEhrPersonHabit().getString("eatingHabits"));
				}
				if(data.getEhrPersonHabit().optString("sportHabits")!=null&& !TextUtils.isEmpty(data.getEhrPersonHabit().optString("sportHabits"))&&
						!data.getEhrPersonHabit().getString("sportHabits").equals("null")){
					sport_content.setText(data.getEhrPersonHabit().getString("sportHabits"));
					customeMap.put("sportHabits",data.getEhrPersonHabit().getString("sportHabits"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Required by FamilyMemberView; this screen only requests a single member, so the list result
	 * has no use here.
	 */
	@Override
	public void executeFamilyMemberList(List<FamilyMember> data) {

	}

	@Override
	public void onFailure(String errorMsg) {
		// Shows the presenter's error text; customeMap and the views stay as they were.
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginFailure(String errorMsg) {
		//登陆失效
		Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		// After showing the message, hands off to the application's relogin for this activity.
		MyApplication.relogin(this);
	}

	@Override
	protected void onDestroy() {
		// A showing dialog is cancelled so it does not outlive the activity's window, and the
		// field is nulled so the dialog is not used after destroy.
		super.onDestroy();
		if(dialog!=null){
			dialog.cancel();
			dialog=null;
		}
		
	}
}
