/*
 * Builds a User from one JSON object by checking each known key in turn and passing its value to
 * the matching setter. A key that is absent leaves that field as User set it. For most keys a JSON
 * null is replaced by a fixed fallback: an empty string for text, 0 or -1 for numbers, and "[]"
 * for the category list. userSig, isOpenMember, bindingMobileNumber and goPwdPage are read
 * directly with no null branch.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends AbstractParser<User>{
	@Override
	public User parse(JSONObject jsonObject) throws JSONException {
		User user = new User();
		
		if(jsonObject.has("channelUserKey")){
			// org.json returns JSONObject.NULL for a key holding JSON null, and NULL.equals(null)
			// is true. This test therefore catches an explicit null and stores an empty string
			// instead of reading the value as text. Every string field below uses the same
			// pattern.
			if(jsonObject.get("channelUserKey").equals(null)){
				user.setChannelUserKey("");
			}else{
				user.setChannelUserKey(jsonObject.getString("channelUserKey"));
			}
		}
		if(jsonObject.has("userId")){
			if(jsonObject.get("userId").equals(null)){
				user.setUserId("");
			}else{
				user.setUserId(jsonObject.getString("userId"));
			}
		}
		if(jsonObject.has("targetUrl")){
			if(jsonObject.get("targetUrl").equals(null)){
				user.setTargetUrl("");
			}else{
				user.setTargetUrl(jsonObject.getString("targetUrl"));;
			}
		}
		if(jsonObject.has("unionId")){
			if(jsonObject.get("unionId").equals(null)){
				user.setUnionId("");
			}else{
				user.setUnionId(jsonObject.getString("unionId"));;
			}
		}
		if(jsonObject.has("weixinAvatar")){
			if(jsonObject.get("weixinAvatar").equals(null)){
				user.setWeixinAvatar("");
			}else{
				user.setWeixinAvatar(jsonObject.getString("weixinAvatar"));
			}
		}
		if(jsonObject.has("nickName")){
			if(jsonObject.get("nickName").equals(null)){
				user.setNickName("");
			}else{
				user.setNickName(jsonObject.getString("nickName"));;
			}
		}
		if(jsonObject.has("mobileNumber")){
			if(jsonObject.get("mobileNumber").equals(null)){
				user.setMobileNumber("");
			}else{
				user.setMobileNumber(jsonObject.getString("mobileNumber"));;
			}
		}
		if(jsonObject.has("applicationId")){
			if(jsonObject.get("applicationId").equals(null)){
				// A null applicationId becomes 0 rather than being read with getInt.
				user.setApplicationId(0);
			}else{
				user.setApplicationId(jsonObject.getInt("applicationId"));
			}
		}
		
		// isGiant is compared as text: "Y" sets the flag to true and "N" sets it to false. Any
		// other value leaves the flag as User set it.
		if(jsonObject.has("isGiant")){
            if(jsonObject.getString("isGiant").equals("Y") ){
                user.setGaint(true);
            }else if(jsonObject.getString("isGiant").equals("N")){
                user.setGaint(false);
            }
		}
		
		if(jsonObject.has("userSig")){
			user.setUsersign(jsonObject.getString("userSig"));
		}
		
		if(jsonObject.has("bindingMobileNumber")){
			user.setBindingMobileNumber(jsonObject.getBoolean("bindingMobileNumber"));
		}
		
		//判断是否已经点击过密码
		if(jsonObject.has("goPwdPage")){
			user.setGoPwdPage(jsonObject.getBoolean("goPwdPage"));
		}
		
		//签名
		if(jsonObject.has("slogan")){
			if(jsonObject.get("slogan").equals(null)){
				user.setSlogan("");
			}else{
				user.setSlogan(jsonObject.getString("slogan"));
			}
		}
		
		//deadline
		if(jsonObject.has("deadlineTime")){
			if(jsonObject.get("deadlineTime").equals(null)){
				// A null deadlineTime becomes 0L, whereas a null registerTime further down becomes
				// -1L.
				user.setDeadline(0L);
			}else{
				user.setDeadline(jsonObject.getLong("deadlineTime"));
			}
		}
		
		//mbrGroupCategory
		if(jsonObject.has("mbrGroupCategory")){
			// mbrGroupCategory is kept as the JSON text of the array, not as parsed objects. A
			// null becomes "[]", so a reader gets an empty array back when it parses the stored
			// text.
			if(jsonObject.get("mbrGroupCategory").equals(null)){
				user.setCategoryList("[]");
			}else{
				user.setCategoryList(jsonObject.getJSONArray("mbrGroupCategory").toString());;
			}
		}
		
		//isOpenMember
		if(jsonObject.has("isOpenMember")){
			user.setIsOpenMember(jsonObject.getString("isOpenMember"));
		}
		
		if(jsonObject.has("registerTime")){
			if(jsonObject.get("registerTime").equals(null)){
				// A null registerTime is stored as -1L, which keeps it apart from a real time of
				// 0.
				user.setRegisterTime(-1L);
			}else{
				user.setRegisterTime(jsonObject.getLong("registerTime"));
			}
		}
		
		if(jsonObject.has("aixintongToken")){
			if(jsonObject.get("aixintongToken").equals(null)){
				user.setAixintongToken("");
			}else{
				user.setAixintongToken(jsonObject.getString("aixintongToken"));
			}
		}
		
		
		return user;
	}

	@Override
	public User parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<User> parseArray(JSONArray jsonArray)
			throws JSONException {
		return null;
	}
}
