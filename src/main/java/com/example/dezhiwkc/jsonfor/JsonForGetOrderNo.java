package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析订单号
 */
public class JsonForGetOrderNo {
	private String orderno;
	private String msg = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			msg = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			orderno = obj.getJSONObject("data").getString("orderno");
			return true;
		} catch (JSONException e) {
			msg = "数据解析失败";
			return false;
		}
	}

	public String getOrderno() {
		return orderno;
	}

	public String getMsg() {
		return msg;
	}
}
