/*
 * Declares a generic contract for turning either a JSON object or a JSON array into a bean of type
 * T.
 */
package com.bralario.aihealth.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T> {

	/**
	 * 解析成JavaBean
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public T parse(JSONObject json) throws JSONException;
	public T parse(JSONArray json) throws JSONException;

}
