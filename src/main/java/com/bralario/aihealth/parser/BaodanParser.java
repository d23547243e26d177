/*
 * Maps a JSON object into a Baodan, copying each present key through a setter and turning a JSON
 * null in any of the four amount keys into 0.0. Several JSON keys write the same field, so later
 * lines override earlier ones when both keys appear: code over contractCode, insuredPersonId over
 * insuredId, and isQuitFlag over quitFlag. parseArray maps every object element of an array and
 * skips the rest; parse of an array returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Baodan;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaodanParser extends AbstractParser<Baodan> {
    @Override
    public Baodan parse(JSONObject jsonObject) throws JSONException {
        Baodan baodan = new Baodan();
        if (jsonObject.has("applicantId")) baodan.setApplicantId(jsonObject.getString("applicantId"));
        // claimFlag and observePeriodFlag must hold booleans or the strings "true"/"false";
        // otherwise getBoolean throws and the whole parse fails.
        if (jsonObject.has("claimFlag")) baodan.setClaimFlag(jsonObject.getBoolean("claimFlag"));
        if (jsonObject.has("contractCode")) baodan.setContractCode(jsonObject.getString("contractCode"));
        if (jsonObject.has("contractId")) baodan.setContractId(jsonObject.getString("contractId"));
        if (jsonObject.has("insuredId")) baodan.setInsuredId(jsonObject.getString("insuredId"));
        if (jsonObject.has("invalidDate")) baodan.setInvalidDate(jsonObject.getString("invalidDate"));
        if (jsonObject.has("observePeriodFlag")) baodan.setObservePeriod(jsonObject.getBoolean("observePeriodFlag"));
        if (jsonObject.has("policyId")) baodan.setPolicyId(jsonObject.getInt("policyId"));
        if (jsonObject.has("policyName")) baodan.setPolicyName(jsonObject.getString("policyName"));
        if (jsonObject.has("price")) baodan.setPrice(jsonObject.getString("price"));
        if (jsonObject.has("statusId")) baodan.setStatus(jsonObject.getInt("statusId"));
        if (jsonObject.has("validDate")) baodan.setValidDate(jsonObject.getString("validDate"));
        if (jsonObject.has("additionalRefundAmount")){
            // A JSON null refund amount becomes 0.0 because the setter takes a double and
            // getDouble cannot read null; an absent key leaves the field at its default instead.
            if (jsonObject.get("additionalRefundAmount").equals(null)){
                baodan.setAdditionnalRisk(0.0);
            }else {
                baodan.setAdditionnalRisk(jsonObject.getDouble("additionalRefundAmount"));
            }
        }
        if (jsonObject.has("totalRefundAmount")) {
            if (jsonObject.get("totalRefundAmount").equals(null)) {
                baodan.setAmount(0.0);
            }else {
                baodan.setAmount(jsonObject.getDouble("totalRefundAmount"));
            }
        }
        if (jsonObject.has("applicantIdNumber")) baodan.setApplicantIdcard(jsonObject.getString("applicantIdNumber"));
        if (jsonObject.has("applicantName")) baodan.setApplicantName(jsonObject.getString("applicantName"));
        if (jsonObject.has("clazz")) baodan.setGroupclass(jsonObject.getString("clazz"));
        // code writes the same field as contractCode above, so for an object holding both, e.g.
        // contractCode "A" and code "B", the Baodan ends with "B".
        if (jsonObject.has("code")) baodan.setContractCode(jsonObject.getString("code"));
        if (jsonObject.has("grade")) baodan.setGrade(jsonObject.getString("grade"));
        if (jsonObject.has("groupContractAmount")){
            if (jsonObject.get("groupContractAmount").equals(null)) {
                baodan.setGroupAmount(0.0);
            } else {
                baodan.setGroupAmount(jsonObject.getDouble("groupContractAmount"));
            }
        }
        if (jsonObject.has("groupName")) baodan.setGroupName(jsonObject.getString("groupName"));
        if (jsonObject.has("groupId")) baodan.setGroupId(jsonObject.getString("groupId"));
        // insuredPersonId overwrites the insuredId read earlier, so it wins when both keys are
        // present.
        if (jsonObject.has("insuredPersonId")) baodan.setInsuredId(jsonObject.getString("insuredPersonId"));
        if (jsonObject.has("insuredPersonIdNumber")) baodan.setInsuredIdNumber(jsonObject.getString("insuredPersonIdNumber"));
        if (jsonObject.has("insuredPersonName")) baodan.setInsuredName(jsonObject.getString("insuredPersonName"));
        if (jsonObject.has("mobile")) baodan.setMobile(jsonObject.getString("mobile"));
        // Follows the same null-to-0.0 rule as the other amounts; these four amount keys are the
        // only ones checked for JSON null.
        if (jsonObject.has("publicRefundAmount")) {
            if (jsonObject.get("publicRefundAmount").equals(null)){
                baodan.setPublicAmount(0.0);
            }else {
                baodan.setPublicAmount(jsonObject.getDouble("publicRefundAmount"));
            }
        }
        if (jsonObject.has("remark")) baodan.setRemark(jsonObject.getString("remark"));
        if (jsonObject.has("school")) baodan.setSchool(jsonObject.getString("school"));
        if (jsonObject.has("socialNumber")) baodan.setSocialNumber(jsonObject.getString("socialNumber"));
        if (jsonObject.has("quitFlag")) baodan.setQuitFlag(jsonObject.getString("quitFlag"));
        // isQuitFlag is read after quitFlag and sets the same field, so its value is kept when
        // both keys exist.
        if (jsonObject.has("isQuitFlag")) baodan.setQuitFlag(jsonObject.getString("isQuitFlag"));
        return baodan;
    }

    @Override
    public ArrayList<Baodan> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<Baodan> baodans = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++){
            Object object = jsonArray.get(i);
            // Skipping non-object elements means a mixed array such as [{..}, null, {..}] yields
            // two Baodan entries.
            if (object instanceof JSONObject)
                baodans.add(parse((JSONObject)jsonArray.get(i)));
        }
        return baodans;
    }

    @Override
    public Baodan parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
