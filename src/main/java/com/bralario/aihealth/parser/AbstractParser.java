/*
 * Declares the parser contract for type T: parse one JSON object, parse a JSON array into a list,
 * or produce a single T from an array.
 */
package com.bralario.aihealth.parser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T> implements Parser<T>{

	@Override
	public abstract T parse(JSONObject jsonObject) throws JSONException;

	public abstract ArrayList<T> parseArray(JSONArray jsonArray) throws JSONException;
	
	@Override
	public abstract T parse(JSONArray jsonArray) throws JSONException;
}
