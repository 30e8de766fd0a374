package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析支付宝支付信息
 */
public class JsonForAboutAliPay {
	private String body;
	private String msg = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			msg = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			body = obj.getJSONObject("data").getString("body");
			return true;
		} catch (JSONException e) {
			msg = "数据解析失败";
			return false;
		}
	}

	public String getBody() {
		return body;
	}

	public String getMsg() {
		return msg;
	}
}
