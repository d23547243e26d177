/*
 * Turns category JSON into flat ClassGroup entries holding id, parent id and name, and parseArray
 * collects them from a JSON array, skipping non-object elements.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.ClassGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:分类数据解析
 * 
 */
public class ClassGroupParser extends AbstractParser<ClassGroup> {

	@Override
	public ClassGroup parse(JSONObject obj) throws JSONException {
		ClassGroup classGroup = new ClassGroup();
		if (obj.has("id")) {
			classGroup.setNodeId(obj.getInt("id"));
		}
		if (obj.has("parentId")) {
			// A JSON null parentId is stored as -1, while a missing key leaves the ClassGroup
			// default instead.
			if (obj.get("parentId").equals(null)) {
				classGroup.setParentId(-1);
			} else {
				classGroup.setParentId(obj.getInt("parentId"));
			}

		}
		if (obj.has("name")) {
			classGroup.setName(obj.getString("name"));
		}
		return classGroup;
	}

	@Override
	public ArrayList<ClassGroup> parseArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<ClassGroup> classGroups = new ArrayList<ClassGroup>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object obj = jsonArray.get(i);
			if (obj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) obj;
				ClassGroup classGroup = parse(jsonObject);
				classGroups.add(classGroup);
			}
		}
		return classGroups;
	}

	/**
	 * Returns null whatever the array holds; lists come from parseArray.
	 */
	@Override
	public ClassGroup parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
