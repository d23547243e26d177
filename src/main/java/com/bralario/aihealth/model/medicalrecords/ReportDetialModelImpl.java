/*
 * Requests report details with a JSON POST and dispatches the reply by its "code" field. Code
 * 100000 sends the raw string to onSuccess, 500002 calls MyApplication.relogin with the stored
 * context, and other codes send ResultParser's message to onFailure.
 */
package com.bralario.aihealth.model.medicalrecords;

import android.app.Activity;
import android.content.Context;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetialModelImpl implements ReportDetialModel {
  /**
   * Cast to Activity in the relogin branch, so it must be one.
   */
  private Context context;
	public ReportDetialModelImpl(Context context){
	  this.context =context;
	}
	@Override
	public void getReportDetial(String url, JSONObject json, final ReportDetialModelImpl.ReportDetialListener listener) {
		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					// A reply without "code" throws here and is reported to the listener as a failure.
					if (obj.getString("code").equals("100000")) {
						listener.onSuccess(data);
					}else if (obj.getString("code").equals("500002")){
						// Neither listener method runs after relogin.
						MyApplication.relogin((Activity) context);
					}  else {
						Result result = new ResultParser().parse(obj);
						listener.onFailure(result.getMessage());
					}

				} catch (JSONException e) {
					// Unparseable replies are logged and reported to the listener.
					e.printStackTrace();
					listener.onFailure("数据返回异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Same fixed message as the JSON parse error path.
				listener.onFailure("数据返回异常");
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}
		});
	}

	/**
	 * Both callbacks carry a String: the full reply on success, a message on failure.
	 */
	public interface ReportDetialListener{
		void onSuccess(String data);
		void onFailure(String data);
	}
}
