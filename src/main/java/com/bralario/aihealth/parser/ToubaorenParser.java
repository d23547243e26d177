/*
 * Builds a Toubaoren bean from a JSON object carrying the applicant's and insured person's ids,
 * plus the applicant's name, identity document, gender, mobile and validity details. Each key is
 * copied only when present. Every key except applicantIsLongTime maps a JSON null to a Java null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Toubaoren;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投保人
 * 
 */
public class ToubaorenParser extends AbstractParser<Toubaoren> {

	@Override
	public Toubaoren parse(JSONObject json) throws JSONException {
		Toubaoren bean = new Toubaoren();
		// 投保人ID
		if (json.has("applicantId")) {
			if (json.get("applicantId").equals(null)) {
				bean.setApplicantId(null);
			} else {
				bean.setApplicantId(json.getString("applicantId"));
			}
		}
		// 被保人ID
		if (json.has("insuredId")) {
			// The JSON key is "insuredId", but it is stored through setInsuredPersonId, so the
			// bean's name differs from the wire key.
			if (json.get("insuredId").equals(null)) {
				bean.setInsuredPersonId(null);
			} else {
				bean.setInsuredPersonId(json.getString("insuredId"));
			}
		}
		// 姓名
		if (json.has("applicantName")) {
			if (json.get("applicantName").equals(null)) {
				bean.setName(null);
			} else {
				// The applicant's name goes into the bean's plain name field.
				bean.setName(json.getString("applicantName"));
			}
		}
		// 证件类型
		if (json.has("applicantIdType")) {
			if (json.get("applicantIdType").equals(null)) {
				bean.setIdtype(null);
			} else {
				bean.setIdtype(json.getString("applicantIdType"));
			}
		}
		// 证件号码
		if (json.has("applicantIdNumber")) {
			if (json.get("applicantIdNumber").equals(null)) {
				bean.setIdnumber(null);
			} else {
				bean.setIdnumber(json.getString("applicantIdNumber"));
			}
		}
		// 性别
		if (json.has("applicantGender")) {
			if (json.get("applicantGender").equals(null)) {
				bean.setGender(null);
			} else {
				// Gender is kept as a string here, not as an int as in QuestionParser.
				bean.setGender(json.getString("applicantGender"));
			}
		}
		// 手机号码
		if (json.has("applicantMobile")) {
			if (json.get("applicantMobile").equals(null)) {
				bean.setMobile(null);
			} else {
				bean.setMobile(json.getString("applicantMobile"));
			}
		}
		// 有效期至
		if (json.has("applicantDeadLine")) {
			if (json.get("applicantDeadLine").equals(null)) {
				bean.setDeadline(null);
			} else {
				bean.setDeadline(json.getString("applicantDeadLine"));
			}
		}
		// 是否为长期
		if (json.has("applicantIsLongTime")) {
			// Unlike the keys above, applicantIsLongTime has no null branch, so any present value
			// goes straight to getString.
			bean.setIsLongTime(json.getString("applicantIsLongTime"));
		}
		return bean;
	}

	@Override
	public Toubaoren parse(JSONArray json) throws JSONException {
		return null;
	}

	@Override
	public ArrayList<Toubaoren> parseArray(JSONArray jsonArr)
			throws JSONException {
		return null;
	}

}
