/*
 * Reads JSON into Endore beans: paired ...Old and ...After keys for the applicant's and insured
 * person's ID number and name are copied into matching fields, alongside contract code and id,
 * application and update type, creation time and status. parseArray converts each object element
 * of an array and skips the rest, and parse(JSONArray) returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Endore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:对象解析
 * 
 */
public class EndoreParser extends AbstractParser<Endore> {

	@Override
	public Endore parse(JSONObject obj) throws JSONException {
		Endore endore = new Endore();
		// Every field except status is copied with getString and no null check, and a missing key
		// leaves the Endore default.
		if (obj.has("applicantIdNumberAfter")) {
			endore.setApplicantIdNumberAfter(obj
					.getString("applicantIdNumberAfter"));
		}
		if (obj.has("applicantIdNumberOld")) {
			endore.setApplicantIdNumberOld(obj.getString("applicantIdNumberOld"));
		}
		if (obj.has("applicantNameAfter")) {
			
			endore.setApplicantNameAfter(obj.getString("applicantNameAfter"));
		}
		if (obj.has("applicantNameOld")) {
			endore.setApplicantNameOld(obj.getString("applicantNameOld"));
		}
		if (obj.has("applicationType")) {
			endore.setApplicationType(obj.getString("applicationType"));
		}
		if (obj.has("contractCode")) {
			endore.setContractCode(obj.getString("contractCode"));
		}
		if (obj.has("contractId")) {
			endore.setContractId(obj.getString("contractId"));
		}
		if (obj.has("createTime")) {
			endore.setCreateTime(obj.getString("createTime"));
		}
		if (obj.has("insuredPersonIdNumberAfter")) {
			endore.setInsuredPersonIdNumberAfter(obj
					.getString("insuredPersonIdNumberAfter"));
		}
		if (obj.has("insuredPersonIdNumberOld")) {
			endore.setInsuredPersonIdNumberOld(obj
					.getString("insuredPersonIdNumberOld"));
		}
		if (obj.has("insuredPersonNameAfter")) {
			endore.setInsuredPersonNameAfter(obj
					.getString("insuredPersonNameAfter"));
		}
		if (obj.has("insuredPersonNameOld")) {
			endore.setInsuredPersonNameOld(obj
					.getString("insuredPersonNameOld"));
		}
		if (obj.has("status")) {
			// status is the only integer field; getInt accepts a numeric value and throws
			// JSONException for non-numeric text or null.
			endore.setStatus(obj.getInt("status"));
		}
		if (obj.has("updateType")) {
			endore.setUpdateType(obj.getString("updateType"));
		}
		return endore;
	}

	/**
	 * The list keeps input order, and non-object elements such as nulls are skipped, so its size
	 * can be smaller than the array's length.
	 */
	@Override
	public ArrayList<Endore> parseArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<Endore> endores = new ArrayList<Endore>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object obj = jsonArray.get(i);
			if (obj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) obj;
				Endore endore = parse(jsonObject);
				endores.add(endore);
			}
		}
		return endores;
	}

	/**
	 * Returns null for any input.
	 */
	@Override
	public Endore parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
