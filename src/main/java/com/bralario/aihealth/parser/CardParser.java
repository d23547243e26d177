/*
 * Converts community-post JSON into Card beans one key at a time. Each key is read only when
 * present, so a missing key leaves the Card's default in place. The nested comment array goes to
 * CommentParser, while the original-post and help-request sub-objects and all three picture arrays
 * are unpacked inline into flat Card fields. parseArray runs each object element of a JSON array
 * through parse, and parse(JSONArray) returns null.
 */
package com.bralario.aihealth.parser;

import com.bralario.aihealth.javabean.Card;
import com.bralario.aihealth.javabean.Comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:社区卡片数据解析
 * 
 */
public class CardParser extends AbstractParser<Card> {

	/**
	 * A present key holding a value of the wrong type throws JSONException, for example
	 * non-numeric text in likeCount or postId.
	 */
	@Override
	public Card parse(JSONObject obj) throws JSONException {
		Card card = new Card();
		if (obj.has("avatar")) {// 头像
			// org.json represents JSON null as JSONObject.NULL, and its equals(null) is true, so
			// this branch catches an explicit null avatar and stores Java null.
			if (obj.get("avatar").equals(null)) {
				card.setAvatar(null);
			} else {
				card.setAvatar(obj.getString("avatar"));
			}
		}
		if (obj.has("comment")) {// 评论列表
			ArrayList<Comment> comments = new ArrayList<Comment>();
			// A comment value that is not an array, such as JSON null, gives an empty list instead
			// of an exception, so the Card's comment list is non-null whenever the key exists.
			if (obj.get("comment") instanceof JSONArray) {
				comments = new CommentParser()
						.parseArray(obj.getJSONArray("comment"));
			} else {
				comments = new ArrayList<Comment>();
			}

			card.setCommentList(comments);
		}
		if (obj.has("content")) {// 内容
			card.setContent(obj.getString("content"));
		}
		if (obj.has("createTime")) {// 创建时间
			card.setCreateTime(obj.getString("createTime"));
		}
		if (obj.has("customerId")) {// 用户id
			card.setCustomerId(obj.getString("customerId"));
		}
		if (obj.has("deleteFlag")) {// 是否被删除
			// Only the exact strings "Y" and "N" set the flag, and any other text such as "y"
			// leaves the Card's default unchanged; isGiant, likeFlag and isAnswer below follow the
			// same rule.
			if (obj.getString("deleteFlag").equals("Y")) {
				card.setDeleteFlag(true);
			} else if (obj.getString("deleteFlag").equals("N")) {
				card.setDeleteFlag(false);
			}
		}
		if (obj.has("isGiant")) {// 是否是巨人
			if (obj.getString("isGiant").equals("Y")) {
				card.setGiant(true);
			} else if (obj.getString("isGiant").equals("N")) {
				card.setGiant(false);
			}
		}
		if (obj.has("likeCount")) {// 点赞数
			card.setLikeCount(obj.getInt("likeCount"));
		}
		if (obj.has("likeFlag")) {// 是否已点赞
			if (obj.getString("likeFlag").equals("Y")) {
				card.setLikeFlag(true);
			} else if (obj.getString("likeFlag").equals("N")) {
				card.setLikeFlag(false);
			}
		}
		if (obj.has("isAnswer")) {// 是否是回答
			// Both a JSON null and the literal text "null" count as not an answer, and they are
			// checked before getString so neither reaches the Y/N comparison.
			if (obj.get("isAnswer").equals(null) || obj.get("isAnswer").equals("null")) {
				card.setAnswer(false);
			} else {
				if (obj.getString("isAnswer").equals("Y")) {
					card.setAnswer(true);
				} else if (obj.getString("isAnswer").equals("N")) {
					card.setAnswer(false);
				}
			}

		}
		if (obj.has("originalPostBo")) {
			// A present original-post object is unpacked into the original* fields, and an
			// explicit null clears them in the else branch.
			if (!obj.get("originalPostBo").equals(null)) {
				JSONObject original = obj.getJSONObject("originalPostBo");
				if (original.has("originalPostAvatar")) {// 原始头像
					if (original.get("originalPostAvatar").equals(null)) {
						card.setOriginalAvatar("");
					} else {
						card.setOriginalAvatar(original
								.getString("originalPostAvatar"));
					}
				}
				if (original.has("originalPostContent")) {// 原始内容
					if (original.get("originalPostContent").equals(null)) {
						card.setOriginalContent("");
					} else {
						card.setOriginalContent(original
								.getString("originalPostContent"));
					}
				}
				if (original.has("originalPostCustomerId")) {// 原始用户ID
					if (original.get("originalPostCustomerId").equals(null)) {
						card.setOriginalCustomerId("");
					} else {
						card.setOriginalCustomerId(original
								.getString("originalPostCustomerId"));
					}
				}
				if (original.has("originalPostPictureUrl")) {
					// Inside a present original post, a null picture list becomes an empty list,
					// but a null original post as a whole sets the list to null, so readers of
					// originalPictureUrl must handle both cases.
					if (original.get("originalPostPictureUrl").equals(null)) {
						card.setOriginalPictureUrl(new ArrayList<String>());
					} else {
						ArrayList<String> list = new ArrayList<String>();
						JSONArray array = original
								.getJSONArray("originalPostPictureUrl");
						for (int i = 0; i < array.length(); i++) {
							// Each element must be an object with a pictureUrl string, otherwise
							// getJSONObject or getString throws JSONException.
							JSONObject picObj = array.getJSONObject(i);
							list.add(picObj.getString("pictureUrl"));
						}
						card.setOriginalPictureUrl(list);// 原始图片列表
					}
				}
				if (original.has("originalPostCustomerGender")) {
					card.setOriginalPostCustomerGender(original
							.getString("originalPostCustomerGender"));// 原始贴主性别
				}
				if (original.has("originalPostDisplayName")) {
					card.setOriginalPostInsuredPersonName(original
							.getString("originalPostDisplayName"));// 原始贴主昵称
				}
			} else {
				// When the whole original post is null, the text fields fall back to empty
				// strings, while the picture list, gender and display name fall back to null.
				card.setOriginalAvatar("");
				card.setOriginalContent("");
				card.setOriginalCustomerId("");
				card.setOriginalPictureUrl(null);
				card.setOriginalPostCustomerGender(null);
				card.setOriginalPostInsuredPersonName(null);
			}
		}
		if (obj.has("postId")) {// 贴子ID
			card.setPostId(obj.getInt("postId"));
		}
		if (obj.has("postType")) { // 贴子类型
			card.setPostType(obj.getInt("postType"));
		}
		if (obj.has("postPictureUrl")) {// 图片列表
			// A JSON null and a zero-length array both end as an empty list, so postPictureUrl is
			// never null once the key is present.
			if (obj.get("postPictureUrl").equals(null)) {
				card.setPostPictureUrl(new ArrayList<String>());
			} else {
				ArrayList<String> list = new ArrayList<String>();
				JSONArray array = obj.getJSONArray("postPictureUrl");
				if(array.length()>0){
					for (int i = 0; i < array.length(); i++) {
						JSONObject cardObj = array.getJSONObject(i);
						list.add(cardObj.getString("pictureUrl"));

					}
				card.setPostPictureUrl(list);
				}else{
					card.setPostPictureUrl(new ArrayList<String>());
				}

			}
		}
		if (obj.has("displayName")) {// 贴子用户昵称
			card.setCustomerName(obj.getString("displayName"));
		}
		if (obj.has("customerGender")) {// 贴主性别
			card.setCustomerGender(obj.getString("customerGender"));
		}
		if (obj.has("insuredPersonName")) {// 保单人名字
			card.setInsuredPersonName(obj.getString("insuredPersonName"));
		}
		if (obj.has("seekHelpGiantDisplayName")) {// 巨人的昵称
			card.setSeekHelpGiantDisplayName(obj
					.getString("seekHelpGiantDisplayName"));
		}
		if (obj.has("seekHelpPostBo")) {
			// A null help-request object sets all six seekhelp fields to null, picture list
			// included, unlike the empty list used when only the picture key inside a present
			// object is null.
			if (!obj.get("seekHelpPostBo").equals(null)) {
				JSONObject seekObj = obj.getJSONObject("seekHelpPostBo");
				if (seekObj.has("createTime")) {// 创建时间
					card.setSeekhelpTime(seekObj.getString("createTime"));
				}
				if (seekObj.has("customerAvatar")) {// 贴主头像
					card.setSeekhelpAvatar(seekObj.getString("customerAvatar"));
				}
				if (seekObj.has("customerGender")) {// 贴主性别
					card.setSeekhelpGender(seekObj.getString("customerGender"));
				}
				if (seekObj.has("displayName")) {// 贴主名字
					card.setSeekhelpInsuredName(seekObj.getString("displayName"));
				}
				if (seekObj.has("postContent")) {// 贴主内容
					card.setSeekhelpPostContent(seekObj.getString("postContent"));
				}
				if (seekObj.has("seekHelpPostPictureUrl")) {
					if (seekObj.get("seekHelpPostPictureUrl").equals(null)) {
						card.setSeekHelpPostPictureUrl(new ArrayList<String>());
					} else {
						ArrayList<String> picList = new ArrayList<String>();
						JSONArray pictureArray = seekObj
								.getJSONArray("seekHelpPostPictureUrl");
						for (int i = 0; i < pictureArray.length(); i++) {
							JSONObject picObj = pictureArray.getJSONObject(i);
							picList.add(picObj.getString("pictureUrl"));
						}
						card.setSeekHelpPostPictureUrl(picList);
					}
				}
			}else{
				card.setSeekhelpTime(null);
				card.setSeekhelpAvatar(null);
				card.setSeekhelpInsuredName(null);
				card.setSeekhelpGender(null);
				card.setSeekhelpPostContent(null);
				card.setSeekHelpPostPictureUrl(null);
				}
		}

		return card;
	}

	/**
	 * Elements that are not JSON objects, such as strings or nulls, are skipped, so the list can
	 * be shorter than the array, and an empty array gives an empty list.
	 */
	@Override
	public ArrayList<Card> parseArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<Card> cards = new ArrayList<Card>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object obj = jsonArray.get(i);
			if (obj instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) obj;
				Card card = parse(jsonObject);
				cards.add(card);
			}
		}
		return cards;
	}

	/**
	 * Always returns null; cards come only from single objects or from parseArray.
	 */
	@Override
	public Card parse(JSONArray jsonArray) throws JSONException {
		return null;
	}

}
