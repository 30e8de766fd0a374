/*
 * Shared constants and login state: the server address, fixed when the class loads; the commandid
 * values sent in requests; handler message codes; and the user id and session id that requests
 * carry after login.
 */
package com.example.dezhiwkc.entity;

/**
 * 全局常量与登录后的用户信息
 */
public class Global {

	//服务器地址,运行和测试时由系统属性 dezhiwkc.server 指向本机
	public static String SERVER = System.getProperty("dezhiwkc.server", "http://127.0.0.1:8360/");

	public static final String METHOD_PRICE = "price";
	public static final String METHOD_PERSONINFO = "personinfo";
	public static final String METHOD_BECOMEVIP = "becomevip";
	public static final String METHOD_WECHATPAY = "wechatpay";
	public static final String METHOD_ALIPAY = "alipay";
	public static final String METHOD_WKCOUPONLIST = "wkcouponlist";
	public static final String METHOD_SHARESUCCESSFUL = "sharesuccessful";
	public static final String METHOD_COLLECTIONLIST = "collectionlist";

	//微信开放平台APPID
	public static final String APP_ID = "wx2a6c3e9f0b1d4c70";

	//Handler消息
	public static final int THREED = 3;
	public static final int HEROIC_SHARE = 4;
	public static final int SUCCESSFUL = 5;
	public static final int FALSE = 6;
	public static final int JSONEXCEPTION = 7;
	public static final int REPONSENULL = 8;

	public static final String TRUE = "true";

	//登录后保存
	public static String UserID = "";
	/**
	 * UserID and PHPSESSID stay empty strings until login stores them, and UserCenterActivity
	 * sends and signs them as they are.
	 */
	public static String PHPSESSID = "";
	public static PersonalInfo PERSONALINFO;
}
