package com.example.dezhiwkc.jsonfor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析收藏列表:礼包和课程
 */
public class JsonForCollection {
	private List packs_list = new ArrayList();
	private List cours_list = new ArrayList();
	private String msg = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			msg = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			JSONObject data = obj.getJSONObject("data");
			readNames(data.getJSONArray("packs"), packs_list);
			readNames(data.getJSONArray("courses"), cours_list);
			return true;
		} catch (JSONException e) {
			msg = "数据解析失败";
			return false;
		}
	}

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
		return msg;
	}
}
