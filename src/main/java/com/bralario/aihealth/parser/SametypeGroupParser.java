/*
 * Builds a SameTypegroup from a group JSON object returned when joining a group, copying each
 * known key only when present. It turns an array of such objects into a list by sending each one
 * through parse(JSONObject).
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.SameTypegroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入群组时，根据同类赔分组返回的数据
 *
 */
public class SametypeGroupParser extends AbstractParser<SameTypegroup> {

	@Override
	public SameTypegroup parse(JSONObject json) throws JSONException {
		SameTypegroup bean = new SameTypegroup();
		if(json.has("canAdd")){
			// canAdd must be a JSON boolean or the text "true" or "false". Any other value makes
			// getBoolean throw JSONException.
			bean.setCanAdd(json.getBoolean("canAdd"));
		}
		if(json.has("createTime")){
			bean.setCreateTime(json.getString("createTime"));
		}
		if(json.has("groupId")){
			bean.setGroupId(json.getString("groupId"));
		}
		if(json.has("groupName")){
			bean.setGroupname(json.getString("groupName"));
		}
		if(json.has("memberCount")){
			// memberCount, statusId, gradeId and schoolId are all read as ints. getInt throws
			// JSONException when a value cannot be read as a number.
			bean.setMembercount(json.getInt("memberCount"));
		}
		if(json.has("members")){
			bean.setMembers(json.getString("members"));
		}		
		if(json.has("statusId")){
			bean.setStatusId(json.getInt("statusId"));
		}
		if(json.has("gradeId")){
			bean.setGradeId(json.getInt("gradeId"));
		}
		if(json.has("gradeName")){
			bean.setGradeName(json.getString("gradeName"));
		}
		if(json.has("schoolId")){
			bean.setSchoolId(json.getInt("schoolId"));
		}
		if(json.has("schoolName")){
			bean.setSchoolName(json.getString("schoolName"));
		}
		return bean;
	}

	@Override
	public SameTypegroup parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<SameTypegroup> parseArray(JSONArray jsonArr)
			throws JSONException {
		SameTypegroup bean = null;
		ArrayList<SameTypegroup> beanList = new ArrayList<SameTypegroup>();
		// Non-object elements are skipped and element order is kept. An empty array yields an
		// empty list.
		for (int i = 0; i < jsonArr.length(); i++) {
			Object json = jsonArr.get(i);
			if (json instanceof JSONObject) {
				bean = parse((JSONObject) json);
				beanList.add(bean);
			}				
		}
		return beanList;
	}

}
