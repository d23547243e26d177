/*
 * Reads comment JSON into Comment beans; CardParser calls parseArray for a card's comment list,
 * and elements that are not objects are dropped.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:评论解析
 */
public class CommentParser extends AbstractParser<Comment> {

	@Override
	public Comment parse(JSONObject obj) throws JSONException {
		Comment comment = new Comment();
		if (obj.has("content")) {
			comment.setContent(obj.getString("content"));
		}
		if (obj.has("isGiant")) {
			// The isGiant flag is kept as its raw string instead of being turned into a boolean as
			// CardParser does.
			comment.setIsGaint(obj.getString("isGiant"));
		}
		if (obj.has("displayName")) {
			comment.setInsuredName(obj.getString("displayName"));
		}
		if (obj.has("customerGender")) {
			comment.setCustomerGender(obj.getString("customerGender"));
		}
		if (obj.has("isAtKefu")) {
			// A JSON null isAtKefu defaults to "N", so a present key always gives a non-null
			// value.
			if (obj.get("isAtKefu").equals(null)) {
				comment.setIsAtKefu("N");
			} else {
				comment.setIsAtKefu(obj.getString("isAtKefu"));
			}

		}
		return comment;
	}

	@Override
	public ArrayList<Comment> parseArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<Comment> comments = new ArrayList<Comment>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object obj = jsonArray.get(i);
			if (obj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) obj;
				Comment comment = parse(jsonObject);
				comments.add(comment);
			}
		}
		return comments;
	}

	@Override
	public Comment parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
