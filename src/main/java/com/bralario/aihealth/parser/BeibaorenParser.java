/*
 * Builds a Beibaoren from a JSON object by copying each present key through its setter, with a
 * JSON null openId kept as Java null. Both array methods return null without reading the array, so
 * a list of these records is not produced here.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Beibaoren;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeibaorenParser extends AbstractParser<Beibaoren> {
    @Override
    public Beibaoren parse(JSONObject jsonObject) throws JSONException {
        Beibaoren beibaoren = new Beibaoren();
        if (jsonObject.has("insuredId")) beibaoren.setInsureId(jsonObject.getString("insuredId"));
        if (jsonObject.has("unionId")) beibaoren.setUnionId(jsonObject.getString("unionId"));
        if (jsonObject.has("openId")){
            // JSONObject.NULL.equals(null) is true, so an explicit JSON null openId is caught here
            // and stored as null instead of being passed to getString.
            if (jsonObject.get("openId").equals(null)){
                beibaoren.setOpenId(null);
            }else {
                beibaoren.setOpenId(jsonObject.getString("openId"));
            }
        }
        if (jsonObject.has("customerId")) beibaoren.setCustomerId(jsonObject.getString("customerId"));
        if (jsonObject.has("applicantId")) beibaoren.setApplicantId(jsonObject.getString("applicantId"));
        // relationToInsured feeds the relationship setter; like the other plain keys it is copied
        // only when present, so a missing key leaves the field at its default.
        if (jsonObject.has("relationToInsured")) beibaoren.setRelationship(jsonObject.getString("relationToInsured"));
        if (jsonObject.has("name")) beibaoren.setName(jsonObject.getString("name"));
        if (jsonObject.has("idType")) beibaoren.setIdType(jsonObject.getString("idType"));
        if (jsonObject.has("idNumber")) beibaoren.setIdnumber(jsonObject.getString("idNumber"));
        if (jsonObject.has("socialNumber")) beibaoren.setSocialnumber(jsonObject.getString("socialNumber"));
        if (jsonObject.has("gender")) beibaoren.setGender(jsonObject.getString("gender"));
        return beibaoren;
    }

    @Override
    public Beibaoren parse(JSONArray jsonArray) throws JSONException {
        return null;
    }

    @Override
    public ArrayList<Beibaoren> parseArray(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
