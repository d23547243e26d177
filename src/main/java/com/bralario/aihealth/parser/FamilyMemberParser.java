/*
 * Builds a FamilyMember from one JSON object by copying each known key into the bean. It builds a
 * list of them from a JSON array by parsing each object element in turn. Absent keys are skipped,
 * so the bean keeps its own initial value for them. For many keys, a JSON null is swapped for a
 * fixed fallback (0, -1, "N" or an empty string) before the setter is called. Keys without that
 * check go straight to the typed getter, which throws JSONException when it cannot convert the
 * value.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.FamilyMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberParser extends AbstractParser<FamilyMember> {

	@Override
	public FamilyMember parse(JSONObject jsonObject) throws JSONException {
		FamilyMember member = new FamilyMember();
		if(jsonObject.has("age")){
			// org.json returns JSONObject.NULL for a JSON null, and NULL.equals(null) is true, so
			// this test catches an explicit null; age then becomes 0 instead of reaching getInt.
			if(jsonObject.get("age").equals(null)){
				member.setAge(0);
			}else{
				member.setAge(jsonObject.getInt("age"));
			}
		}
		if(jsonObject.has("appointTimes")){
			member.setAppointTimes(jsonObject.getInt("appointTimes"));
		}
		if(jsonObject.has("id")){
			// The JSON key "id" fills memberId.
			member.setMemberId(jsonObject.getInt("id"));
		}
		if(jsonObject.has("name")){
			member.setName(jsonObject.getString("name"));
		}
		if(jsonObject.has("relationship")){
			member.setRelationship(jsonObject.getString("relationship"));
		}
		if(jsonObject.has("avatar")){
			if(jsonObject.get("avatar").equals(null)){
				member.setAvatar("");
			}else{
				member.setAvatar(jsonObject.getString("avatar"));
			}
		}
		if(jsonObject.has("isApplicant")){
			// A null applicant flag is stored as "N", so the bean holds a string value rather than
			// null.
			if(jsonObject.get("isApplicant").equals(null)){
				member.setIsApplicant("N");
			}else{
				member.setIsApplicant(jsonObject.getString("isApplicant"));
			}
		}
		if(jsonObject.has("unReadHealthRecordCount")){
			member.setUnReadHealthRecordCount(jsonObject.getInt("unReadHealthRecordCount"));
		}
		if(jsonObject.has("ehrId")){
			member.setEhrId(jsonObject.getInt("ehrId"));
		}
		if(jsonObject.has("customerId")){
			member.setCustomerId(jsonObject.getString("customerId"));
		}
		if(jsonObject.has("policyCode")){
			if(jsonObject.get("policyCode").equals(null)){
				member.setPolicyCode("");
			}else{
				member.setPolicyCode(jsonObject.getString("policyCode"));
			}
		}
		if(jsonObject.has("relationShipIdDes")){
			member.setRelationShipIdDes(jsonObject.getString("relationShipIdDes"));
		}
		if(jsonObject.has("canModify")){
			member.setCanModify(jsonObject.getBoolean("canModify"));
		}
		if(jsonObject.has("canDelete")){
			member.setCanDelete(jsonObject.getBoolean("canDelete"));
		}
		if(jsonObject.has("isSystemCreate")){
			member.setIsSystemCreate(jsonObject.getString("isSystemCreate"));
		}
		if(jsonObject.has("createTypeId")){
			member.setCreateTypeId(jsonObject.getInt("createTypeId"));
		}
		if(jsonObject.has("familyId")){
			if(jsonObject.get("familyId").equals(null)){
				// A null family id becomes -1, which keeps it apart from a real id of 0.
				member.setFamilyId(-1);
			}else{
				member.setFamilyId(jsonObject.getInt("familyId"));
			}
		}
		if(jsonObject.has("birthday")){
			if(jsonObject.get("birthday").equals(null)){
				member.setBirthday("");
			}else{
				// The number is read as a long and stored as its decimal text, e.g. 12345 becomes
				// "12345"; getLong also accepts a numeric string.
				member.setBirthday(String.valueOf(jsonObject.getLong("birthday")));
			}
		}
		// Both spellings fill the same birthday field, and this block runs second, so when both
		// keys are present "birthDay" wins.
		if(jsonObject.has("birthDay")){
			if(jsonObject.get("birthDay").equals(null)){
				member.setBirthday("");
			}else{
				member.setBirthday(String.valueOf(jsonObject.getLong("birthDay")));
			}
		}
		if(jsonObject.has("bloodType")){
			if(jsonObject.get("bloodType").equals(null)){
				member.setBloodType(0);
			}else{
				member.setBloodType(jsonObject.getInt("bloodType"));				
			}
		}
		if(jsonObject.has("gender")){
			if(jsonObject.get("gender").equals(null)){
				member.setGender("");
			}else{				
				member.setGender(jsonObject.getString("gender"));
			}
		}
		if(jsonObject.has("idNumber")){
			if(jsonObject.get("idNumber").equals(null)){
				member.setIdNumber("");
			}else{
				member.setIdNumber(jsonObject.getString("idNumber"));
			}
		}
		if(jsonObject.has("idType")){
			if(jsonObject.get("idType").equals(null)){
				member.setIdType("");
			}else{
				member.setIdType(jsonObject.getString("idType"));
			}
		}
		if(jsonObject.has("height")){
			if(jsonObject.get("height").equals(null)){
				member.setHeight("");
			}else{
				member.setHeight(jsonObject.getString("height"));
			}
		}
		if(jsonObject.has("memberName")){
			member.setMemberName(jsonObject.getString("memberName"));
		}
		if(jsonObject.has("mobile")){
			if(jsonObject.get("mobile").equals(null)){
				member.setMobile("");
			}else{
				member.setMobile(jsonObject.getString("mobile"));
			}
		}
		if(jsonObject.has("relationshipId")){
			member.setRelationShipId(jsonObject.getString("relationshipId"));
		}
		if(jsonObject.has("weight")){
			if(jsonObject.get("weight").equals(null)){
				member.setWeight("");
			}else{
				member.setWeight(jsonObject.getString("weight"));
			}
		}
		// The habit and anamnesis values are stored as raw JSONObjects, not parsed into beans; a
		// JSON null clears them to Java null.
		if(jsonObject.has("ehrPersonHabit")){
			if(jsonObject.get("ehrPersonHabit").equals(null)){
				member.setEhrPersonHabit(null);
			}else{
				member.setEhrPersonHabit(jsonObject.getJSONObject("ehrPersonHabit"));				
			}
		}
		if(jsonObject.has("ehrAnamnesis")){
			if(jsonObject.get("ehrAnamnesis").equals(null)){
				member.setEhrAnamnesis(null);
			}else{
				member.setEhrAnamnesis(jsonObject.getJSONObject("ehrAnamnesis"));				
			}
		}
		
		return member;
	}

	/**
	 * Elements that are not JSON objects (nulls, numbers, nested arrays) are skipped, so the list
	 * can be shorter than the array. Order is kept, and an empty array gives an empty list. A
	 * JSONException from any element aborts the whole call.
	 */
	@Override
	public ArrayList<FamilyMember> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<FamilyMember> list = new ArrayList<FamilyMember>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                FamilyMember result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	/**
	 * Ignores its argument and returns null; arrays are read through parseArray.
	 */
	@Override
	public FamilyMember parse(JSONArray json) throws JSONException {
		return null;
	}

}
