/*
 * Reads the top level of a province, city and area tree. A province's code and name come from the
 * object itself, and its cities come from the "cell" array through LocalCityParser, which in turn
 * fills each city's areas. parseArray builds the full list of provinces from an array of such
 * objects.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.LocalCity;
import com.bralario.aihealth.javabean.LocalProvince;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProvinceParser extends AbstractParser<LocalProvince> {

	@Override
	public LocalProvince parse(JSONObject jsonObject) throws JSONException {
		LocalProvince provice = new LocalProvince();
		if(jsonObject.has("code")){
			provice.setCode(jsonObject.getString("code"));
		}
		if(jsonObject.has("name")){
			provice.setName(jsonObject.getString("name"));
		}
		if(jsonObject.has("cell")){
			JSONArray cityArray = jsonObject.getJSONArray("cell");
			// An empty "cell" array leaves the city list null rather than empty.
			if(cityArray.length() > 0){
				LocalCityParser parser = new LocalCityParser();
				ArrayList<LocalCity> city = parser.parseArray(cityArray);
				provice.setLocalCityList(city);	
			}else{
				provice.setLocalCityList(null);
			}
			
		}
		return provice;
	}

	@Override
	public ArrayList<LocalProvince> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<LocalProvince> list = new ArrayList<LocalProvince>();
        // Each province is parsed down through its cities and areas, so a bad value at any depth
        // throws and aborts the whole province list.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                LocalProvince result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	@Override
	public LocalProvince parse(JSONArray json) throws JSONException {
		return null;
	}

}
