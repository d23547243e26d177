/*
 * Posts a JSON body to the given URL for prescription details and routes the reply by its "code"
 * field. Code 100000 forwards the raw text to onSuccess, 500002 triggers MyApplication.relogin on
 * the stored context, and other codes pass ResultParser's message to onFailure. Network errors and
 * bad JSON give onFailure a fixed message.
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

public class PrescriptionDetailModelImpl implements PrescriptionDetailModel {
  /**
   * Must be an Activity, since the relogin branch casts it.
   */
  private Context context;
	public PrescriptionDetailModelImpl(Context context){
	  this.context = context;
	}
	@Override
	public void getPrescriptionDetail(String url, JSONObject json, final PrescriptionDetailListener listener) {

		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					// A missing "code" field throws JSONException, reported as a failure below.
					if (obj.getString("code").equals("100000")) {
						listener.onSuccess(data);
					}else if (obj.getString("code").equals("500002")){
						// The listener is not called on this path.
						MyApplication.relogin((Activity) context);
					}  else {
						Result result = new ResultParser().parse(obj);
						listener.onFailure(result.getMessage());
					}

				} catch (JSONException e) {
					// Parse errors end here and are reported to the listener as a failure.
					e.printStackTrace();
					listener.onFailure("数据返回异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Any transport exception maps to the same fixed message as a parse error, so the
				// listener cannot tell the two apart.
				listener.onFailure("数据返回异常");
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}
		});
	}

	public interface PrescriptionDetailListener{
		void onSuccess(String data);
		void onFailure(String data);
	}
}
