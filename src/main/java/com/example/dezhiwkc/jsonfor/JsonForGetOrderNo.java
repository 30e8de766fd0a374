/*
 * Reads the order number string from a successful reply's data object, for the payment step in
 * BecomeVipCallback.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析订单号
 */
public class JsonForGetOrderNo extends JsonForReply {
	private String orderno;

	@Override
	void readData(JSONObject reply) throws JSONException {
		orderno = reply.getJSONObject("data").getString("orderno");
	}

	public String getOrderno() {
		return orderno;
	}

	public String getMsg() {
		return message;
	}
}
