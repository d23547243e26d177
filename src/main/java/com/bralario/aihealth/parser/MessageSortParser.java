/*
 * Builds a MessageSort summary from one JSON object holding five message categories, each with a
 * count and a list. For every list present, the bean receives both the raw JSONArray and a list of
 * NotifyMessage beans parsed from it by NotifyMessageParser. Counts and lists are read separately,
 * so nothing ties a count to its list's length. Array input is not handled: both array methods
 * return null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.MessageSort;
import com.bralario.aihealth.javabean.NotifyMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageSortParser extends AbstractParser<MessageSort> {

	@Override
	public MessageSort parse(JSONObject jsonObject) throws JSONException {
		MessageSort message = new MessageSort();
		
		// Counts have no null check; a JSON null or non-numeric value makes getInt throw
		// JSONException.
		if(jsonObject.has("claimAssistantMessageCount")){
			message.setClaimAssistantMessageCount(jsonObject.getInt("claimAssistantMessageCount"));
		}
		if(jsonObject.has("groupSecretMessageCount")){
			message.setGroupSecretMessageCount(jsonObject.getInt("groupSecretMessageCount"));
		}
		if(jsonObject.has("healthAngelCount")){
			message.setHealthAngelCount(jsonObject.getInt("healthAngelCount"));
		}
		if(jsonObject.has("loveCareMessageCount")){
			message.setLoveCareMessageCount(jsonObject.getInt("loveCareMessageCount"));
		}
		if(jsonObject.has("paymentElfMessageCount")){
			message.setPaymentElfMessageCount(jsonObject.getInt("paymentElfMessageCount"));
		}
		
		if(jsonObject.has("claimAssistantMessageList")){
			
			// getJSONArray returns the array held in the object, so the raw array stored here and
			// the one parsed on the next lines are the same instance.
			message.setArrayClaim(jsonObject.getJSONArray("claimAssistantMessageList"));
				JSONArray claimArray = jsonObject.getJSONArray("claimAssistantMessageList");
				// A new NotifyMessageParser is made for each list; it has no fields, so each call
				// is independent.
				NotifyMessageParser parser = new NotifyMessageParser();
				ArrayList<NotifyMessage> notifyList = parser.parseArray(claimArray);
				message.setClaimAssistantMessageList(notifyList);
			
		}
		
		// The group secret, health angel, love care and payment lists below follow the same
		// raw-plus-parsed pattern as the claim list.
		if(jsonObject.has("groupSecretMessageList")){
			
			message.setArrayGroup(jsonObject.getJSONArray("groupSecretMessageList"));
				JSONArray groupArray = jsonObject.getJSONArray("groupSecretMessageList");
				NotifyMessageParser parser = new NotifyMessageParser();
				ArrayList<NotifyMessage> notifyList = parser.parseArray(groupArray);
				message.setGroupSecretMessageList(notifyList);
			
		}
		
		if(jsonObject.has("healthAngelList")){
			
			message.setArrayhealthAngel(jsonObject.getJSONArray("healthAngelList"));
				JSONArray healthAngelArray = jsonObject.getJSONArray("healthAngelList");
				NotifyMessageParser parser = new NotifyMessageParser();
				ArrayList<NotifyMessage> notifyList = parser.parseArray(healthAngelArray);
				message.setHealthAngelList(notifyList);

		}
		
		if(jsonObject.has("loveCareMessageList")){
			
			message.setArrayLoveCare(jsonObject.getJSONArray("loveCareMessageList"));
				JSONArray loveCareArray = jsonObject.getJSONArray("loveCareMessageList");
				NotifyMessageParser parser = new NotifyMessageParser();
				ArrayList<NotifyMessage> notifyList = parser.parseArray(loveCareArray);
				message.setLoveCareMessageList(notifyList);
		}
		
		if(jsonObject.has("paymentElfMessageList")){
			message.setArrayPayment(jsonObject.getJSONArray("paymentElfMessageList"));
				JSONArray paymentElfArray = jsonObject.getJSONArray("paymentElfMessageList");
				NotifyMessageParser parser = new NotifyMessageParser();
				ArrayList<NotifyMessage> notifyList = parser.parseArray(paymentElfArray);
				message.setPaymentElfMessageList(notifyList);

		}
		
		return message;
	}

	@Override
	public MessageSort parse(JSONArray json) throws JSONException {
		return null;
	}

	/**
	 * Ignores its argument and returns null; this parser only handles single objects.
	 */
	@Override
	public ArrayList<MessageSort> parseArray(JSONArray jsonArray) throws JSONException {
	return null;
	}

}
