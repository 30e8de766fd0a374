package com.example.dezhiwkc.jsonfor;

import com.example.dezhiwkc.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析个人会员信息
 */
public class JsonForPersonal {
	private PersonalInfo pInfo;
	private String mMessage = "";

	public boolean decodeVido(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			mMessage = obj.optString("msg");
			if (obj.optInt("status") != 1) {
				return false;
			}
			JSONObject data = obj.getJSONObject("data");
			pInfo = new PersonalInfo();
			pInfo.setMemberinfo(data.getString("memberinfo"));
			pInfo.setMemberexptime(data.getString("memberexptime"));
			pInfo.setMemberperiod(data.getString("memberperiod"));
			return true;
		} catch (JSONException e) {
			mMessage = "数据解析失败";
			return false;
		}
	}

	public PersonalInfo getpInfo() {
		return pInfo;
	}

	public String getmMessage() {
		return mMessage;
	}
}
