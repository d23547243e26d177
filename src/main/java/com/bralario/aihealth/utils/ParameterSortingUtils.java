/*
 * Turns a JSONObject into a key=value string joined by &, with keys in ascending String order, so
 * {"b":"2","a":"1"} gives a=1&b=2.
 */
package com.bralario.aihealth.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterSortingUtils {
    /**
     * 将传入的JSONObject按照key值从小到大的顺序排序，以key=value&key=value的格式拼接
     * 返回处理后满足要求的String
     */
    public static final String generateNormalizedString(JSONObject jsonRaw) {
        Map token = new HashMap();
        Iterator<String> item = jsonRaw.keys();
        while(item.hasNext())
        {
            String key = item.next();
            String value = "";
            // If getString throws, the key is kept with an empty value, giving key=.
            try {
                value = jsonRaw.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            token.put(key, value);
        }

        Set sortTokenSetKey = token.keySet();
        List<String> sortTokenList = new ArrayList<String>(sortTokenSetKey);
        // Natural String order compares character codes, so uppercase keys come first: B sorts
        // ahead of a.
        Collections.sort(sortTokenList);

        StringBuilder sb = new StringBuilder();
        // A single key yields key=value with no &; an empty object takes the else branch with no
        // iterations and returns an empty string.
        if(token.size() == 1){
            sb.append(sortTokenList.get(0));
            sb.append('=');
            sb.append(token.get(sortTokenList.get(0)));
        }else{
            for(int i = 0 ; i < token.size() ; i++){
                if(i == 0){
                    sb.append(sortTokenList.get(i));
                    sb.append('=');
                    sb.append(token.get(sortTokenList.get(i)));
                }else{
                    sb.append("&");
                    sb.append(sortTokenList.get(i));
                    sb.append('=');
                    sb.append(token.get(sortTokenList.get(i)));
                }

            }
        }

        return sb.toString();
    }
}
