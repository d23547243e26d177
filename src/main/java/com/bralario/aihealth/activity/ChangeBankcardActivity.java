/*
 * Lets the user replace the bank card bound to an applicant and insured person: it loads the
 * supported bank list and the currently bound card, shows the card number masked, and formats new
 * input into groups of four digits. Card numbers are sent to the bank/getBankInfo service through
 * the result presenter with request code 17 to identify the bank, or 42 to confirm a change. Both
 * answers come back through executeResult. On a confirmed change, the next step opens with request
 * code 1004, and a close flag returned from it is passed back up to this screen's caller.
 */
package com.bralario.aihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.AppConfig;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.customview.OptionsPopupWindow;
import com.bralario.aihealth.javabean.Bank;
import com.bralario.aihealth.javabean.Bankcard;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenter;
import com.bralario.aihealth.presenter.bankcard.BankcardPresenterImpl;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.viewInterface.bankcard.BankcardView;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 修改银行卡Activity
 */
public class ChangeBankcardActivity extends BaseActivity implements View.OnClickListener, BankcardView, ResultView {

	private ImageView back_btn;
	
	/**
	 * Launch intent; its applicantId, insuredId, idCardName and idCard extras are read again when
	 * building requests and the next screen's intent.
	 */
	private Intent dataIntent;
	private TextView top_title, toubaoname_tv, toubao_idcardtype_tv, toubao_idcard_tv;
	private EditText bankname_edit, bank_idcard_edit;
	private Button nextbtn;
	private String koukuanStr = "《扣款须知》";
	/**
	 * Bank resolved for the current number, either from the bound card or from the latest
	 * successful lookup; the next button compares its name with the bank name field.
	 */
	private Bank inputBank = null;
	String afterStr = "";
	String beforeStr = "";
	String changeStr = "";
	String exp = "";
	String token = "";
	/**
	 * While true, onTextChanged records the user's cursor position; it is cleared while the
	 * watcher rewrites the text itself.
	 */
	boolean changeIndex = true;
	/**
	 * Full unmasked number of the bound card, sent in place of the masked text when the field is
	 * unchanged.
	 */
	String originalCardCode = "";
	/**
	 * Masked text as first displayed; equality with the field text means the user has not edited
	 * the number.
	 */
	String currentBankCode = "";
	boolean hasAlter = false;
	// 初始光标位置
	int index = 0;
	
