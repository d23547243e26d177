/*
 * Builds CityData nodes from region JSON, passing each node's children array to AreaParser, and
 * parseArray maps a JSON array to a list, skipping elements that are not objects.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.CityData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城区信息解析
 * 
 */
public class CityParser extends AbstractParser<CityData> {

	@Override
	public CityData parse(JSONObject obj) throws JSONException {
		CityData city = new CityData();
		if (obj.has("id")) {
			city.setNodeId(obj.getInt("id"));
		}
		if (obj.has("parentId")) {
			// A JSON null parentId is stored as the sentinel -1, while a missing key leaves the
			// default.
			if (obj.get("parentId").equals(null)) {
				city.setParentId(-1);
			} else {
				city.setParentId(obj.getInt("parentId"));
			}
		}
		if (obj.has("name")) {
			city.setName(obj.getString("name"));
		}
		if (obj.has("nodes")) {
			JSONArray array = obj.getJSONArray("nodes");
			// An empty nodes array sets the area list to null instead of an empty list, so callers
			// must null-check it, and a null nodes value makes getJSONArray throw JSONException.
			if (array.length() > 0) {
				city.setAreaList(new AreaParser().parseArray(array));
			} else {
				city.setAreaList(null);
			}

		}
		return city;
	}

	@Override
	public ArrayList<CityData> parseArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<CityData> cities = new ArrayList<CityData>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object obj = jsonArray.get(i);
			if (obj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) obj;
				CityData city = parse(jsonObject);
				cities.add(city);
			}
		}
		return cities;
	}

	@Override
	public CityData parse(JSONArray jsonArray) throws JSONException {
		return null;
	}
}
