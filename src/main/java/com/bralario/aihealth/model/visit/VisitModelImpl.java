/*
 * Posts visit queries through OkHttpNetTask and converts each string reply into typed objects for
 * a VisitListener. Every method unwraps the Result envelope with ResultParser and branches on its
 * code. 100000 maps the result with Gson, 500002 calls onRelogin with the server message, and any
 * other code calls onFailure with that message. A JSON error reports a fixed data-error message
 * and a transport error reports a fixed network message. The listener's overloaded onSuccess
 * receives either a RecentVisit, a list of Consulation or a Consulationdetail, depending on the
 * query.
 */
package com.bralario.aihealth.model.visit;

import com.bralario.aihealth.javabean.Consulation;
import com.bralario.aihealth.javabean.Consulationdetail;
import com.bralario.aihealth.javabean.RecentVisit;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.ResultParser;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitModelImpl implements VisitModel {

	/**
	 * Maps the whole result object to a single RecentVisit and delivers it through the RecentVisit
	 * overload of onSuccess.
	 */
	@Override
	public void queryVisitRecent(String url, JSONObject json, final VisitListener listener) {
		OkHttpNetTask.post(true, url,json,new OkHttpNetTask.ResultCallback() {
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
					// A non-matching code still carries its server message to onFailure. The fixed
					// messages below mark local JSON or network errors instead.
					if(Integer.parseInt(result1.getCode()) == 100000) {
						JSONObject jsonres = result1.getResult();
						RecentVisit rv = new Gson().fromJson(jsonres.toString(), RecentVisit.class);
						listener.onSuccess(rv);
					} else if (Integer.parseInt(result1.getCode()) == 500002){
						listener.onRelogin(result1.getMessage());
					} else {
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
	/**
	 * Reads the array under the key list and maps each element to a Consulation. The list reaches
	 * the List overload of onSuccess, and it is empty if the array is empty.
	 */
	@Override
	public void queryVisitByCustomerList(String url, JSONObject json,final VisitListener listener) {
		OkHttpNetTask.post(true, url,json,new OkHttpNetTask.ResultCallback() {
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
						// If the result lacks a list array, JSONException sends the fixed
						// data-error message instead of an empty list.
						JSONArray jsonArray = jsonres.getJSONArray("list");
						List<Consulation> list = new ArrayList<Consulation>();
						for (int i = 0; i < jsonArray.length();i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							list.add(new Gson().fromJson(obj.toString(), Consulation.class));
						}
						listener.onSuccess(list);
					} else if (Integer.parseInt(result1.getCode()) == 500002){
						listener.onRelogin(result1.getMessage());
					} else {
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
	/**
	 * Uses the same parsing as queryVisitByCustomerList and differs only in the URL and body the
	 * caller supplies. Both lists arrive at the same onSuccess overload, so a listener must know
	 * which query it issued.
	 */
	@Override
	public void queryVisitByMemberList(String url, JSONObject json,final VisitListener listener) {
		OkHttpNetTask.post(true, url,json,new OkHttpNetTask.ResultCallback() {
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
						JSONArray jsonArray = jsonres.getJSONArray("list");
						List<Consulation> list = new ArrayList<Consulation>();
						for (int i = 0; i < jsonArray.length();i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							list.add(new Gson().fromJson(obj.toString(), Consulation.class));
						}
						listener.onSuccess(list);
					} else if (Integer.parseInt(result1.getCode()) == 500002){
						listener.onRelogin(result1.getMessage());
					} else {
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

	/**
	 * Maps the result object to one Consulationdetail for the third onSuccess overload.
	 */
	@Override
	public void queryVisitDetail(String url, JSONObject json, final VisitListener listener) {
		OkHttpNetTask.post(true, url,json,new OkHttpNetTask.ResultCallback() {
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
						Consulationdetail consulationdetail = new Gson().fromJson(jsonres.toString(), Consulationdetail.class);
						listener.onSuccess(consulationdetail);
					} else if (Integer.parseInt(result1.getCode()) == 500002){
						listener.onRelogin(result1.getMessage());
					} else {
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

	/**
	 * A query calls only the onSuccess overload that matches its mapped type, and onRelogin is
	 * reached only for code 500002.
	 */
	public interface VisitListener {
		void onSuccess(RecentVisit rv);
		void onSuccess(List<Consulation> consultations);
		void onSuccess(Consulationdetail consulationdetail);
		void onFailure(String message);
		void onRelogin(String message);
	}
	
}
