/*
 * Maps a payment-record JSON object field by field onto a PayNote, and turns a JSON array of such
 * objects into a list. Each key is copied only when present, so absent keys leave the bean's
 * defaults in place. parseArray passes each array element to parse(JSONObject), so both methods
 * share the same key handling.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.PayNote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//解析支出列表的数据
public class PayNoteParser extends AbstractParser<PayNote> {

	@Override
	public PayNote parse(JSONObject json) throws JSONException {
		// Every setter below runs only after has() confirms the key. A key that is present but
		// holds the wrong type, such as text under "amount", makes the getter throw JSONException
		// and aborts the whole parse.
		PayNote bean = new PayNote();
		if(json.has("amount")){
			bean.setAmount(json.getDouble("amount"));			
		}		
		if(json.has("createTime")){
			bean.setCreateTime(json.getLong("createTime"));
		}
		if(json.has("month")){
			bean.setMonth(json.getString("month"));
		}
		if(json.has("paymentId")){
			bean.setPaymentId(json.getString("paymentId"));
		}
		if(json.has("groupId")){
			bean.setGroupId(json.getString("groupId"));
		}
		if(json.has("groupName")){
			bean.setGroupName(json.getString("groupName"));
		}
		if(json.has("policyId")){
			// policyId is read as an int while the other ids here are strings, so getInt throws
			// JSONException when the value cannot be read as a number.
			bean.setPolicyId(json.getInt("policyId"));
		}
		if(json.has("policyName")){
			bean.setPolicyName(json.getString("policyName"));
		}
		if(json.has("year")){
			bean.setYear(json.getString("year"));
		}
		if(json.has("applicantId")){
			bean.setApplicantId(json.getString("applicantId"));
		}
		if(json.has("applicantName")){
			bean.setApplicantName(json.getString("applicantName"));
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
		if(json.has("contractCode")){
			bean.setContractCode(json.getString("contractCode"));
		}
		if(json.has("contractId")){
			bean.setContractId(json.getString("contractId"));
		}
		if(json.has("groupPolicyName")){
			bean.setGroupPolicyName(json.getString("groupPolicyName"));
		}
		if(json.has("insuredId")){
			bean.setInsuredId(json.getString("insuredId"));
		}
		if(json.has("insuredName")){
			bean.setInsuredName(json.getString("insuredName"));
		}
		if(json.has("invalidDate")){
			bean.setInvalidDate(json.getString("invalidDate"));
		}
		if(json.has("paymentAmount")){
			bean.setPaymentAmount(json.getDouble("paymentAmount"));
		}
		if(json.has("submitTime")){
			bean.setSubmitTime(json.getString("submitTime"));
		}
		if(json.has("successTime")){
			bean.setSuccessTime(json.getString("successTime"));
		}
		if(json.has("validDate")){
			bean.setValidDate(json.getString("validDate"));
		}
		return bean;
	}

	@Override
	public PayNote parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<PayNote> parseArray(JSONArray jsonArr)
			throws JSONException {
		PayNote bean = null;
		ArrayList<PayNote> beanList = new ArrayList<PayNote>();
		// Elements that are not JSON objects, including JSON nulls, are skipped rather than added,
		// so the list can be shorter than the array. Order is kept, and an empty array gives an
		// empty list.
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
