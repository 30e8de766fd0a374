/*
 * Reads the body string from a successful reply's data object; getMsg gives the server's msg or
 * the parse-failure text set by decodeJson.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析支付宝支付信息
 */
public class JsonForAboutAliPay extends JsonForReply {
	private String body;

	@Override
	void readData(JSONObject reply) throws JSONException {
		body = reply.getJSONObject("data").getString("body");
	}

	public String getBody() {
		return body;
	}

	public String getMsg() {
		return message;
	}
}
