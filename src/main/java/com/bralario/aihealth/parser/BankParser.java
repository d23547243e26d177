/*
 * Copies the bankId, code, description and name keys of a JSON object into a Bank, skipping any
 * that are absent. parseArray maps each object element of an array this way and ignores other
 * elements. parse of an array returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Bank;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankParser extends AbstractParser<Bank>{
    @Override
    public Bank parse(JSONObject jsonObject) throws JSONException {
        Bank bank = new Bank();
        // bankId is read with getInt, so a value it cannot read as a number, such as JSON null,
        // throws JSONException and no Bank is returned.
        if (jsonObject.has("bankId")) bank.setBankId(jsonObject.getInt("bankId"));
        if (jsonObject.has("code")) bank.setCode(jsonObject.getString("code"));
        if (jsonObject.has("description")) bank.setDescription(jsonObject.getString("description"));
        if (jsonObject.has("name")) bank.setName(jsonObject.getString("name"));
        return bank;
    }

    @Override
    public ArrayList<Bank> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<Bank> banks = new ArrayList<>();
        for (int i = 0 ; i < jsonArray.length() ; i++){
            Object object = jsonArray.get(i);
            if (object instanceof JSONObject)
                banks.add(parse((JSONObject)jsonArray.get(i)));
        }
        return banks;
    }

    @Override
    public Bank parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
