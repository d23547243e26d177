/*
 * Builds a TradeNote from a transaction JSON object and turns an array of such objects into a list
 * through parse(JSONObject). Keys are copied only when present.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.TradeNote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeNoteParser extends AbstractParser<TradeNote> {

	@Override
	public TradeNote parse(JSONObject json) throws JSONException {
		TradeNote bean = new TradeNote();
		if(json.has("amount")){
			bean.setAmount(json.getDouble("amount"));			
		}		
		if(json.has("additionalInsuranceAmount"))
		{
			// A JSON null for either extra amount becomes 0.0, so a present but null amount reads
			// as zero, while a missing key leaves the bean's default.
			if(json.get("additionalInsuranceAmount").equals(null))
			{
				bean.setAdditionalInsuranceAmount(0d);
			}else
			{
				bean.setAdditionalInsuranceAmount(json.getDouble("additionalInsuranceAmount"));
			}
		}
		if(json.has("publicAccountAmount"))
		{
			if(json.get("publicAccountAmount").equals(null))
			{
				bean.setPublicAccountAmount(0d);
			}else
			{
				bean.setPublicAccountAmount(json.getDouble("publicAccountAmount"));
			}			
			
		}
		if(json.has("memberName")){
			bean.setMemberName(json.getString("memberName"));
		}
		if(json.has("occurDate")){
			bean.setOccurDate(json.getString("occurDate"));
		}
		if(json.has("registerId")){
			// registerId is read as an int, and getInt throws JSONException when the value cannot
			// be read as a number.
			bean.setRegisterId((json.getInt("registerId")));
		}
		return bean;
	}

	@Override
	public TradeNote parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<TradeNote> parseArray(JSONArray jsonArr)
			throws JSONException {
		TradeNote bean = null;
		ArrayList<TradeNote> beanList = new ArrayList<TradeNote>();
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
