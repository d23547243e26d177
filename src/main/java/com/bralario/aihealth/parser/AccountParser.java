/*
 * Builds an Account from a JSON object by copying each key that is present into its setter, and
 * hands the three trade lists to TradeNoteParser.parseArray. parseArray applies parse to each
 * object element of an array and skips any other element. The single-array overload returns null
 * without reading its input.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Account;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountParser extends AbstractParser<Account>{
    @Override
    public Account parse(JSONObject jsonObject) throws JSONException {
        Account account = new Account();
        // Each field is copied only when its key exists, so a missing key leaves whatever value a
        // new Account starts with instead of failing.
        if (jsonObject.has("applicantId")) account.setApplicantId(jsonObject.getString("applicantId"));
        if (jsonObject.has("groupId")) account.setGroupId(jsonObject.getString("groupId"));
        if (jsonObject.has("code")) account.setCode(jsonObject.getString("code"));
        if (jsonObject.has("groupName")) account.setGroupName(jsonObject.getString("groupName"));
        if (jsonObject.has("insuranceAccountId")) account.setInsuranceAccountId(jsonObject.getString("insuranceAccountId"));
        if (jsonObject.has("isQuit")) account.setIsQuit(jsonObject.getString("isQuit"));
        if (jsonObject.has("currentAmount")) account.setCurrentAmount(jsonObject.getDouble("currentAmount"));
        if (jsonObject.has("initialAmount")) account.setInitialAmount(jsonObject.getDouble("initialAmount"));
        if (jsonObject.has("limitAmount")) account.setLimitAmount(jsonObject.getDouble("limitAmount"));
        if (jsonObject.has("totalAmount")) account.setTotalAmount(jsonObject.getDouble("totalAmount"));
        if (jsonObject.has("claimList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("claimList");
            // An empty claimList yields a null list rather than an empty one, so code reading the
            // lists must check for null; a missing key leaves the list unset.
            if (jsonArray.length() > 0){
                account.setLipeiList(new TradeNoteParser().parseArray(jsonArray));
            }else {
                account.setLipeiList(null);
            }

        }
        if (jsonObject.has("decreaseList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("decreaseList");
            if (jsonArray.length() > 0){
                account.setDecreaseList(new TradeNoteParser().parseArray(jsonArray));
            }else {
                account.setDecreaseList(null);
            }
        }
        if (jsonObject.has("increaseList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("increaseList");
            if (jsonArray.length() > 0){
                account.setIncreaseList(new TradeNoteParser().parseArray(jsonArray));
            }else {
                account.setIncreaseList(null);
            }
        }
        if (jsonObject.has("status")) account.setStauts(jsonObject.getString("status"));
        // contractCode is read after code and writes the same field, so when both keys are present
        // the contractCode value wins.
        if (jsonObject.has("contractCode")) account.setCode(jsonObject.getString("contractCode"));

        return account;
    }

    @Override
    public ArrayList<Account> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<Account> accounts = new ArrayList<>();
        for (int i = 0 ; i < jsonArray.length(); i++){
            Object object = jsonArray.get(i);
            // Elements that are not JSON objects, such as numbers or JSONObject.NULL, are dropped,
            // so the result can be shorter than the array; e.g. [{..}, 5, {..}] gives two
            // accounts.
            if (object instanceof JSONObject)
                accounts.add(parse((JSONObject)jsonArray.get(i)));
        }
        return accounts;
    }

    @Override
    public Account parse(JSONArray object) throws JSONException {
        return null;
    }
}
