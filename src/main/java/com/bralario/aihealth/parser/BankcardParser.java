/*
 * Fills a Bankcard from a JSON object, copying each present key and guarding three nullable keys:
 * a JSON null binding id or card code becomes Java null, and a JSON null bankId becomes -1.
 * parseArray maps every object element of an array and skips the rest; parse of an array returns
 * null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Bankcard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankcardParser extends AbstractParser<Bankcard>{
    @Override
    public Bankcard parse(JSONObject jsonObject) throws JSONException {
        Bankcard card = new Bankcard();
        if (jsonObject.has("applicantId")) card.setApplicantId(jsonObject.getString("applicantId"));
        if (jsonObject.has("applicantName")) card.setApplicantName(jsonObject.getString("applicantName"));
        if (jsonObject.has("phoneNumber")) card.setPhoneNumber(jsonObject.getString("phoneNumber"));
        if (jsonObject.has("idNumber")) card.setIdNumber(jsonObject.getString("idNumber"));
        if (jsonObject.has("bankName")) card.setBankName(jsonObject.getString("bankName"));
        if (jsonObject.has("idType")) card.setIdType(jsonObject.getString("idType"));
        if (jsonObject.has("bankCardBindingId")){
            // JSONObject.NULL.equals(null) is true, so this catches an explicit JSON null before
            // getString is asked to read it, and stores the field as Java null.
            if (jsonObject.get("bankCardBindingId").equals(null)){
                card.setBindId(null);
            }else {
                card.setBindId(jsonObject.getString("bankCardBindingId"));
            }
        }
        if (jsonObject.has("bankCardCode")){
            if (jsonObject.get("bankCardCode").equals(null)){
                card.setBankcardCode(null);
            }else {
                card.setBankcardCode(jsonObject.getString("bankCardCode"));
            }
        }
        if (jsonObject.has("bankId")){
            // bankId is an int field, so a JSON null cannot be kept as null and is recorded as -1;
            // callers can test for -1 to learn that no bank was given.
            if (jsonObject.get("bankId").equals(null)){
                card.setBankId(-1);
            }else {
                card.setBankId(jsonObject.getInt("bankId"));
            }
        }
        if (jsonObject.has("createTime")) card.setCreateTime(jsonObject.getString("createTime"));
        if (jsonObject.has("endorseId")) card.setEndorseId(jsonObject.getString("endorseId"));
        // id goes through getInt without a null check, so a JSON null here makes getInt throw
        // JSONException and aborts the whole card.
        if (jsonObject.has("id")) card.setId(jsonObject.getInt("id"));
        if (jsonObject.has("insuredId")) card.setInsureId(jsonObject.getString("insuredId"));
        if (jsonObject.has("isValid")) card.setIsvalid(jsonObject.getString("isValid"));
        if (jsonObject.has("updateTime")) card.setUpdateTime(jsonObject.getString("updateTime"));
        return card;
    }

    @Override
    public ArrayList<Bankcard> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<Bankcard> cards = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++){
            Object object = jsonArray.get(i);
            if (object instanceof JSONObject)
                cards.add(parse((JSONObject)jsonArray.get(i)));
        }
        return cards;
    }

    @Override
    public Bankcard parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
