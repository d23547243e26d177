/*
 * Builds a RefundNote from a claim-payout JSON object and turns an array of such objects into a
 * list. Keys are copied only when present. refundId, submitTime, successTime and preRefundId also
 * turn a JSON null into a Java null, so those fields can be null even when the key was sent.
 * parseArray passes each object element to parse(JSONObject).
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.RefundNote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析赔付列表
public class RefundNoteParser extends AbstractParser<RefundNote> {

	@Override
	public RefundNote parse(JSONObject json) throws JSONException {
		RefundNote bean = new RefundNote();
		if(json.has("amount")){
			bean.setAmount(json.getDouble("amount"));			
		}		
		if(json.has("createTime")){
			// createTime is read as a long and policyId as an int. A non-numeric value under
			// either key makes the getter throw JSONException.
			bean.setCreateTime(json.getLong("createTime"));
		}
		if(json.has("month")){
			bean.setMonth(json.getString("month"));
		}
		if(json.has("policyId")){
			bean.setPolicyId(json.getInt("policyId"));
		}
		if(json.has("policyName")){
			bean.setPolicyName(json.getString("policyName"));
		}
		if(json.has("refundId")){
			// An explicit JSON null is stored as Java null instead of being passed to getString.
			// The same pattern follows for submitTime, successTime and preRefundId.
			if(json.get("refundId").equals(null)){
				bean.setRefundId(null);
			}else{
				bean.setRefundId(json.getString("refundId"));
			}			
		}
		if(json.has("year")){
			bean.setYear(json.getString("year"));
		}
		if(json.has("bankCardCode")){
			bean.setBankCardCode(json.getString("bankCardCode"));
		}
		if(json.has("bankId")){
			bean.setBankId(json.getString("bankId"));
		}
		if(json.has("bankName")){
			bean.setBankName(json.getString("bankName"));
		}
		if(json.has("groupPolicyName")){
			bean.setGroupPolicyName(json.getString("groupPolicyName"));
		}
		if(json.has("refundAmount")){
			bean.setRefundAmount(json.getDouble("refundAmount"));
		}
		if(json.has("submitTime")){
			if(json.get("submitTime").equals(null)){
				bean.setSubmitTime(null);
			}else{
				bean.setSubmitTime(json.getString("submitTime"));
			}
		}
		if(json.has("successTime")){
			if(json.get("successTime").equals(null))
			{
				bean.setSuccessTime(null);
			}else
			{
				bean.setSuccessTime(json.getString("successTime"));
			}
		}
		if(json.has("preRefundId"))
		{
			if(json.get("preRefundId").equals(null))
			{
				bean.setPreRefundId(null);
			}else
			{
				bean.setPreRefundId(json.getString("preRefundId"));
			}
		}
		if(json.has("statusName"))
		{
			bean.setStatusName(json.getString("statusName"));
		}

		return bean;
	}

	@Override
	public RefundNote parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<RefundNote> parseArray(JSONArray jsonArr)
			throws JSONException {
		RefundNote bean = null;
		ArrayList<RefundNote> beanList = new ArrayList<RefundNote>();
		// Non-object elements are skipped and order is kept. One failing element's exception stops
		// the whole list.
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
