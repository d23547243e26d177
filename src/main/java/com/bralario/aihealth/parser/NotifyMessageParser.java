/*
 * Converts one notification JSON object into a NotifyMessage, and a JSON array into a list of
 * them; MessageSortParser uses it for each of its message lists. Every key is optional. None has a
 * null check, so a JSON null reaches the typed getter directly.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.NotifyMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 通知消息解析器
 *
 */
public class NotifyMessageParser extends AbstractParser<NotifyMessage> {

	@Override
	public NotifyMessage parse(JSONObject jsonObject) throws JSONException {
		NotifyMessage notifyMessage = new NotifyMessage();
		if(jsonObject.has("appMessageType")){
			notifyMessage.setAppMessageType(jsonObject.getInt("appMessageType"));
		}
		if(jsonObject.has("content")){
			notifyMessage.setContent(jsonObject.getString("content"));
		}
		// The "id" key is read twice: here into id and again below into messageid, so both hold
		// the same value.
		if(jsonObject.has("id")){
			notifyMessage.setId(jsonObject.getInt("id"));
		}
		if(jsonObject.has("customerId")){
			notifyMessage.setCustomerId(jsonObject.getString("customerId"));
		}
		if(jsonObject.has("description")){
			notifyMessage.setDescription(jsonObject.getString("description"));
		}
		if(jsonObject.has("deviceToken")){
			notifyMessage.setDeviceToken(jsonObject.getString("deviceToken"));
		}
		if(jsonObject.has("id")){
			notifyMessage.setMessageid(jsonObject.getInt("id"));
		}
		if(jsonObject.has("isLook")){
			notifyMessage.setIslook(jsonObject.getString("isLook"));
		}
		
		if(jsonObject.has("isSuccess")){
			notifyMessage.setIsSuccess(jsonObject.getString("isSuccess"));
		}
		if(jsonObject.has("noticeTime")){
			// The time is read as a long, from a number or a numeric string, and stored as decimal
			// text, e.g. 1500 becomes "1500".
			long noticeTime = jsonObject.getLong("noticeTime");
			notifyMessage.setNoticetime(String.valueOf(noticeTime));
		}
		if(jsonObject.has("label")){
			notifyMessage.setLabel(jsonObject.getString("label"));
		}

		return notifyMessage;
	}

	@Override
	public ArrayList<NotifyMessage> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<NotifyMessage> list = new ArrayList<NotifyMessage>();
        // Non-object elements are skipped, so the list can be shorter than the array; order is
        // kept.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                NotifyMessage result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;	
	}

	/**
	 * Ignores its argument and returns null; arrays go through parseArray.
	 */
	@Override
	public NotifyMessage parse(JSONArray json) throws JSONException {
		return null;
	}

}
