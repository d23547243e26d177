/*
 * Posts a JSON body through OkHttpNetTask and turns the string reply into calls on a UserListener.
 * Each method unwraps the reply with ResultParser and reads its code. For 100000 it parses the
 * result object with UserParser and calls onSuccess with a number naming the operation: 2 for
 * query, 5 for login and 6 for register. No state is kept between calls, because each request
 * builds its own parsers and callback.
 */
package com.bralario.aihealth.model.user;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.User;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.bralario.aihealth.parser.UserParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModelImpl implements UserModel {


	@Override
	public void queryUser(String url, JSONObject jsonobj, final UserListener listener) {
		OkHttpNetTask.post(true,url,jsonobj,new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}
			@Override
			public void onSuccess(byte[] data) {

			}

			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Result result1 = new ResultParser().parse(json);
					// The code string is parsed again in each branch. 100000 yields a user, 500002
					// goes to onRelogin with the server message, and any other code goes to
					// onFailure.
					if(Integer.parseInt(result1.getCode()) == 100000) {
						JSONObject jsonRes = result1.getResult();
						User user = new UserParser().parse(jsonRes);
						// Query passes an empty loginType, because only login has one to echo
						// back.
						listener.onSuccess("", user, 2);
					} else if (Integer.parseInt(result1.getCode()) == 500002) {
						// 重新登录
						listener.onRelogin(result1.getMessage());
					}  else {
						// A null exception marks a refusal carried in the reply's code. Parse
						// errors and transport errors pass their exception instead.
						listener.onFailure("", result1.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure("", "数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("", "网络忙请稍后再试", e);
			}
		});

	}

	/**
	 * loginType is echoed back unchanged in every callback, so the listener can match the reply to
	 * the login request it made.
	 */
	@Override
	public void login(final String loginType, final String url, JSONObject jsonobj, final UserListener listener) {

		OkHttpNetTask.post(true, url,jsonobj,new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}
			@Override
			public void onSuccess(byte[] data) {

			}
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Result result1 = new ResultParser().parse(json);
						if (Integer.parseInt(result1.getCode()) == 100000) {
							JSONObject jsonRes = result1.getResult();
							User user = new UserParser().parse(jsonRes);
							listener.onSuccess(loginType, user, 5);
						} else if (Integer.parseInt(result1.getCode()) == 500002) {
							// 重新登录
							listener.onRelogin(result1.getMessage());
						} else {
							listener.onFailure(loginType, result1.getMessage(), null);
						}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure(loginType, "数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure(loginType, "网络忙请稍后再试", e);
			}
		});
	}

	@Override
	public void register(String url, JSONObject jsonobj, final UserListener listener) {
		OkHttpNetTask.post(true, url,jsonobj,new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(InputStream inputStream) {

			}
			@Override
			public void onSuccess(byte[] data) {

			}
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					Result result1 = new ResultParser().parse(json);
					// Unlike query and login, register has no 500002 branch, so that code reaches
					// onFailure with the server message.
					if(Integer.parseInt(result1.getCode()) == 100000) {
						JSONObject jsonRes = result1.getResult();
						User user = new UserParser().parse(jsonRes);
						listener.onSuccess("", user, 6);
					}  else {
						listener.onFailure("", result1.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure("", "数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("", "网络忙请稍后再试", e);
			}
		});
	}

	/**
	 * The int passed to onSuccess identifies the calling operation (2, 5 or 6 above). onFailure
	 * carries the exception for JSON and transport errors, and null when the reply had a
	 * non-matching code.
	 */
	public interface UserListener {

		void onSuccess(String loginType, User user, int type);

		void onFailure(String loginType, String message, Exception e);
		void onRelogin(String message);
	}
	
}
