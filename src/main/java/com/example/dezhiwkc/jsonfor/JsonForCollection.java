/*
 * Collects the name of each pack and each course in the reply's data object into two lists of
 * strings.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析收藏列表:礼包和课程
 */
public class JsonForCollection extends JsonForReply {
	private List packs_list = new ArrayList();
	private List cours_list = new ArrayList();

	@Override
	void readData(JSONObject reply) throws JSONException {
		JSONObject data = reply.getJSONObject("data");
		readNames(data.getJSONArray("packs"), packs_list);
		readNames(data.getJSONArray("courses"), cours_list);
	}

	/**
	 * Adds to the list without clearing it, so decoding twice on one instance doubles the names.
	 * An item without "name" throws and leaves the earlier names in place.
	 */
	private static void readNames(JSONArray array, List list) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i).getString("name"));
		}
	}

	public List getPacks_list() {
		return packs_list;
	}

	public List getCours_list() {
		return cours_list;
	}

	public String getMsg() {
		return message;
	}
}
