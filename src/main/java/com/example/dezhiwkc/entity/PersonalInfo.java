/*
 * Plain holder for the member description, expiry time and period, built by JsonForPersonal from
 * the reply's data object; all three stay the server's strings.
 */
package com.example.dezhiwkc.entity;

/**
 * 个人会员信息
 */
public class PersonalInfo {
	private String memberinfo;
	private String memberexptime;
	private String memberperiod;

	public String getMemberinfo() {
		return memberinfo;
	}
	public void setMemberinfo(String memberinfo) {
		this.memberinfo = memberinfo;
	}
	public String getMemberexptime() {
		return memberexptime;
	}
	public void setMemberexptime(String memberexptime) {
		this.memberexptime = memberexptime;
	}
	public String getMemberperiod() {
		return memberperiod;
	}
	public void setMemberperiod(String memberperiod) {
		this.memberperiod = memberperiod;
	}
}
