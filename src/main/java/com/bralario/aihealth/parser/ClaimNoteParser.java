/*
 * Maps one claim-record JSON object onto a ClaimNote, copying each present key and leaving
 * ClaimNote defaults for missing ones. Amounts are read as doubles and times as longs, and JSON
 * null in the nullable ones becomes 0. Neither array method builds anything: both return null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.ClaimNote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:理赔数据
 * 
 */
public class ClaimNoteParser extends AbstractParser<ClaimNote> {

	@Override
	public ClaimNote parse(JSONObject obj) throws JSONException {
		ClaimNote claimNote = new ClaimNote();
		if (obj.has("additionalRiskRefund")) {
			// A JSON null refund becomes 0, so a null refund and a zero refund look the same
			// afterwards; publicAccountRefund below is handled the same way.
			if (obj.get("additionalRiskRefund").equals(null)) {
				claimNote.setAdditionalRiskRefund(0);
			} else {
				claimNote
						.setAdditionalRiskRefund(obj
								.getDouble("additionalRiskRefund"));
			}
		}
		if (obj.has("bankCardCode")) {
			claimNote.setBankCardCode(obj.getString("bankCardCode"));
		}
		if (obj.has("bankId")) {
			claimNote.setBankId(obj.getString("bankId"));
		}
		if (obj.has("bankName")) {
			claimNote.setBankName(obj.getString("bankName"));
		}
		if (obj.has("groupPolicyName")) {
			claimNote.setGroupPolicyName(obj.getString("groupPolicyName"));
		}
		if (obj.has("publicAccountRefund")) {
			if (obj.get("publicAccountRefund").equals(null)) {
				claimNote.setPublicAccountRefund(0);
			} else {
				claimNote.setPublicAccountRefund(obj
						.getDouble("publicAccountRefund"));
			}

		}
		if (obj.has("refundAmount")) {
			// refundAmount has no null check, so a JSON null here makes getDouble throw
			// JSONException.
			claimNote.setRefundAmount(obj.getDouble("refundAmount"));
		}
		if (obj.has("submitTime")) {
			claimNote.setSubmitTime(obj.getLong("submitTime"));
		}
		if (obj.has("successTime")) {
			// A JSON null successTime is stored as 0, while submitTime above has no such fallback.
			if (obj.get("successTime").equals(null)) {
				claimNote.setSuccessTime(0);
			} else {
				claimNote.setSuccessTime(obj.getLong("successTime"));
			}
		}
		if (obj.has("statusName")) {
			claimNote.setStatusName(obj.getString("statusName"));
		}
		if (obj.has("diagnosisName")) {
			claimNote.setDiagnosisName(obj.getString("diagnosisName"));
		}

		return claimNote;
	}

	@Override
	public ClaimNote parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

	/**
	 * Returns null for every input; this class converts only single objects.
	 */
	@Override
	public ArrayList<ClaimNote> parseArray(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
