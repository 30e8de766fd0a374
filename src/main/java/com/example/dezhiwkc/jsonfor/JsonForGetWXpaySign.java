/*
 * Copies the six WeChat payment fields, the server-made sign among them, from the reply's data
 * object. If any one is missing the read throws, and decodeJson then reports failure.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析微信支付参数及服务器签名
 */
public class JsonForGetWXpaySign extends JsonForReply {
	private String partnerId;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageValue;
	private String sign;

	@Override
	void readData(JSONObject reply) throws JSONException {
		JSONObject data = reply.getJSONObject("data");
		partnerId = data.getString("partnerid");
		prepayId = data.getString("prepayid");
		nonceStr = data.getString("noncestr");
		timeStamp = data.getString("timestamp");
		// The JSON key is "package", which is a Java keyword, so the value is kept in
		// packageValue.
		packageValue = data.getString("package");
		sign = data.getString("sign");
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getSign() {
		return sign;
	}

	public String getmMsg() {
		return message;
	}
}
