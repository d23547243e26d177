/*
 * Reads one node of the school organisation tree (its id, parent id and name) from a JSON object,
 * and turns an array of nodes into a flat list. In that list, the tree links survive only through
 * each node's parentId.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.SchoolData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校的组织结构
 *
 */
public class SchoolParser extends AbstractParser<SchoolData> {

	@Override
	public SchoolData parse(JSONObject json) throws JSONException {
		SchoolData bean = new SchoolData();
		//本节点的id
		if(json.has("id")){
			bean.setNodeId(json.getInt("id"));
		}
		//上层节点的id
		if(json.has("parentId")){
			// A JSON null parentId becomes -1, marking a node with no parent. A missing key leaves
			// the bean's default.
			if (json.get("parentId").equals(null)) {
				bean.setParentId(-1);
			} else {
				bean.setParentId(json.getInt("parentId"));
			}			
		}
		//本节点的名字
		if(json.has("name")){
			bean.setName(json.getString("name"));
		}
		return bean;
	}

	@Override
	public SchoolData parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<SchoolData> parseArray(JSONArray jsonArr)
			throws JSONException {
		SchoolData bean = null;
		ArrayList<SchoolData> beanList = new ArrayList<SchoolData>();
		// Non-object elements are skipped and order is kept.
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
