/*
 * Unpacks the common response envelope: code and message are read as strings, and the "data"
 * payload is kept as either an array or an object according to its JSON type.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析共同数据封装类
public class ResultParser extends AbstractParser<Result> {

	@Override
	public Result parse(JSONObject json) throws JSONException {
		Result bean = new Result();
		if (json.has("code")) {
			bean.setCode(json.getString("code"));
		}
		if (json.has("message")) {
			bean.setMessage(json.getString("message"));
		}

		if (json.has("data")) {

			Object obj = json.get("data");
			// A JSON null in data sets result to null. A data value that is neither an array nor
			// an object, such as a plain string, is left unset in both slots.
			if (json.get("data").equals(null)) {
				bean.setResult(null);
			} else {
				if (obj instanceof JSONArray) {
					bean.setArray(json.getJSONArray("data"));
				} else if (obj instanceof JSONObject) {
					bean.setResult(json.getJSONObject("data"));
				}
			}
		}
		return bean;
	}

	@Override
	public Result parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<Result> parseArray(JSONArray jsonArr) throws JSONException {
		return null;
	}

}
