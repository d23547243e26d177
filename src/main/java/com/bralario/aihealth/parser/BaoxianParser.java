/*
 * Copies the present keys of a JSON object into a BaoxianData, reading createTime as a long and
 * id, price and periodInMonth as ints. parseArray applies this to each object element of an array
 * and skips other elements, and parse of an array returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.BaoxianData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoxianParser extends AbstractParser<BaoxianData> {
    @Override
    public BaoxianData parse(JSONObject jsonObject) throws JSONException {
        BaoxianData data = new BaoxianData();
        if (jsonObject.has("id"))
            data.setId(jsonObject.getInt("id"));

        if (jsonObject.has("name"))
            data.setName(jsonObject.getString("name"));

        if (jsonObject.has("applyPeople"))
            data.setApplyPeople(jsonObject.getString("applyPeople"));

        if (jsonObject.has("createTime"))
            data.setCreateTime(jsonObject.getLong("createTime"));

        if (jsonObject.has("price"))
            data.setPrice(jsonObject.getInt("price"));

        if (jsonObject.has("pictureUrl"))
            data.setPictureUrl(jsonObject.getString("pictureUrl"));

        if (jsonObject.has("description"))
            data.setDescription(jsonObject.getString("description"));

        if (jsonObject.has("periodInMonth"))
            data.setPeriodInMonth(jsonObject.getInt("periodInMonth"));

        return data;
    }

    @Override
    public ArrayList<BaoxianData> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<BaoxianData> baoxianDatas = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++){
            Object object = jsonArray.get(i);
            // Non-object elements are dropped without error.
            if(object instanceof JSONObject)
                baoxianDatas.add(parse((JSONObject)jsonArray.get(i)));
        }
        return baoxianDatas;
    }

    @Override
    public BaoxianData parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
