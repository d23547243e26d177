/*
 * Runs an authorization step before a report PDF is opened. It fetches the member's phone number,
 * sends a verification code to it and submits that code to enable access. setinfo stores the
 * member and report details and starts the phone lookup, and the number is shown masked. The code
 * button sends the code through a ResultPresenter, whose executeResult keeps the returned exp and
 * token, and starts a 60-second countdown. Confirm posts these values, and on success it opens
 * PDFWebViewActivity and sends message 3 to the caller's Handler.
 */
package com.bralario.aihealth.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralario.aihealth.R;
import com.bralario.aihealth.ToastUtils;
import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.activity.PDFWebViewActivity;
import com.bralario.aihealth.common.UrlConfig;
import com.bralario.aihealth.javabean.AuthorizationBean;
import com.bralario.aihealth.javabean.AuthorizationPhoneBean;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.presenter.result.ResultPresenter;
import com.bralario.aihealth.presenter.result.ResultPresenterImpl;
import com.bralario.aihealth.utils.CommonUtils;
import com.bralario.aihealth.utils.StringUtil;
import com.bralario.aihealth.viewInterface.result.ResultView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizationDialog extends Dialog implements View.OnClickListener,ResultView{
	private EditText checkNumber;
	private TextView phoneNumber;
	private TextView cancal,sure;
	private LinearLayout progress_view;
	private Button request;
	private String number="";
	private String checkNumbers="";
	private CheckBox cb;
	private Handler mHandler;
	private String idType;
	private String idNo;
	private ToastUtils mToast;
	private String code = "";
	/**
	 * exp and token stay empty until the send-code reply fills them through executeResult;
	 * confirming before that posts empty strings.
	 */
	private String exp = "";
	private String token = "";

	private Context context;
	private String pdf; //报告地址
	private String pdfTitle;//报告名称
	private ResultPresenter resultPresenter;
	private int memberId;
	private String responseNumber;//接口获取到的手机号

	public AuthorizationDialog(Context context,int theme) {
		super(context, R.style.dialogStyle);
		this.mHandler=mHandler;
		initView(context);
	}
	/**
	 * This constructor sets context and mHandler, which the confirm path uses to start the PDF
	 * activity and send message 3.
	 */
	public AuthorizationDialog(Context context,Handler mHandler) {
		this(context, R.style.dialogStyle);
		this.context=context;
		this.mHandler=mHandler;
		initView(context);
	}

	protected AuthorizationDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, R.style.dialogStyle);
		initView(context);
	}

	private void initView(final Context context) {
		setContentView(R.layout.authorizationdialog_layout);
		resultPresenter = new ResultPresenterImpl(AuthorizationDialog.this);
		mToast=new ToastUtils(context);
		phoneNumber=(TextView)findViewById(R.id.phonenumber);
		checkNumber=(EditText)findViewById(R.id.number_et);
		cb=(CheckBox)findViewById(R.id.checkbox);
		request=(Button)findViewById(R.id.requestnumber);
		cancal=(TextView)findViewById(R.id.cancal);
		sure=(TextView)findViewById(R.id.sure);
		request.setOnClickListener(this);
		cancal.setOnClickListener(this);
		sure.setOnClickListener(this);
		progress_view = (LinearLayout) findViewById(R.id.progress_view);
	}

	/**
	 * Posts idType and idNo to the lookup endpoint and shows the progress view until a reply or a
	 * failure. Code 100000 is success, 500002 leads to relogin, and any other code shows a failure
	 * toast.
	 */
	private void initData(){
		progress_view.setVisibility(View.VISIBLE);
		OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				Log.d("获取就诊人手机号", ""+response);
				try {
					JSONObject js=new JSONObject(response);
					if(js.getString("code").equals("100000")) {
						AuthorizationPhoneBean authorizationPhoneBean = new Gson().fromJson(response, AuthorizationPhoneBean.class);
						if(authorizationPhoneBean.getData()!=null && !( authorizationPhoneBean.getData().equals("") )){
							responseNumber = authorizationPhoneBean.getData();
							// Keeps the first three and the last four of eleven characters, so
							// 12345678901 becomes 123****8901. The number needs at least 11
							// characters for these substrings.
							String maskedNumber = responseNumber.substring(0, 3) + "****" + responseNumber.substring(7, 11);
							phoneNumber.setText(maskedNumber+"");
						}
						progress_view.setVisibility(View.GONE);
					}else if(js.getString("code").equals("500002")) {
						MyApplication.relogin((Activity) context);
						progress_view.setVisibility(View.GONE);
					} else{
						progress_view.setVisibility(View.GONE);
						mToast.settext("获取手机号失败");
					}
				} catch (JSONException e) {
					// On a JSON error the progress view is hidden and a failure toast shown.
					e.printStackTrace();
					progress_view.setVisibility(View.GONE);
					mToast.settext("获取手机号失败");
				}
			}

			@Override
			public void onFailure(Exception e) {
				Log.d("获取就诊人手机号", ""+e);
				mToast.settext("获取手机号失败");
				progress_view.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(InputStream stream) {
			}

			@Override
			public void onSuccess(byte[] bytes) {
			}
		};

		String url = UrlConfig.AIServiceUrl_ehr + "newhis/mobile/get";

		JSONObject params = new JSONObject();
		try {
			params.put("idType",idType);
			params.put("idNo", idNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpNetTask.post(true, url, params, callback);
	}

	/**
	 * Calling this is what starts the phone lookup. Without it responseNumber stays null, and both
	 * buttons only show the no-valid-number toast.
	 */
	public void setinfo(int memberId,String idType,String idNo,String pdf,String pdfTitle){
		this.memberId = memberId;
		this.idType=idType;
		this.idNo=idNo;
		this.pdf=pdf;
		this.pdfTitle = pdfTitle;
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.requestnumber:
				// An invalid number starts no timer and sends no code.
				if(responseNumber==null || !StringUtil.isMobileNO(responseNumber)){
					Toast.makeText(getContext(), "未获取到有效的手机号码", Toast.LENGTH_SHORT).show();
				}else{
					// Each tap starts a new 60-second countdown timer, cancelling any earlier one.
					if (messageTimer != null) {
						messageTimer.cancel();
					}
					messageTimer = new Timer();
					// The first tick comes after one second, so the button keeps its label and
					// stays enabled until then. Tag 7 matches the case that executeResult handles.
					messageTimer.schedule(new SecondCounter(), 1000, 1000);
					resultPresenter.getResult(7, UrlConfig.AIServiceUrl + "verifycode/sendVerifyCode", configSendcodeParams());
				}
				break;
			case R.id.cancal:
				dismiss();
				break;

			case R.id.sure:
				number=responseNumber;
				checkNumbers = checkNumber.getText().toString();
				// Only the length of 11 is checked here, not the isMobileNO rule used before
				// sending the code.
				if (number==null ||number.length() != 11) {
					mToast.settext("未获取到有效的手机号码");
				}else{
					if (checkNumber.length() == 0) {
						mToast.settext("请输入验证码");
					} else {
						OkHttpNetTask.ResultCallback callback = new OkHttpNetTask.ResultCallback() {
							@Override
							public void onSuccess(String response) {
								try {
									JSONObject js=new JSONObject(response);
									AuthorizationBean authorizationBean = new Gson().fromJson(response, AuthorizationBean.class);
									if(js.getString("code").equals("100000")) {
										// isData true means access was granted; false shows the
										// server's message.
										if(authorizationBean.isData()){
											if(pdf==null||pdf.equals("")){
												Toast.makeText(context,"没有查询到pdf报告地址",Toast.LENGTH_SHORT).show();
												dismiss();
											}else{
												Intent intent = new Intent(context,PDFWebViewActivity.class);
												intent.putExtra("url", CommonUtils.getWebOffice365Url(pdf));
												intent.putExtra("title", pdfTitle);
												intent.putExtra("shareUrl", pdf);
												context.startActivity(intent);
												// Sent to the constructor's Handler after the
												// activity starts and before the dialog dismisses.
												mHandler.sendEmptyMessage(3);
												dismiss();
											}

										}else{
											mToast.settext(authorizationBean.getMessage()+"");
										}
									}else if(js.getString("code").equals("500002")){
										MyApplication.relogin((Activity) context);
									} else{
										mToast.settext(authorizationBean.getMessage()+"");
									}
								} catch (JSONException e) {
									e.printStackTrace();
									mToast.settext("授权失败，请稍后再试");
								}
							}

							@Override
							public void onFailure(Exception e) {
								mToast.settext("授权失败，请稍后再试");
							}

							@Override
							public void onSuccess(InputStream stream) {
							}

							@Override
							public void onSuccess(byte[] bytes) {
							}
						};
						String url = UrlConfig.AIServiceUrl_ehr + "newhis/visit/enable";
						JSONObject params = new JSONObject();
						try {
							params.put("mobile", number);
							params.put("verifyCode", checkNumbers);
							params.put("exp", exp);
							params.put("token", token);
							params.put("memberId", memberId);
							// The checkbox state goes as a boolean, while the send-code request
							// sends the string "Y".
							params.put("isGrant", cb.isChecked());

						} catch (JSONException e) {
							e.printStackTrace();
						}
						OkHttpNetTask.post(true, url, params, callback);
					}
				}

				break;
			default:
				break;
		}
	}

	/*发送验证码 */
	JSONObject configSendcodeParams(){
		// A JSON failure is only logged, and the partly filled object is still returned.
		JSONObject js_post = new JSONObject();
		try {
			js_post.put("mobilePhone",responseNumber);
			js_post.put("isGrant","Y");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js_post;
	}

	/**
	 * Null while no countdown runs; a new tap and the end of the countdown both cancel it.
	 */
	Timer messageTimer;
	/**
	 * Bound to the looper of the thread that builds the dialog, so ticks posted from the Timer
	 * thread run there and can update views.
	 */
	Handler timerHandler = new Handler();

	/**
	 * Every second the Timer thread posts a decrement, so the label reads 59s, 58s and so on, and
	 * reaches 0 after 60 seconds.
	 */
	class SecondCounter extends TimerTask{
		int count = 60;

		@Override
		public void run() {
			timerHandler.post(new Runnable() {
				@Override

				public void run() {
					count--;

					updateSencondlable(count);
				}
			});
		}
	}

	/**
	 * At 0 the button is enabled again with its normal label and the timer is cancelled. Any other
	 * value, such as 42, shows "42s" and keeps the button disabled.
	 */
	public void updateSencondlable(int count){
		if(count == 0){
			request.setEnabled(true);
			request.setText("获取验证码");

			if(messageTimer != null){
				messageTimer.cancel();
			}
			messageTimer = null;
		}else {
			request.setText(count + "s");
			request.setEnabled(false);
		}
	}

	@Override
	public void executeResult(JSONObject response, int requestType) {
		// Only type 7, the send-code reply, is handled. If the reply lacks token, exp has already
		// been replaced while token keeps its earlier value.
		if(requestType==7)
			try {
				exp = response.getString("exp");
				token = response.getString("token");
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}

	@Override
	public void onLoginFailure(String status) {

	}

	/**
	 * A null msg shows as the text null.
	 */
	@Override
	public void showLoadFailMsg(String msg) {
		mToast.settext(msg+"");
	}

}
