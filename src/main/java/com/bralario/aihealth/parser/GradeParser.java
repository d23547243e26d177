/*
 * Turns a JSON object into a Grade node holding an id, a parent id, a name and an optional list of
 * ClassGroup children read from "nodes". It turns a JSON array into a list of grades, one per
 * object element.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.ClassGroup;
import com.bralario.aihealth.javabean.Grade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeParser extends AbstractParser<Grade> {

	@Override
	public Grade parse(JSONObject jsonObject) throws JSONException {
		Grade grade = new Grade();
		if(jsonObject.has("id")){
			grade.setNodeId(jsonObject.getInt("id"));
		}
		if(jsonObject.has("parentId")){
			if(jsonObject.get("parentId").equals(null)){
				// A null parent id is stored as -1.
				grade.setParentId(-1);
			}else{
				grade.setParentId(jsonObject.getInt("parentId"));
			}
		}
		if(jsonObject.has("name")){
			grade.setName(jsonObject.getString("name"));
		}
		if(jsonObject.has("nodes")){
			JSONArray classGroupArray = jsonObject.getJSONArray("nodes");
			// An empty "nodes" array sets the child list to null rather than an empty list, so an
			// empty grade has a null list. A non-empty one is parsed by ClassGroupParser.
			if(classGroupArray.length() > 0){
				ClassGroupParser parser = new ClassGroupParser();
				ArrayList<ClassGroup> classGroup = parser.parseArray(classGroupArray);
				grade.setclassGroupArrayList(classGroup);	
			}else{
				grade.setclassGroupArrayList(null);
			}
			
		}
		return grade;
	}

	@Override
	public ArrayList<Grade> parseArray(JSONArray jsonArray) throws JSONException {
		ArrayList<Grade> list = new ArrayList<Grade>();
        // Non-object elements are skipped, and order is kept.
        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            if (obj instanceof JSONObject) {
                Grade result = parse((JSONObject) obj);
                list.add(result);
            }
        }
        return list;
	}

	@Override
	public Grade parse(JSONArray json) throws JSONException {
		return null;
	}

}
