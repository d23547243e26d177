/*
 * Reads a local area's code and name from a JSON object, and collects such areas from a JSON
 * array. These areas are the leaves that LocalCityParser attaches to each city.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.LocalArea;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalAreaParser extends AbstractParser<LocalArea> {


	
	@Override
	public LocalArea parse(JSONObject jsonObject) throws JSONException {
		LocalArea localArea = new LocalArea();
		if(jsonObject.has("code")){
			localArea.setCode(jsonObject.getString("code"));
		}
		if(jsonObject.has("name")){
			localArea.setName(jsonObject.getString("name"));
		}
		return localArea;
	}

	@Override
	public ArrayList<LocalArea> parseArray(JSONArray jsonArray) throws JSONException {
		// Non-object elements are skipped, order is kept, and an empty array gives an empty list.
		ArrayList<LocalArea> list = new ArrayList<LocalArea>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                LocalArea result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	/**
	 * Ignores its argument and returns null; arrays go through parseArray.
	 */
	@Override
	public LocalArea parse(JSONArray json) throws JSONException {
		return null;
	}

}
