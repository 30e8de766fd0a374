/*
 * Turns each object in the reply's data array into a coupon holder and appends it to one list, in
 * the server's order.
 */
package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析优惠券列表
 */
public class JsonForMyPackgeCard extends JsonForReply {
	private List data_list = new ArrayList();

	@Override
	void readData(JSONObject reply) throws JSONException {
		JSONArray array = reply.getJSONArray("data");
		// The list is never cleared. An item missing any of the five keys throws after the earlier
		// items were already added, so a failed decode can leave a partial list.
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			MyPackage_CardInfo info = new MyPackage_CardInfo();
			info.setId(item.getString("id"));
			info.setMoney(item.getString("money"));
			info.setUsestatus(item.getString("usestatus"));
			info.setCoupontype(item.getString("coupontype"));
			info.setExpiretime(item.getString("expiretime"));
			data_list.add(info);
		}
	}

	public List getData_list() {
		return data_list;
	}

	public String getmMessage() {
		return message;
	}
}
