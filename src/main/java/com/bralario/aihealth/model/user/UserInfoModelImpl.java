package com.bralario.aihealth.model.user;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.UserInfo;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModelImpl implements UserInfoModel {

	@Override
	public void registerAndcreate(String url, JSONObject jsonobj, final UserInfoListener listener) {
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
					// Only code 100000 counts as success; any other code passes the server's
					// message on. A non-numeric code throws NumberFormatException, which the catch
					// below does not handle.
					if(Integer.valueOf(result1.getCode()) == 100000) {
						JSONObject jsonRes = result1.getResult();
						// The result object is converted to text and back so Gson can map its
						// fields onto UserInfo by name.
						UserInfo user = new Gson().fromJson(jsonRes.toString(), UserInfo.class);
						listener.onSuccess(user);
					}  else {
						listener.onFailure(result1.getMessage());
					}
				} catch (JSONException e) {
					// A malformed response prints the trace and reaches the caller as the same
					// fixed message used for transport failures.
					e.printStackTrace();
					listener.onFailure("网络忙，请稍后再试！");
				}	
			}

			@Override
			public void onFailure(Exception e) {
				// Transport failures reach the caller as a fixed user-facing message; the
				// exception itself is dropped.
				listener.onFailure("网络忙，请稍后再试！");
			}
		});
	}


	/**
	 * Receives exactly one callback per successful parse or network failure, and a failure
	 * callback when the response is not valid JSON.
	 */
	public interface UserInfoListener {

		void onSuccess(UserInfo user);

		void onFailure(String message);
	}
}