	private BankcardPresenter bankPresenter;
	private Bankcard bankcard;
	private ResultPresenter resultPresenter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bankPresenter = new BankcardPresenterImpl(this);
		resultPresenter = new ResultPresenterImpl(this);
		dataIntent = getIntent();
		setContentView(R.layout.change_bankcard);
		initView();
		// Both requests run after initView and after dataIntent is set, because their callbacks
		// write into the views and configBankCardParams reads the intent.
		bankPresenter.getBankList(new JSONObject());
		// 获取已绑定的银行卡信息
		bankPresenter.getBindbankcard(configBankCardParams());
	}

	private void initView() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		nextbtn = (Button) findViewById(R.id.nextbtn);
		top_title = (TextView) findViewById(R.id.top_title);
		toubaoname_tv = (TextView) findViewById(R.id.toubaoname_tv);
		toubao_idcardtype_tv = (TextView) findViewById(R.id.toubao_idcardtype_tv);
		toubao_idcard_tv = (TextView) findViewById(R.id.toubao_idcard_tv);

		top_title.setText(getResources().getString(R.string.change_bankcard));
		bankname_edit = (EditText) findViewById(R.id.bankname_edit);
		bank_idcard_edit = (EditText) findViewById(R.id.bank_idcard_edit);

		back_btn.setOnClickListener(this);
		nextbtn.setOnClickListener(this);
		bankname_edit.setOnClickListener(this);
		bankPopwindow = new OptionsPopupWindow(this);

		bank_idcard_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 记录字符串的变化
				afterStr = s.toString();
				if (changeIndex) {
					index = bank_idcard_edit.getSelectionStart();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeStr = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text or an unchanged string skips reformatting and re-arms cursor
				// tracking; this is also how the recursion from setText below stops.
				if (!"".equals(s.toString()) && s.toString() != null && !beforeStr.equals(afterStr)) {
					// 设置光标移动标识
					changeIndex = false;
					// 清空所有空格 重新拼接空格
					char[] ch = (s.toString().replace(" ", "")).toCharArray();
					changeStr = "";
					for (int i = 0; i < ch.length; i++) {
						// Inserts a space after every fourth digit except at the end, so "12345"
						// becomes "1234 5".
						changeStr += ch[i] + (((i + 1) % 4 == 0 && (i + 1 != ch.length)) ? " " : "");
					}

					if (afterStr.length() > beforeStr.length()) {
						// 获取光标
						if (changeStr.length() == index + 1) {
							// Typing a fifth digit into "1234": index is 5 and changeStr "1234 5"
							// has length 6, so index becomes 6 - 5 + 5 = 6, the end of the text.
							index = changeStr.length() - afterStr.length() + index;
						}
						// A cursor landing just after a group's space position is pushed one
						// further, provided text remains beyond it.
						if (index % 5 == 0 && changeStr.length() > index + 1) {
							index += 1;
						}
					} else if (afterStr.length() < beforeStr.length()) {
						// On deletion, the cursor is shifted by the length difference between the
						// regrouped and the raw text, unless it sits right before a separator
						// inside the text.
						if ((index + 1) % 5 != 0 || index <= 0 || changeStr.length() <= index + 1) {
							index = changeStr.length() - afterStr.length() + index;
							if (afterStr.length() % 5 == 0 && changeStr.length() > index + 1) {
								index += 1;
							}
						}
					}
					// setText re-enters this watcher with changeIndex false; the nested pass sees
					// identical before and after text, takes the else branch and sets changeIndex
					// back to true.
					bank_idcard_edit.setText(changeStr);
					bank_idcard_edit.setSelection(index);
				} else {
					changeIndex = true;
				}
			}
		});

		bank_idcard_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field triggers a bank lookup (code 17) so the bank name follows the
				// typed number.
				if (!hasFocus) {
					if (!currentBankCode.equals(bank_idcard_edit.getText().toString())) {
						resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",
								configParams(bank_idcard_edit.getText().toString().replaceAll(" ", "")));
					} else {//现有的银行卡号
						resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",
								configParams(originalCardCode));
					}
				}
			}
		});
		bank_idcard_edit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Any delete key press clears the whole field rather than one character, so the
				// masked number is replaced as a whole.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					bank_idcard_edit.setText("");
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 
	 * Function: 显示该用户的银行卡信息
	 */
	@Override
	public void executeBankcard(List<Bankcard> listBankcard) {
	}

	@Override
	public void executeBankcard(Bankcard bankcard, int permissionFlag) {
		// The card is shown only when the presenter reports flag 2; otherwise the views keep their
		// empty state.
		if (permissionFlag == 2) {
			this.bankcard = bankcard;
			toubaoname_tv.setText(bankcard.getApplicantName());
			// An id type matching neither of the first two configured codes leaves the type label
			// unset.
			if (bankcard.getIdType().equals(AppConfig.cardtype[0])) {
				toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[0]);
			} else if (bankcard.getIdType().equals(AppConfig.cardtype[1])) {
				toubao_idcardtype_tv.setText(AppConfig.cardtypeStr[1]);
			}
			toubao_idcard_tv.setText(bankcard.getIdNumber());
			bankname_edit.setText(bankcard.getBankName());
			originalCardCode = bankcard.getBankcardCode();
			StringBuffer buffer= new StringBuffer();
			// For a 16-digit number this adds 8 asterisks, giving first four digits, "********",
			// last four digits.
			for (int i = 0; i < originalCardCode.length()-8; i++) {
				if (originalCardCode.length()-8 > 0) {
					buffer.append("*");
				}
			}
			String number = originalCardCode.substring(0, 4)+buffer.toString()+originalCardCode.substring(originalCardCode.length()-4, originalCardCode.length());
			bank_idcard_edit.setText(number);
			// * 放置光标到最后
			currentBankCode = bank_idcard_edit.getText().toString();
			bank_idcard_edit.setSelection(currentBankCode.length());
			inputBank = new Bank();
			inputBank.setName(bankcard.getBankName());
			// Seeding inputBank lets the next button pass its bank name check without a new
			// lookup.
			inputBank.setBankId(bankcard.getBankId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn: {
			finish();
		}
			break;
		case R.id.bankname_edit: {

			// Tapping the bank name does not pick from the list; it looks up the bank of the
			// current number, unmasked when the field is unchanged.
			if (!currentBankCode.equals(bank_idcard_edit.getText().toString())) {
				resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",
						configParams(bank_idcard_edit.getText().toString().replaceAll(" ", "")));
			} else {
				resultPresenter.getResult(17, UrlConfig.AIServiceUrl + "bank/getBankInfo",
						configParams(originalCardCode));
			}
		}
			break;
		case R.id.nextbtn: {
			if (bankname_edit.getText().toString().equals("")) {
				Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
				return;
			}
			// The length check counts the grouping spaces, so "1234 5678 901" (13 characters, 11
			// digits) passes.
			if (bank_idcard_edit.getText().toString().length() < 12) {
				Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (inputBank == null) {
				Toast.makeText(this, "暂不支持该银行卡，请从列表选择支持的银行！", Toast.LENGTH_SHORT).show();
				return;
			}

			// Fails when the bank name text was changed without a matching lookup, such as after
			// picking another bank in the popup.
			if (!inputBank.getName().equals(bankname_edit.getText().toString())) {
				Toast.makeText(this, "银行卡号和选择银行不一致", Toast.LENGTH_SHORT).show();
				return;
			}

			// 判断银行卡号是否更新
			if (!currentBankCode.equals(bank_idcard_edit.getText().toString())&&(bankcard == null || !bankcard.getBankcardCode().equals(bank_idcard_edit.getText().toString().replaceAll(" ", "")))) {
				resultPresenter.getResult(42, UrlConfig.AIServiceUrl + "bank/getBankInfo",
						configParams(bank_idcard_edit.getText().toString().replaceAll(" ", "")));
			}else{
				Toast.makeText(this, "新旧银行卡号一致，无需修改", Toast.LENGTH_SHORT).show();
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void showProgress() {
		
	}

	@Override
	public void hideProgress() {
		
	}

	@Override
	public void showLoadFailMsg(String str) {
		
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

	/**
	 * 拼银行卡请求的Json
	 */
	private JSONObject configBankCardParams() {
		// 拼凑请求参数
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("applicantId", dataIntent.getStringExtra("applicantId"));
			jsonObj.put("insuredId", dataIntent.getStringExtra("insuredId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	OptionsPopupWindow bankPopwindow;

	@Override
	public void executeBank(List<Bank> banklist) {
		for (int i = 0; i < banklist.size(); i++) {
			// Names are appended, so a second delivery of the list would duplicate entries in the
			// picker.
			bankArray.add(banklist.get(i).getName());
		}
		bankPopwindow.setPicker(bankArray);
		bankPopwindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Only the displayed name changes here; inputBank keeps the bank from the last
				// lookup.
				bankname_edit.setText(bankArray.get(options1));
			}
		});
	}

	ArrayList<String> bankArray = new ArrayList<String>();

	@Override
	public void showFailMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginFailure(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		// Shows the message, then hands control to the application's relogin flow.
		MyApplication.relogin(ChangeBankcardActivity.this);
	}

	/**
	 * Wraps the digits-only card number as the bankCard field expected by bank/getBankInfo.
	 */
	JSONObject configParams(String banknumber) {
		// 拼凑请求参数
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("bankCard", banknumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}

	@Override
	public void executeResult(JSONObject json, int status) {
		// Code 17 only fills the bank name and moves the picker to the matching entry; return
		// stops at the first match.
		if (status == 17) {
			try {
				if (json.getBoolean("flag")) {
					inputBank = new Bank();
					bankname_edit.setText(json.getString("bankName"));
					inputBank.setBankId(Integer.parseInt(json.getString("bankId")));
					inputBank.setName(json.getString("bankName"));
					for (int i = 0; i < bankArray.size(); i++) {
						if (bankArray.get(i).equals(inputBank.getName())) {
							bankPopwindow.setSelectOptions(i);
							return;
						}
					}
				} else {
					Toast.makeText(this, "暂不支持该银行卡，请从列表选择支持的银行！", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (status == 42) {
			try {
				if (json.getBoolean("flag")) {
					inputBank = new Bank();
					bankname_edit.setText(json.getString("bankName"));
					inputBank.setBankId(Integer.parseInt(json.getString("bankId")));
					inputBank.setName(json.getString("bankName"));
					
					// 返回数据跳转下个页面
					Intent intent = new Intent(this, ChangeBankCardTwoActivity.class);
					// Phone number is null when no bound card was loaded.
					intent.putExtra("phonenumber", bankcard == null ? null : bankcard.getPhoneNumber());
					intent.putExtra("applicantId", dataIntent.getStringExtra("applicantId"));
					intent.putExtra("insuredId", dataIntent.getStringExtra("insuredId"));
					intent.putExtra("bankId", String.valueOf(inputBank.getBankId()));
					intent.putExtra("idCardName", getIntent().getStringExtra("idCardName"));
					intent.putExtra("idCard", getIntent().getStringExtra("idCard"));
					intent.putExtra("bankCardCode", (bank_idcard_edit.getText().toString()).replaceAll(" ", ""));
					
					startActivityForResult(intent, 1004);
				} else {
					Toast.makeText(this, "暂不支持该银行卡，请从列表选择支持的银行！", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1004) {
			if (data != null) {
				// When the second step reports close=true, this screen returns the same flag with
				// RESULT_OK and finishes, so its caller can close as well.
				if (data.hasExtra("close")) {
					if (data.getBooleanExtra("close", false)) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("close", true);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				}
			}
		}
	}
}
