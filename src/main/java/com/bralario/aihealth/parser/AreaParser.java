/*
 * Turns a JSON area node into AreaData, mapping a JSON null parentId to -1 and handing its child
 * nodes to SchoolParser; parseArray does the same for every object element of an array.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.AreaData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaParser extends AbstractParser<AreaData> {
    @Override
    public AreaData parse(JSONObject jsonObject) throws JSONException {
        AreaData data = new AreaData();
        if (jsonObject.has("id"))
            data.setNodeId(jsonObject.getInt("id"));
        if (jsonObject.has("parentId"))
            if (jsonObject.get("parentId").equals(null)){
                data.setParentId(-1);
            }else {
                data.setParentId(jsonObject.getInt("parentId"));
            }
        if (jsonObject.has("name"))
            data.setName(jsonObject.getString("name"));
        if (jsonObject.has("nodes")){
            JSONArray jsonArray = jsonObject.getJSONArray("nodes");
            // An empty nodes array leaves the school list null, not empty.
            if (jsonArray.length() > 0){
                data.setSchoolList(new SchoolParser().parseArray(jsonArray));
            }else {
                data.setSchoolList(null);
            }
        }
        return data;
    }

    @Override
    public ArrayList<AreaData> parseArray(JSONArray jsonArray) throws JSONException {
        ArrayList<AreaData> areas = new ArrayList<>();
        for (int i = 0 ; i < jsonArray.length();i++){
            Object object = jsonArray.get(i);
            if (object instanceof JSONObject)
                areas.add(parse(((JSONObject) jsonArray.get(i))));
        }
        return areas;
    }

    @Override
    public AreaData parse(JSONArray jsonArray) throws JSONException {
        return null;
    }
}
