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
public class JsonForMyPackgeCard {
	private List data_list = new ArrayList();
	private String mMessage = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			mMessage = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			JSONArray array = obj.getJSONArray("data");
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
			return true;
		} catch (JSONException e) {
			mMessage = "数据解析失败";
			return false;
		}
	}

	public List getData_list() {
		return data_list;
	}

	public String getmMessage() {
		return mMessage;
	}
}
