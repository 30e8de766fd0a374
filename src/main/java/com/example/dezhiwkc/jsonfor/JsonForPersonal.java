/*
 * Builds a new member-info holder from the reply's data object; getpInfo stays null unless a
 * decode reaches readData and finds the data object.
 */
package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析个人会员信息
 */
public class JsonForPersonal extends JsonForReply {
	private PersonalInfo pInfo;

	@Override
	void readData(JSONObject reply) throws JSONException {
		JSONObject data = reply.getJSONObject("data");
		pInfo = new PersonalInfo();
		pInfo.setMemberinfo(data.getString("memberinfo"));
		pInfo.setMemberexptime(data.getString("memberexptime"));
		pInfo.setMemberperiod(data.getString("memberperiod"));
	}

	public PersonalInfo getpInfo() {
		return pInfo;
	}

	public String getmMessage() {
		return message;
	}
}
