/*
 * Builds a UserDoctor from a JSON object holding the doctor's target link, name, mobile, a user
 * signature, a channel key, an id and an avatar, copying each key only when present.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.UserDoctor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDoctorParser extends AbstractParser<UserDoctor> {

	@Override
	public UserDoctor parse(JSONObject json) throws JSONException {
		UserDoctor bean = new UserDoctor();
		if (json.has("targetUrl")) {
			bean.setTargetUrl(json.getString("targetUrl"));
		}
		if (json.has("name")) {
			bean.setName(json.getString("name"));
		}
		
		if (json.has("mobile")) {
			bean.setMobile(json.getString("mobile"));
		}
		if(json.has("userSig")){
			bean.setUserSign(json.getString("userSig"));
		}
		if(json.has("channelUserKey")){
			bean.setChannelUserKey(json.getString("channelUserKey"));
		}
		if(json.has("doctorID")){
			// doctorID arrives as a number and is stored as its decimal text, so 1024 becomes
			// "1024". The key uses a capital "ID".
			bean.setDoctorId(String.valueOf(json.getInt("doctorID")));
		}
		// 头像可能以两种拼写的键返回
		if(json.has("doctorAvatar")){
			bean.setDoctorAvator(json.getString("doctorAvatar"));
		}
		// This check runs after "doctorAvatar", so when both spellings are present this one wins.
		if(json.has("doctorAvator")){
			bean.setDoctorAvator((json.getString("doctorAvator")));
		}
		return bean;
	}

	@Override
	public UserDoctor parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<UserDoctor> parseArray(JSONArray jsonArr)
			throws JSONException {
		return null;
	}

}
