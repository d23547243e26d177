/*
 * Sends requests to create, list, view and join groups through OkHttpNetTask.post and converts the
 * replies with ResultParser and GroupParser. Each method branches the same way on the result code:
 * 100000 parses the payload, 500002 calls onRelogin with the server message, and any other code
 * calls onFailure with that message and no exception. JSON errors report "数据异常" with the
 * exception, and transport errors report a busy-network message with the exception. The three
 * single-group calls share GroupListener and tell the caller which one finished through the int
 * flag passed to onSuccess.
 */
package com.bralario.aihealth.model.group;

import com.bralario.aihealth.javabean.Group;
import com.bralario.aihealth.javabean.Result;
import com.bralario.aihealth.network.OkHttpNetTask;
import com.bralario.aihealth.parser.GroupParser;
import com.bralario.aihealth.parser.ResultParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集团专区
 */
public class GroupModelImpl implements GroupModel {

	@Override
	public void createGroup(String createGroupUrl, JSONObject json,
			final GroupListener GroupListener) {

		// createGroup expects the created group directly in the result object and reports it with
		// flag 1.
		OkHttpNetTask.post(true, createGroupUrl, json,new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Result result = new ResultParser().parse(jsonObject);
					if (Integer.parseInt(result.getCode()) == 100000) {
						JSONObject resObject = result.getResult();
						// The result object itself is parsed as the group; no nested key is read.
						Group group = new GroupParser().parse(resObject);
						// Flag 1 marks a create, while queryGroupDetail passes 2 and joinGroup
						// passes 4, so one listener instance can serve all three calls.
						GroupListener.onSuccess(group, 1);
					} else if (Integer.parseInt(result.getCode()) == 500002) {
						GroupListener.onRelogin(result.getMessage());
					} else {
						GroupListener.onFailure(result.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					GroupListener.onFailure("数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				// Transport errors get a fixed busy-network message, and the exception is still
				// passed along.
				GroupListener.onFailure("网络繁忙请稍后再试", e);

			}

			@Override
			public void onSuccess(InputStream response) {

			}

			@Override
			public void onSuccess(byte[] response) {

			}
		});
	}

	/**
	 * Group查询列表
	 */
	@Override
	public void queryGroupList(String groupUrl, JSONObject json,
			final GroupListListener groupListListener) {

		OkHttpNetTask.post(true, groupUrl, json,new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Result result = new ResultParser().parse(jsonObject);
					if (Integer.parseInt(result.getCode()) == 100000) {
						JSONObject resObject = result.getResult();
						// The list lives under result.groupList; if that key is missing,
						// JSONException is thrown and reported as "数据异常".
						JSONArray jsonArray = resObject
								.getJSONArray("groupList");
						ArrayList<Group> groups = new GroupParser()
								.parseArray(jsonArray);
						groupListListener.onSuccess(groups);
					} else if (Integer.parseInt(result.getCode()) == 500002) {
						groupListListener.onRelogin(result.getMessage());
					} else {
						groupListListener.onFailure(result.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					groupListListener.onFailure("数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				groupListListener.onFailure("网络忙请稍后再试", e);

			}

			@Override
			public void onSuccess(InputStream response) {

			}

			@Override
			public void onSuccess(byte[] response) {

			}
		});
	

	}
	
	

	/**
	 * Shared by createGroup, queryGroupDetail and joinGroup. The flag in onSuccess is 1, 2 or 4
	 * respectively, and a listener reused across these calls must check it to know which request
	 * the group belongs to.
	 */
	public interface GroupListener {
		public void onSuccess(Group group, int flag);

		public void onFailure(String msg, Exception e);

		public void onRelogin(String msg);
	}

	/**
	 * Only queryGroupList uses this interface, so no flag is needed to tell calls apart.
	 */
	public interface GroupListListener {
		public void onSuccess(List<Group> mgroups);

		public void onFailure(String msg, Exception e);

		public void onRelogin(String msg);
	}
	
	@Override
	public void queryGroupDetail(String groupDetailUrl, JSONObject json,
			final GroupListener GroupListener) {

		// Detail lookups parse the same group shape as create and join and report it with flag 2.
		OkHttpNetTask.post(true, groupDetailUrl, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Result result = new ResultParser().parse(jsonObject);
					if (Integer.parseInt(result.getCode()) == 100000) {
						JSONObject resObject = result.getResult();
						Group group = new GroupParser().parse(resObject);
						GroupListener.onSuccess(group, 2);
					} else if (Integer.parseInt(result.getCode()) == 500002) {
						GroupListener.onRelogin(result.getMessage());
					} else {
						GroupListener.onFailure(result.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					GroupListener.onFailure("数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				GroupListener.onFailure("网络忙请稍后再试", e);

			}

			@Override
			public void onSuccess(InputStream response) {

			}

			@Override
			public void onSuccess(byte[] response) {

			}
		});
	

	}

	@Override
	public void joinGroup(String url, JSONObject json,
			final GroupListener groupListener) {

		// A successful join returns group data that is parsed like the others and reported with
		// flag 4.
		OkHttpNetTask.post(true, url, json, new OkHttpNetTask.ResultCallback() {
			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					Result result = new ResultParser().parse(jsonObject);
					if (Integer.parseInt(result.getCode()) == 100000) {
						JSONObject resObject = result.getResult();
						Group group = new GroupParser().parse(resObject);
						groupListener.onSuccess(group, 4);
					} else if (Integer.parseInt(result.getCode()) == 500002) {
						groupListener.onRelogin(result.getMessage());
					} else {
						groupListener.onFailure(result.getMessage(), null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					groupListener.onFailure("数据异常", e);
				}
			}

			@Override
			public void onFailure(Exception e) {
				groupListener.onFailure("网络繁忙请稍后再试", e);

			}

			@Override
			public void onSuccess(InputStream response) {

			}

			@Override
			public void onSuccess(byte[] response) {

			}
		});
	

	}

	

}
