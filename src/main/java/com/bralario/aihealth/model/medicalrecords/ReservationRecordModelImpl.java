/*
 * Fetches and cancels reservation records, each by posting a JSON body to a caller-given URL and
 * routing the JSON reply by its "code" field. Both methods share one flow: 100000 forwards the raw
 * reply to the success callback, 500002 calls MyApplication.relogin with the stored context, and
 * other codes forward ResultParser's message to the failure callback. The two differ only in which
 * listener interface receives the outcome.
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

public class ReservationRecordModelImpl implements ReservationRecordModel {
    /**
     * Shared by both requests and cast to Activity when relogin is needed, so it must be an
     * Activity.
     */
    private Context context;
	public ReservationRecordModelImpl(Context context){
	    this.context = context;
	}
	@Override
	public void GetReservationRecord(String url, JSONObject json, final ReservationRecordListener listener) {
		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					// getString throws when "code" is absent; such replies are reported as failures.
					if (obj.getString("code").equals("100000")) {
						listener.onSuccess(data);
					}else if (obj.getString("code").equals("500002")){
						// The listener is left uncalled on this branch.
						MyApplication.relogin((Activity) context);
					}  else {
						Result result = new ResultParser().parse(obj);
						listener.onFailure(result.getMessage());
					}

				} catch (JSONException e) {
					// Malformed replies are printed and reported to the listener as failures.
					e.printStackTrace();
					listener.onFailure("数据返回异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("数据返回异常");
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}
		});
	}

	@Override
	public void CancelReservationRecord(String url, JSONObject json, final CancelReservationRecordListener listener) {
		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(byte[] bytes) {

			}

			@Override
			public void onSuccess(String data) {
				try {
					JSONObject obj = new JSONObject(data);
					// A reply without "code" makes getString throw, and the catch below reports
					// that as a cancel failure.
					if (obj.getString("code").equals("100000")) {
						listener.onCancelSuccess(data);
					}else if (obj.getString("code").equals("500002")){
						MyApplication.relogin((Activity) context);
					}  else {
						Result result = new ResultParser().parse(obj);
						listener.onCancelFailure(result.getMessage());
					}

				} catch (JSONException e) {
					// A parse error is reported to the listener as a cancel failure.
					e.printStackTrace();
					listener.onCancelFailure("数据返回异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onCancelFailure("数据返回异常");
			}

			@Override
			public void onSuccess(InputStream inputStream) {

			}
		});
	}

	public interface ReservationRecordListener{
		void onSuccess(String data);
		void onFailure(String data);
	}

	/**
	 * Its method names differ from ReservationRecordListener's, so one object can implement both
	 * and still tell a cancel result from a fetch result.
	 */
	public interface CancelReservationRecordListener{
		void onCancelSuccess(String data);
		void onCancelFailure(String data);
	}
}
