/*
 * Posts a report query as JSON and turns the reply into a single ReportQueryListener call chosen
 * by the reply's "code". Code 100000 passes the raw text to onSuccess. Any other code except
 * 500002 passes ResultParser's message to onFailure.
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

public class ReportQueryModelImpl implements ReportQueryModel {
    /**
     * Only used by the relogin branch, which requires it to be an Activity.
     */
    private Context context;
    public ReportQueryModelImpl(Context context){
        this.context =context;
    }
	@Override
	public void getReportQuery(String url, JSONObject json, final ReportQueryListener listener) {
		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {

			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject obj = new JSONObject(response);
					// A missing "code" throws JSONException, reported to the listener as a failure.
					if (obj.getString("code").equals("100000")) {
						// The whole reply is forwarded, not just part of it.
						listener.onSuccess(response);
					}else if (obj.getString("code").equals("500002")){
						// Code 500002 leads to MyApplication.relogin and no listener callback.
						MyApplication.relogin((Activity) context);
					}  else {
						Result result = new ResultParser().parse(obj);
						listener.onFailure(result.getMessage());
					}

				} catch (JSONException e) {
					// Parse failures are logged and reported to the listener.
					e.printStackTrace();
					listener.onFailure("数据返回异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Transport errors give the same fixed message as unparseable JSON.
				listener.onFailure("数据返回异常");
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}
		});
	}

	public interface ReportQueryListener{
	    void onSuccess(String data);
    	void onFailure(String data);
    }
}
