/*
 * Builds a BaodanMember from a JSON object by copying each present key through the matching
 * setter, reading flags with getBoolean, counts and ids such as policyId with getInt, and the rest
 * as strings. Two keys get special care: members keeps only the string entries of its array, and a
 * JSON null weixinAvatar becomes an empty string. parseArray maps every object element of an array
 * and skips others; parse of an array returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.BaodanMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaodanMemberParser extends AbstractParser<BaodanMember> {
    @Override
    public BaodanMember parse(JSONObject jsonObject) throws JSONException {
        BaodanMember baodanMember = new BaodanMember();
        // getBoolean accepts true/false or the strings "true"/"false" in any case; any other value
        // throws JSONException, and no member is returned.
        if (jsonObject.has("canAccept")) baodanMember.setCanAccept(jsonObject.getBoolean("canAccept"));
        if (jsonObject.has("clazz")) baodanMember.setGroupclassId(jsonObject.getString("clazz"));
        if (jsonObject.has("clazzName")) baodanMember.setGroupclassName(jsonObject.getString("clazzName"));
        if (jsonObject.has("grade")) baodanMember.setGradeId(jsonObject.getString("grade"));
        if (jsonObject.has("gradeName")) baodanMember.setGradeName(jsonObject.getString("gradeName"));
        if (jsonObject.has("groupId")) baodanMember.setGroupId(jsonObject.getString("groupId"));
        if (jsonObject.has("groupName")) baodanMember.setGroupName(jsonObject.getString("groupName"));
        if (jsonObject.has("inviter")) baodanMember.setInviter(jsonObject.getString("inviter"));
        if (jsonObject.has("inviterId")) baodanMember.setInviterId(jsonObject.getString("inviterId"));
        if (jsonObject.has("periodInMonth")) baodanMember.setPeriodInMonth(jsonObject.getInt("periodInMonth"));
        if (jsonObject.has("policyId")) baodanMember.setPolicyId(jsonObject.getInt("policyId"));
        // price is read with getInt, so a fractional price such as 12.5 comes back truncated to
        // 12.
        if (jsonObject.has("price")) baodanMember.setPrice(jsonObject.getInt("price"));
        if (jsonObject.has("school")) baodanMember.setSchoolId(jsonObject.getString("school"));
        if (jsonObject.has("schoolName")) baodanMember.setSchoolName(jsonObject.getString("schoolName"));
        if (jsonObject.has("underwritingDays")) baodanMember.setUnderDays(jsonObject.getInt("underwritingDays"));
        if (jsonObject.has("sameClass")) baodanMember.setSameClass(jsonObject.getBoolean("sameClass"));
        if (jsonObject.has("members")){
            // members is read only when it is an array; any other value, including JSON null,
            // leaves the list unset rather than throwing.
            if (jsonObject.get("members") instanceof JSONArray){
                ArrayList<String> strings = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("members");
                for (int i = 0; i < jsonArray.length();i++){
                    // Entries that are not strings, such as numbers or nested objects, are
                    // skipped, so ["a", 7, "b"] yields the list [a, b].
                    if (jsonArray.get(i) instanceof String){
                        strings.add((String)jsonArray.get(i));
                    }
                }
                baodanMember.setMembersList(strings);
            }

        }
        if (jsonObject.has("applicantCaller")) baodanMember.setApplicantCaller(jsonObject.getString("applicantCaller"));
        if (jsonObject.has("applicantId")) baodanMember.setApplicantId(jsonObject.getString("applicantId"));

        if (jsonObject.has("canApprove")) baodanMember.setCanApprove(jsonObject.getBoolean("canApprove"));

        if (jsonObject.has("canPay")) baodanMember.setCanPay(jsonObject.getBoolean("canPay"));

        if (jsonObject.has("createBy")) baodanMember.setCreateBy(jsonObject.getBoolean("createBy"));

        if (jsonObject.has("self")) baodanMember.setSelf(jsonObject.getBoolean("self"));

        if (jsonObject.has("insuredId")) baodanMember.setInsuredId(jsonObject.getString("insuredId"));

        if (jsonObject.has("customerId")) baodanMember.setCustomerId(jsonObject.getString("customerId"));

        if (jsonObject.has("weixinAvatar")) {
            // A JSON null avatar is stored as "" rather than null, so readers of the field get a
            // non-null string whenever the key was present.
            if (jsonObject.get("weixinAvatar").equals(null)){
                baodanMember.setWeixinAvatar("");
            }else {
                baodanMember.setWeixinAvatar(jsonObject.getString("weixinAvatar"));
            }
        }
        if (jsonObject.has("statusId")) baodanMember.setStatusId(jsonObject.getInt("statusId"));
        return baodanMember;
    }

    @Override
    public ArrayList<BaodanMember> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<BaodanMember> baodanMembers = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++){
            Object object = jsonArray.get(i);
            // Non-object elements are dropped, so the returned list can be shorter than the input
            // array.
            if (object instanceof JSONObject)
                baodanMembers.add(parse((JSONObject)jsonArray.get(i)));
        }
        return baodanMembers;
    }

    @Override
    public BaodanMember parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
