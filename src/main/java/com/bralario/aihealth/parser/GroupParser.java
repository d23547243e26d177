/*
 * Maps one group JSON object onto a Group bean. It covers the group and invitation identifiers,
 * applicant and bank card details, status, pricing and period, policy dates, and the school, grade
 * and class names. The nested member list is handed to BaodanMemberParser. Every key is optional.
 * Only acceptInsuranceTime, endTime and policyCode get a null check, and they store Java null
 * rather than a fallback. parseArray applies parse to each object element of an array.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.BaodanMember;
import com.bralario.aihealth.javabean.Group;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends AbstractParser<Group>{


	@Override
	public Group parse(JSONObject jsonObject) throws JSONException {
		Group group = new Group();
		if(jsonObject.has("groupId")){
			group.setGroupId(jsonObject.getString("groupId"));
		}
		// Several keys feed setters with other names: invitationCode fills inviteCode,
		// applicationId goes to setApplicantionId, insuredId to setInsureId, statusId to setStatus
		// and className to setClazzName.
		if(jsonObject.has("invitationCode")){
			group.setInviteCode(jsonObject.getString("invitationCode"));
		}
		if(jsonObject.has("applicantName")){
			group.setApplicantName(jsonObject.getString("applicantName"));
		}
		if(jsonObject.has("applicationId")){
			group.setApplicantionId(jsonObject.getString("applicationId"));
		}
		if(jsonObject.has("bankCardCode")){
			group.setBankCardCode(jsonObject.getString("bankCardCode"));
		}
		
		if(jsonObject.has("bankId")){
			group.setBankId(jsonObject.getString("bankId"));
		}
		if(jsonObject.has("bankName")){
			group.setBankName(jsonObject.getString("bankName"));
		}
		if(jsonObject.has("canEditBankCard")){
			// This flag is read as an int, not a boolean, so the JSON value must be numeric.
			group.setCanEditBankCard(jsonObject.getInt("canEditBankCard"));
		}
		if(jsonObject.has("createBy")){
			group.setCreateBy(jsonObject.getString("createBy"));
		}if(jsonObject.has("createTime")){
			group.setCreateTime(jsonObject.getString("createTime"));
		}
		if(jsonObject.has("currentCustomer")){
			group.setCurrentCustomer(jsonObject.getString("currentCustomer"));
		}
		
		if(jsonObject.has("groupName")){
			group.setGroupName(jsonObject.getString("groupName"));
		}
		if(jsonObject.has("idNumber")){
			group.setIdNumber(jsonObject.getString("idNumber"));
		}
		if(jsonObject.has("idType")){
			group.setIdType(jsonObject.getString("idType"));
		}
		if(jsonObject.has("insuredId")){
			group.setInsureId(jsonObject.getString("insuredId"));
		}
		if(jsonObject.has("statusId")){
			group.setStatus(jsonObject.getInt("statusId"));
		}
		// getInt truncates a fractional number, e.g. 99.5 is stored as 99; price below is read the
		// same way.
		if(jsonObject.has("totalAmount")){
			group.setTotalAmount(jsonObject.getInt("totalAmount"));
		}
		if(jsonObject.has("acceptInsuranceTime")){
			// Here a JSON null becomes Java null rather than an empty string.
			if(jsonObject.get("acceptInsuranceTime").equals(null)){
				group.setAcceptInsuranceTime(null);
			}else{
				group.setAcceptInsuranceTime(jsonObject.getString("acceptInsuranceTime"));
			}
		}
		if(jsonObject.has("endTime")){
			if(jsonObject.get("endTime").equals(null)){
				group.setEndTime(null);
			}else{
				group.setEndTime(jsonObject.getString("endTime"));
			}
		}
		if(jsonObject.has("isBatchPay")){
			group.setIsBatchPay(jsonObject.getString("isBatchPay"));
		}
		if(jsonObject.has("periodInMonth")){
			group.setPeriodInMonth(jsonObject.getInt("periodInMonth"));
		}
		if(jsonObject.has("policyCode")){
			if(jsonObject.get("policyCode").equals(null)){
				group.setPolicyCode(null);
			}else{
				group.setPolicyCode(jsonObject.getString("policyCode"));
			}
		}
		if(jsonObject.has("price")){
			group.setPrice(jsonObject.getInt("price"));
		}
		// The array goes to BaodanMemberParser without the emptiness check other parsers in this
		// package use, so an empty array is not turned into null here. A JSON null under "members"
		// makes getJSONArray throw.
		if(jsonObject.has("members")){
			JSONArray members = jsonObject.getJSONArray("members");
			BaodanMemberParser parser = new BaodanMemberParser();
			ArrayList<BaodanMember> memberList = parser.parseArray(members);
			group.setMemberList(memberList);
		}
		if(jsonObject.has("schoolName")){
			group.setSchoolName(jsonObject.getString("schoolName"));
		}
		if(jsonObject.has("gradeName")){
			group.setGradeName(jsonObject.getString("gradeName"));
		}
		if(jsonObject.has("className")){
			group.setClazzName(jsonObject.getString("className"));
		}
		
		return group;
	}

	@Override
	public ArrayList<Group> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<Group> list = new ArrayList<Group>();
        // Skips non-object elements and keeps array order.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                Group result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	@Override
	public Group parse(JSONArray json) throws JSONException {
		return null;
	}

}
