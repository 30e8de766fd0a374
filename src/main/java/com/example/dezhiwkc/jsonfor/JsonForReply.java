/*
 * Base of every reply parser: decodeJson keeps the server's msg, returns false unless status is 1,
 * and only then lets the subclass read data.
 */
package com.example.dezhiwkc.jsonfor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回格式 {"status":1,"msg":"...","data":...}:status为1且data解析成功时返回true,否则msg为失败原因
 */
abstract class JsonForReply {
	String message = "";

	public boolean decodeJson(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// Read before the status check so that failure replies still carry the server's
			// reason. A missing msg gives "", so message is never null.
			message = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			readData(obj);
			return true;
		} catch (JSONException e) {
			// Bad JSON, or a key missing inside readData, replaces any msg already taken with a
			// fixed parse-failure text.
			message = "数据解析失败";
			return false;
		}
	}

	abstract void readData(JSONObject reply) throws JSONException;
}
