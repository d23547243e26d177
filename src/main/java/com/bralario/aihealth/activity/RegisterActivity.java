/*
 * Runs the sign-up screen, where a user enters a mobile number, a verification code sent by SMS or
 * voice, and a password, then accepts the user agreement. Requesting a code checks the number,
 * starts a countdown that disables the trigger, and sends the number through ResultPresenter. The
 * reply's exp and token are stored in fields. The register button checks every input and needs
 * that exp/token pair before it passes all of it to UserPresenter. A reply of type 6 shows success
 * and closes the screen. Input listeners only recolour the register button; onDestroy cancels both
 * timers.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.presenter.user.UserPresenter;
import com.bralario.aihealth.presenter.user.UserPresenterImpl;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.bralario.aihealth.viewInterface.user.UserView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, UserView, ResultView {

	private Button registerbtn, back_btn, pswd_eye_btn;
	private TextView sendcode_tv, protocol_tv, login_tv, voice_code_tv;
	private EditText username_edit, password_edit, code_edit;
	private LinearLayout voice_code_layout;
	// 密码是否隐藏
	private boolean isHidden = true;
	/**
	 * alterStatus refreshes these three on every edit with trimmed text, and onClick overwrites
	 * them again with untrimmed text just before registering.
	 */
	private String phonenumber = "";
	private String password = "";
	private String code = "";
	/**
	 * exp and token stay empty until executeResult receives a code-request reply, and registration
	 * refuses to start while either is empty.
	 */
	private String exp = "";
	private String token = "";
	private CheckBox agree_box;
	/**
	 * Used both as the clickable span text and as the key ProtocolTextView.onClick compares
	 * against to decide which page to open.
	 */
	String protocolStr = "《示例应用用户协议》";
	private UserPresenter presenter;
	private ResultPresenter resultPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both presenters report back to this activity through the UserView and ResultView
		// callbacks below.
		presenter = new UserPresenterImpl(this);
		resultPresenter = new ResultPresenterImpl(this);
		setContentView(R.layout.register_layout);
		initView();
		// Integer division truncates the remaining time, so 42300 ms left shows "42s". The text
		// view stays disabled until onFinish restores its label.
		timer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				sendcode_tv.setText(millisUntilFinished / 1000 + "s");
				sendcode_tv.setEnabled(false);
			}

			@Override
			public void onFinish() {
				sendcode_tv.setEnabled(true);
				sendcode_tv.setText("获取验证码");
			}
		};
		// The voice timer runs 30 s and shows no countdown text; it only disables the layout and
		// greys its label until it finishes.
		timer1 = new CountDownTimer(30 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				voice_code_layout.setEnabled(false);
				voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_23));
			}

			@Override
			public void onFinish() {
				voice_code_layout.setEnabled(true);
				voice_code_tv.setTextColor(getResources().getColor(R.color.text_color_21));
			}
		};
	}

	private void initView() {
		back_btn = (Button) findViewById(R.id.back_btn);
		registerbtn = (Button) findViewById(R.id.registerbtn);
		pswd_eye_btn = (Button) findViewById(R.id.pswd_eye_btn);
		voice_code_layout = (LinearLayout) findViewById(R.id.voice_code_layout);
		username_edit = (EditText) findViewById(R.id.username_edit);
		code_edit = (EditText) findViewById(R.id.code_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		sendcode_tv = (TextView) findViewById(R.id.sendcode_tv);
		protocol_tv = (TextView) findViewById(R.id.protocol_tv);
		login_tv = (TextView) findViewById(R.id.login_tv);
		voice_code_tv = (TextView) findViewById(R.id.voice_code_tv);
		agree_box = (CheckBox) findViewById(R.id.agree_box);
		back_btn.setOnClickListener(this);
		registerbtn.setOnClickListener(this);
		pswd_eye_btn.setOnClickListener(this);
		sendcode_tv.setOnClickListener(this);
		login_tv.setOnClickListener(this);
		voice_code_layout.setOnClickListener(this);
		// The span covers all of protocolStr and is appended after the plain prefix, so only the
		// agreement title is tappable. LinkMovementMethod is what delivers taps to the
		// ClickableSpan.
		SpannableString pstr = new SpannableString(protocolStr);
		pstr.setSpan(new ProtocolTextView<String>(protocolStr, this), 0,
				protocolStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		protocol_tv.setText("我已阅读并同意");
		protocol_tv.append(pstr);
		protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
		// The three field watchers and the checkbox listener all funnel into alterStatus, so the
		// button colour tracks every input.
		username_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				alterStatus();
			}
		});

		code_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				alterStatus();
			}
		});
		password_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				alterStatus();
			}
		});
		agree_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				alterStatus();
			}
		});

	}

	/**
	 * Only the background changes; the button stays clickable, so onClick must repeat the full
	 * validation. Because values are trimmed here, a field of only spaces counts as empty.
	 */
	private void alterStatus() {
		phonenumber = username_edit.getText().toString().trim();
		password = password_edit.getText().toString().trim();
		code = code_edit.getText().toString().trim();
		if (phonenumber.equals("") || password.equals("") || code.equals("") || !agree_box.isChecked()) {
			registerbtn.setBackground(getResources().getDrawable(
					R.drawable.solid_d1d3da));
		} else {
			registerbtn.setBackground(getResources().getDrawable(
					R.drawable.solid_green));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Back and "login" both just close this screen, returning to whatever activity launched
		// it.
		switch (v.getId()) {
			case R.id.back_btn: {
				finish();
			}
			break;
			case R.id.login_tv: {
				finish();
			}
			break;
			case R.id.pswd_eye_btn: {
				if (isHidden) {
					// 设置密码为可见的
					password_edit
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					pswd_eye_btn.setBackgroundResource(R.drawable.pswdvisable);
				} else {
					// 设置密码为隐藏的
					password_edit
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					pswd_eye_btn.setBackgroundResource(R.drawable.pswdinvisable);
				}
				// 取反
				isHidden = !isHidden;
				// 刷新
				password_edit.postInvalidate();
				// 光标移到结尾
				CharSequence text = password_edit.getText();
				// The selection call needs a Spannable, so the cast is guarded; the cursor ends up
				// after the last character once masking is toggled.
				if (text instanceof Spannable) {
					Spannable spanText = (Spannable) text;
					Selection.setSelection(spanText, text.length());
				}
			}
			break;
			// Checks run in a fixed order: number empty, number format, code empty, password
			// empty, password format, no code requested yet, agreement unticked. The first failure
			// shows one toast and returns. These checks use untrimmed text, unlike alterStatus.
			case R.id.registerbtn: {
				if (username_edit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isMobileNO(username_edit.getText().toString()) == false)

				{
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (code_edit.getText().length() == 0) {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password_edit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isPassword(password_edit.getText().toString()) == false)

				{
					Toast.makeText(this, "请输入6-18位数字、字母组合",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if(exp.equals("") || token.equals("")){
					Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!agree_box.isChecked()) {
					Toast.makeText(this, "请同意《用户注册协议》",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Re-reads untrimmed text, replacing the trimmed copies alterStatus stored, so
				// spaces typed in the code or password are sent as-is.
				phonenumber = username_edit.getText().toString();
				code = code_edit.getText().toString();
				password = password_edit.getText().toString();
				presenter.register(configRegisterParams());
			}
			break;
			case R.id.sendcode_tv: {
				if (username_edit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isMobileNO(username_edit.getText().toString()) == false)

				{
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The countdown starts before the request is sent, so it runs even when the
				// request fails.
				timer.start();
				// Request code 7 is how executeResult recognises the SMS reply.
				resultPresenter.getResult(7, UrlConfig.AIServiceUrl+"verifycode/sendVerifyCode", configSendcodeParams());
			}
			break;
			case R.id.voice_code_layout: {
				if (username_edit.getText().toString().equals("")) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (StringUtil.isMobileNO(username_edit.getText().toString()) == false)

				{
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				timer1.start();
				// Request code 44 marks the voice-code reply, handled the same way as 7 in
				// executeResult.
				resultPresenter.getResult(44, UrlConfig.AIServiceUrl + "verifycode/sendVoiceVerifyCode", configSendcodeParams());

			}
			break;
			default:
				break;
		}
	}
	//    mobile: 手机号
	//    password: 密码
	//    verifyCode: 验证码
	//    channel: 渠道
	//    token：token
	//    applicationId： 自定义应用ID
	JSONObject configRegisterParams() {
		// exp and token echo the last code-request reply. applicationId and channel are fixed
		// strings, while deviceType goes in as the integer 2. If a put throws, the partly filled
		// object is still returned.
		JSONObject params = new JSONObject();
		try {
			params.put("mobile", phonenumber);
			params.put("password", password);
			params.put("verifyCode", code);
			params.put("exp", exp);
			params.put("token", token);
			params.put("applicationId", "5");
			params.put("channel", "1");
			params.put("deviceType", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	JSONObject configSendcodeParams() {
		JSONObject params = new JSONObject();
		try {
			// Reads the field directly and untrimmed, rather than through the cached phonenumber.
			params.put("mobilePhone", username_edit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks from touching views after the activity is destroyed. The
		// null checks cover a destroy that happens before onCreate assigned the timers.
		if (timer != null) {
			timer.cancel();
		}
		if (timer1 != null) {
			timer1.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Assigned in onCreate and started only from onClick; timer drives the SMS link and timer1 the
	 * voice link.
	 */
	CountDownTimer timer;
	CountDownTimer timer1;

	/**
	 * Left empty, so a failed code request shows the user nothing.
	 */
	@Override
	public void showLoadFailMsg(String msg) {

	}

	@Override
	public void executeUser(String loginType, User data, int type) {
		// Only type 6 is handled as the registration reply; other types are ignored and the screen
		// stays open.
		if (type == 6) {
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void showUserFailMsg(String loginType, String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLoginFailure(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		// After showing the message, control passes to MyApplication.relogin with this activity.
		MyApplication.relogin(RegisterActivity.this);
	}

	@Override
	public void executeResult(JSONObject data, int requestCode) {
		// Both branches behave the same: the newest reply overwrites the stored pair. If "exp" is
		// missing, getString throws before either field changes. If only "token" is missing, exp
		// is updated but the old token remains, which can leave a mismatched pair.
		if (requestCode == 7) {
			try {
				exp = data.getString("exp");
				token = data.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (requestCode == 44) {
			try {
				exp = data.getString("exp");
				token = data.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Being an inner class, it launches through the enclosing activity's startActivity and can
	 * compare against protocolStr.
	 */
	public class ProtocolTextView<T> extends ClickableSpan {

		private Context mContext;
		private String clickStr;

		public ProtocolTextView(String textStr, Context context) {
			super();
			mContext = context;
			clickStr = textStr;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Colours the link with text_color_28 in place of the theme's link colour.
			ds.setColor(mContext.getResources().getColor(R.color.text_color_28));
			// 去掉下划线
			ds.setUnderlineText(false);

		}

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			// Only a span whose text equals protocolStr gets the title and agreement URL; any
			// other text would open WebViewActivity with no extras.
			if (clickStr.equals(protocolStr)) {
				intent.putExtra("title", protocolStr);
				intent.putExtra("url", UrlConfig.regist_protcal);
			}
			startActivity(intent);
		}
	}
}
