/*
 * Posts a query and turns a 100000 reply into a list of VideoRecord objects for the listener. Any
 * other code passes the server message to onFailure. The reply is unwrapped through ResultParser's
 * Result, and each array element is then mapped with Gson.
 */
package com.bralario.aihealth.model.visit;

import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.javabean.VideoRecord;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAppointmentModelImpl implements VideoAppointmentModel {

	@Override
	public void queryVideoRecordList(String url, JSONObject json, final VideoAppointListener listener) {
		OkHttpNetTask.post(true, url,json, new OkHttpNetTask.ResultCallback() {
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
					if(Integer.parseInt(result1.getCode()) == 100000) {
						JSONObject jsonres = result1.getResult();
						// A result without this array key throws JSONException, which surfaces as
						// the fixed data-error message rather than an empty list.
						JSONArray jsonArray = jsonres.getJSONArray("ehrVideoRecordReponseList");
						List<VideoRecord> list = new ArrayList<VideoRecord>();
						// An empty array produces an empty list that is passed to onSuccess, not a
						// failure.
						for (int i = 0; i < jsonArray.length();i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							list.add(new Gson().fromJson(obj.toString(), VideoRecord.class));
						}
						listener.onSuccess(list);
					} else {
						// There is no 500002 branch here, so that code is handled like any other
						// failure.
						listener.onFailure(result1.getMessage());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onFailure("数据异常");
				}
			}

			@Override
			public void onFailure(Exception e) {
				listener.onFailure("网络忙请稍后再试");
			}
		});
	}

	public interface VideoAppointListener {

		void onSuccess(List<VideoRecord> videoRecords);

		void onFailure(String message);
	}
}
