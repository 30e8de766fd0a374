/*
 * Plain holder for one coupon, filled field by field from the server's JSON by
 * JsonForMyPackgeCard. Every field, money and dates included, stays the raw string the server
 * sent.
 */
package com.example.dezhiwkc.entity;

/**
 * 优惠券
 */
public class MyPackage_CardInfo {
	private String id;
	private String money;
	private String usestatus;//0--未使用,1--已使用
	private String coupontype;//10--通用,11--半年及年,12--年
	/**
	 * The expiry is kept unparsed; compareTime in UserCenterActivity reads dates in yyyy-MM-dd
	 * form.
	 */
	private String expiretime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getUsestatus() {
		return usestatus;
	}
	public void setUsestatus(String usestatus) {
		this.usestatus = usestatus;
	}
	public String getCoupontype() {
		return coupontype;
	}
	public void setCoupontype(String coupontype) {
		this.coupontype = coupontype;
	}
	public String getExpiretime() {
		return expiretime;
	}
	public void setExpiretime(String expiretime) {
		this.expiretime = expiretime;
	}
}
