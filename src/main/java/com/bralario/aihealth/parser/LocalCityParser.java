/*
 * Reads a city's code and name, then its areas from the "cell" array, each area handed to
 * LocalAreaParser. LocalProvinceParser uses this parser in the same way for the level above.
 * parseArray turns an array of city objects into a list in array order.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.LocalArea;
import com.bralario.aihealth.javabean.LocalCity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalCityParser extends AbstractParser<LocalCity> {

	@Override
	public LocalCity parse(JSONObject jsonObject) throws JSONException {
		LocalCity localCity = new LocalCity();
		if(jsonObject.has("code")){
			localCity.setCode(jsonObject.getString("code"));
		}
		if(jsonObject.has("name")){
			localCity.setName(jsonObject.getString("name"));
		}
		if(jsonObject.has("cell")){
			JSONArray areaArray = jsonObject.getJSONArray("cell");
			// An empty "cell" array leaves the area list null instead of empty. A "cell" value
			// that is null or not an array makes getJSONArray throw.
			if(areaArray.length() > 0){
				LocalAreaParser parser = new LocalAreaParser();
				ArrayList<LocalArea> area = parser.parseArray(areaArray);
				localCity.setAreaList(area);
			}else{
				localCity.setAreaList(null);
			}
			
		}
		return localCity;
	}

	@Override
	public ArrayList<LocalCity> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<LocalCity> list = new ArrayList<LocalCity>();
        // Skips non-object elements; an error in any nested area aborts the whole list.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                LocalCity result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	@Override
	public LocalCity parse(JSONArray json) throws JSONException {
		return null;
	}

}
