/*
 * Screen where a user picks a school level and a 1-, 6- or 12-month membership, applies a coupon
 * and pays. onCreate reads the "state" extra to preselect the level, then requests the user's
 * coupon list. Server replies and view events go to callback and listener objects built with this
 * activity, which reach its private state through the public static accessors at the end of the
 * class. Choosing a package refilters the coupons and shows the discounted price. The pay button
 * recomputes payAmount and the product code, then requests an order; the Alipay or WeChat request
 * needs orderId to be set first.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.dezhiwkc.ApplicationManage;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.view.LoadingDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import unnamed.CouponItemClickListener;
import unnamed.CouponAdapter2;
import unnamed.CouponListCallback2;
import unnamed.OrderNoCallback;
import unnamed.PayResultHandler;
import unnamed.PayResultReceiver;
import unnamed.PayTypeCheckListener;
import unnamed.PersonalInfoCallback;
import unnamed.SaasOpenMemberHandler;
import unnamed.SaasPayCallback;
import unnamed.ScrollTouchListener;
import unnamed.WeChatPayCallback;

/**
 * Handles its own clicks: onClick switches on the view id for the back button, the level tabs, the
 * three package layouts, the coupon title and the pay button.
 */
public class SaasOpenMemberAct extends Activity implements OnClickListener{


	private TextView infoText,highSchoolTab,juniorTab,benefitText1,
	benefitText2,benefitText3,periodText,priceText,couponText;
	private RelativeLayout oneMonthLayout,sixMonthLayout,twelveMonthLayout,payLayout;
	//请求时弹出的进度对话框
	private LoadingDialog loadingDialog;
	//返回
	private ImageView backButton;
	
	//初中或高中
	private int gradeType = 2;
	/**
	 * Package chosen: 1 = one month, 2 = six months, 3 = twelve months. calculatePrice,
	 * filterCoupons, resolveProductCode and buildMemberTypeLabel all switch on it and do nothing
	 * for other values. initMemberTabs resets it to 1, so the screen never starts with this
	 * initial 3.
	 */
	private int packageType = 3;
	/**
	 * Base prices are kept as integer text. parseAmount uses Integer.parseInt, so each must stay a
	 * plain whole number or price calculation throws NumberFormatException.
	 */
	private static String priceMonth = "30";
	private static String priceHalfYear = "160";
	private static String priceYear = "300";
	/**
	 * Sent as totalprice with the order and as money with the payment request. calculatePrice sets
	 * it to the base price minus the selected coupon's money.
	 */
	private int payAmount;
	private String payInfo;
	private String paySign;
	private IWXAPI wxApi;
	/**
	 * Sent as couponid with the order and left empty when no coupon applies. The pay click sets it
	 * from filteredCoupons.
	 */
	private String couponId = "";
	/**
	 * Set from outside through setOrderId. payWithWechat and payWithAlipay send it, so it must be
	 * set before either runs.
	 */
	private String orderId;
	
	private int couponMoney = 0;
	//优惠卷列表是否显示
	private int listVisibleState = 1;
	//当前选中的优惠卷下标，默认为第一个
	private int selectedCouponIndex = 0;
	//可用优惠卷
	private List usableCoupons = new ArrayList();
	//全优惠卷
	private List allCoupons = new ArrayList();
	//优惠卷集合
	private List filteredCoupons = new ArrayList();
	//会员类型标识
	private String memberTypeLabel;
	//产品码 
	private String productCode = "";
	//支付渠道
	private int payChannel = 1;
	//会员开通状态
	private String openState;
	//滚动布局
	private ScrollView scrollView;
	private LinearLayout couponInfoLayout;
	private TextView discountText;
	//优惠卷列表
	private ListView couponList;
	/**
	 * Assigned from outside through setCouponAdapter. The package clicks call it whenever coupons
	 * exist, so it must be set by then or they throw NullPointerException.
	 */
	private CouponAdapter2 couponAdapter;
	
	/**
	 * Registered in onCreate for the android.intent.action.WXPAY action and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);
	private Handler handler = new SaasOpenMemberHandler(this);
	/**
	 * Public, unlike handler, which is reached only through getHandler.
	 */
	public Handler resultHandler = new PayResultHandler(this);
	//友盟
	private String pageName = "openmember";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏 
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// requestWindowFeature above must run before setContentView, because Android rejects
		// window features requested after the content is set.
		setContentView(R.layout.openmember_layout);
		//将此Activity加入Activity管理器中
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		((TextView) findViewById(R.id.titleText)).setText("开通会员");
		// The starting intent must carry a "state" string. A missing extras bundle fails here, and
		// a missing value fails in initMemberTabs when equals is called on it.
		openState = getIntent().getExtras().getString("state");
		// bindViews must run first, because initMemberTabs writes to the views it looks up.
		bindViews();
		//初始化会员选项
		initMemberTabs();
		//加载优惠券
		loadCoupons();
		IntentFilter filter = new IntentFilter("android.intent.action.WXPAY");
		// onDestroy unregisters this receiver unconditionally, so every pass through onCreate must
		// reach this registration.
		registerReceiver(payResultReceiver, filter);
	}

	/**
	 * Shows a loading dialog, then posts the coupon-list command with the user id, session id and
	 * device MAC. CouponListCallback2, built with this activity, receives the reply. The TreeMap
	 * keeps the parameters sorted by key before MyUtil.addSigned gets them.
	 */
	private void loadCoupons(){
		//开启对话框
		loadingDialog = new LoadingDialog(SaasOpenMemberAct.this, "加载中...");
		loadingDialog.show();
		
		TreeMap map  = new TreeMap();
		map.put("commandid", Global.METHOD_WKCOUPONLIST);
		map.put("userid", Global.UserID);
		map.put("phpsessid", Global.PHPSESSID);
		map.put("mac", MyUtil.getMacAddress(SaasOpenMemberAct.this));
		new PostManager().doInBackground(MyUtil.addSigned(map), new CouponListCallback2(SaasOpenMemberAct.this));
	}
	
	/**
	 * Looks up every view this activity uses and wires clicks to onClick. The coupon list starts
	 * hidden, matching listVisibleState 1. List touches, list item clicks and pay-type changes go
	 * to separate listener classes given this activity.
	 */
	private void bindViews(){
		infoText = (TextView) findViewById(2131361804);
		//返回
		backButton = (ImageView) findViewById(R.id.back_iv);
		backButton.setOnClickListener(this);
		highSchoolTab = (TextView) findViewById(R.id.tabHigh);
		juniorTab = (TextView) findViewById(R.id.tabJunior);
		periodText = (TextView) findViewById(R.id.coursePeriodTextView);
		highSchoolTab.setOnClickListener(this);
		juniorTab.setOnClickListener(this);
		benefitText1 = (TextView) findViewById(R.id.benefitText1);
		benefitText2 = (TextView) findViewById(R.id.benefitText2);
		benefitText3 = (TextView) findViewById(R.id.benefitText3);
		oneMonthLayout = (RelativeLayout) findViewById(R.id.oneMonthLayout);
		sixMonthLayout = (RelativeLayout) findViewById(R.id.sixMonthLayout);
		twelveMonthLayout = (RelativeLayout) findViewById(R.id.twelveMonthLayout);
		oneMonthLayout.setOnClickListener(this);
		sixMonthLayout.setOnClickListener(this);
		twelveMonthLayout.setOnClickListener(this);
		priceText = (TextView) findViewById(R.id.actualPayTextView);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		couponList = (ListView) findViewById(R.id.couponListView);
		couponList.setVisibility(View.GONE);
		couponList.setOnTouchListener(new ScrollTouchListener(SaasOpenMemberAct.this));
		couponList.setOnItemClickListener(new CouponItemClickListener(SaasOpenMemberAct.this));
		
		couponText = (TextView) findViewById(R.id.couponTitleTextView);
		couponText.setOnClickListener(this);
		
		couponInfoLayout = (LinearLayout) findViewById(R.id.couponInfoLayout);
		discountText = (TextView) findViewById(R.id.payTotalValueText);
		//支付
		payLayout = (RelativeLayout) findViewById(R.id.mem_pay);
		payLayout.setOnClickListener(SaasOpenMemberAct.this);
		//支付方式
		RadioGroup payGroup = (RadioGroup) findViewById(R.id.payRadioGroup);
		payGroup.setOnCheckedChangeListener(new PayTypeCheckListener(SaasOpenMemberAct.this));
	}
	
	/**
	 * States "2" and "3" preselect the high-school level (gradeType 2); any other state selects
	 * the junior level (gradeType 1). Both branches preselect the one-month package with product
	 * code "101" and coupon index 0. For example, state "3" gives high school and one month.
	 */
	private void initMemberTabs(){
		//默认选中高中
		if(openState.equals("2") || openState.equals("3")){
			// The chosen package's layout is disabled and the other two are enabled, the same
			// convention onClick uses for the package layouts.
			oneMonthLayout.setEnabled(false);
			sixMonthLayout.setEnabled(true);
			twelveMonthLayout.setEnabled(true);
			gradeType = 2;
			productCode = "101";
			packageType = 1;
			selectedCouponIndex = 0;
			periodText.setText("会员期间可观看高中学段所有课程");
			highSchoolTab.setBackgroundResource(R.drawable.select_up);
			juniorTab.setBackgroundResource(R.drawable.select_wrap);
			highSchoolTab.setTextColor(Color.WHITE);
			juniorTab.setTextColor(Color.parseColor("#2ABCCB"));
		}else{
			gradeType = 1;
			oneMonthLayout.setEnabled(false);
			sixMonthLayout.setEnabled(true);
			twelveMonthLayout.setEnabled(true);
			productCode = "101";
			packageType = 1;
			selectedCouponIndex = 0;
			periodText.setText("会员期间可观看初中学段所有课程");
			highSchoolTab.setBackgroundResource(R.drawable.select_down);
			juniorTab.setBackgroundResource(R.drawable.select_wrap2);
			juniorTab.setTextColor(Color.WHITE);
			highSchoolTab.setTextColor(Color.parseColor("#2ABCCB"));
		}
	}
	
	/**
	 * Joins the level name with the package name. For example, gradeType 1 and packageType 2 give
	 * "初中6个月会员". An unknown packageType leaves just the level name.
	 */
	private void buildMemberTypeLabel(){
		String gradeStr = "";
		String pkg = "";
		if(gradeType == 2){
			gradeStr = "高中";
		}else{
			gradeStr = "初中";
		}
		switch (packageType) {
		case 1:
			pkg = "1个月会员";
			break;
		case 2:
			pkg = "6个月会员";
			break;
		case 3:
			pkg = "12个月会员";
			break;
		default:
			break;
		}
		memberTypeLabel = gradeStr + pkg;
		P.systemOut("会员类型------>" + memberTypeLabel);
	}
	
	//获取产品码
	private void resolveProductCode(){
		// Maps packageType 1, 2 and 3 to product codes "101", "102" and "103". Any other value
		// keeps the previous code.
		switch (packageType) {
		case 1:
			productCode = "101";
			break;
		case 2:
			productCode = "102";
			break;
		case 3:
			productCode = "103";
			break;
		default:
			break;
		}
	}
	
	//计算并设置价格
	private void calculatePrice(){
		// Each case refilters allCoupons for the current package and subtracts the money of the
		// coupon at selectedCouponIndex from that package's base price. For example, packageType 2
		// with a selected coupon of "20" gives 160 - 20 = 140; with no usable coupon, payAmount is
		// 160. Other packageType values leave payAmount unchanged.
		switch (packageType) {
		case 1:
			// After the first refilter, usableCoupons is the same object as filteredCoupons, so
			// this clear also empties that list. filterCoupons refills it, and the assignment
			// makes the two fields share one list again.
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				payAmount = parseAmount(priceMonth);
			}else{
				// selectedCouponIndex must be below the size of the filtered list, or get throws
				// IndexOutOfBoundsException.
				payAmount = parseAmount(priceMonth) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney());
			}
			break;
		case 2:
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				payAmount = parseAmount(priceHalfYear);
			}else{
				payAmount = parseAmount(priceHalfYear) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney());
			}
			break;
		case 3:
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				payAmount = parseAmount(priceYear);
			}else{
				payAmount = parseAmount(priceYear) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney());
			}
			break;
		default:
			break;
		}
		P.systemOut("价格为------------>" + payAmount);
	}
	
	//微信支付
	private void payWithWechat(){
		// Requests WeChat payment parameters for orderId and payAmount; WeChatPayCallback handles
		// the reply. orderId must already be set through setOrderId, and payAmount is the value
		// calculatePrice last computed on the pay click.
		loadingDialog = new LoadingDialog(SaasOpenMemberAct.this, "加载中...");
		loadingDialog.show();
		
		TreeMap map = new TreeMap();
		map.put("commandid", Global.METHOD_WECHATPAY);
		map.put("orderid", orderId);
		map.put("type", "androidMicro");
		map.put("body", "微课程购买会员");
		map.put("money", payAmount + "");
		new PostManager().doInBackground(MyUtil.addSigned(map), new WeChatPayCallback(SaasOpenMemberAct.this));
	}
	
	//支付宝支付
	private void payWithAlipay(){
		// Same request shape as payWithWechat but with the Alipay command id; SaasPayCallback
		// answers it.
		loadingDialog = new LoadingDialog(SaasOpenMemberAct.this, "加载中...");
		loadingDialog.show();
		
		TreeMap map = new TreeMap();
		map.put("commandid", Global.METHOD_ALIPAY);
		map.put("orderid", orderId);
		map.put("type", "androidMicro");
		map.put("body", "微课程购买会员");
		map.put("money", payAmount+"");
		new PostManager().doInBackground(MyUtil.addSigned(map), new SaasPayCallback(SaasOpenMemberAct.this));
	}
	
	/**
	 * Rebuilds filteredCoupons in place and returns that same list object, so callers that store
	 * the result share it with the field. Only coupons with usestatus "0" pass. The allowed
	 * coupontype grows with the package: "10" for one month, "10" or "11" for six months, and
	 * "10", "11" or "12" for twelve months.
	 */
	private List filterCoupons(List couponList){
		filteredCoupons.clear();
		// An empty input hides the coupon info and shows the no-coupon text with a zero discount.
		// An unknown packageType returns an empty list without touching the views.
		if(couponList.size() == 0){
			couponText.setText("没有可用的优惠券");
			discountText.setText("0");
			couponInfoLayout.setVisibility(View.GONE);
		}else{
			switch (packageType) {
			case 1:
				for(int i=0; i<couponList.size(); i++){
					if(((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0")
							&& ((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("10")){
						filteredCoupons.add(couponList.get(i));
					}
				}
				if(filteredCoupons.size() != 0){
					// Shows the coupon at selectedCouponIndex, so the index must be valid for the
					// newly filtered list. The package clicks reset it to 0 before calling here.
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCouponIndex)).getMoney() + "元");
				}
				break;
			case 2:
				for(int i=0; i<couponList.size(); i++){
					if((((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("11") && ((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0"))
							|| (((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("10") && ((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0"))){
						filteredCoupons.add(couponList.get(i));
					}
				}
				if(filteredCoupons.size() != 0){
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCouponIndex)).getMoney() + "元");
				}
				break;
			case 3:
				for(int i=0; i<couponList.size(); i++){
					if((((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("11") && ((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0"))
							|| (((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("12") && ((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0")) 
							|| (((MyPackage_CardInfo)couponList.get(i)).getCoupontype().equals("10") && ((MyPackage_CardInfo)couponList.get(i)).getUsestatus().equals("0"))){
						filteredCoupons.add(couponList.get(i));
					}
				}
				if(filteredCoupons.size() != 0){
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCouponIndex)).getMoney() + "元");
				}
				break;
			default:
				break;
			}
		}
		return filteredCoupons;
	}
	
	/**
	 * Posts the personal-info command with the same user, session and MAC fields as loadCoupons;
	 * PersonalInfoCallback receives the reply.
	 */
	private void loadPersonInfo(){
		loadingDialog = new LoadingDialog(SaasOpenMemberAct.this, "加载中...");
		loadingDialog.show();
		
		TreeMap map = new TreeMap();
		map.put("commandid", Global.METHOD_PERSONINFO);
		map.put("userid", Global.UserID);
		map.put("phpsessid", Global.PHPSESSID);
		map.put("mac", MyUtil.getMacAddress(SaasOpenMemberAct.this));
		new PostManager().doInBackground(MyUtil.addSigned(map), new PersonalInfoCallback(SaasOpenMemberAct.this));
	}
	
	//请求开通会员订单
	private void buyMembership(String productCode){
		loadingDialog = new LoadingDialog(SaasOpenMemberAct.this, "加载中...");
		loadingDialog.show();
		
		TreeMap map = new TreeMap();
		map.put("commandid", Global.METHOD_BECOMEVIP);
		map.put("typeid", gradeType + "");
		map.put("viptype", productCode);
		map.put("totalprice", payAmount + "");
		map.put("couponid", couponId);
		map.put("channel", MyUtil.getChannelCode(SaasOpenMemberAct.this));
		map.put("userid", Global.UserID);
		map.put("phpsessid", Global.PHPSESSID);
		map.put("mac", MyUtil.getMacAddress(SaasOpenMemberAct.this));
		new PostManager().doInBackground(MyUtil.addSigned(map), new OrderNoCallback(SaasOpenMemberAct.this));
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException on null, empty or decimal text such as "9.9".
	 */
	private static int parseAmount(String amount){
		return Integer.parseInt(amount);
	}
	
	/**
	 * 是否安装微信及是否支持API
	 */
	private boolean isWxAppInstalled(){
		// Builds a fresh IWXAPI on each call rather than using wxApi and registers Global.APP_ID
		// on it. Returns true only when WeChat is installed and supports the API.
		IWXAPI api  = WXAPIFactory.createWXAPI(SaasOpenMemberAct.this, null);
		api.registerApp(Global.APP_ID);
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.back_iv:
			finish();
			break;
		case R.id.tabHigh:
			// Switching level changes only gradeType and the period text. Price and coupons do not
			// depend on the level, so nothing is recomputed.
			highSchoolTab.setEnabled(false);
			juniorTab.setEnabled(true);
			highSchoolTab.setBackgroundResource(R.drawable.select_up);
			juniorTab.setBackgroundResource(R.drawable.select_wrap);
			highSchoolTab.setTextColor(Color.WHITE);
			juniorTab.setTextColor(Color.parseColor("#2ABCCB"));
			gradeType = 2;
			periodText.setText("会员期间可观看高中学段所有课程");
			break;
		case R.id.tabJunior:
			highSchoolTab.setEnabled(true);
			juniorTab.setEnabled(false);
			highSchoolTab.setBackgroundResource(R.drawable.select_down);
			juniorTab.setBackgroundResource(R.drawable.select_wrap2);
			juniorTab.setTextColor(Color.WHITE);
			highSchoolTab.setTextColor(Color.parseColor("#2ABCCB"));
			gradeType = 1;
			periodText.setText("会员期间可观看初中学段所有课程");
			break;
		case R.id.oneMonthLayout:
			// Picking a package closes an open coupon list, marks this layout as chosen, resets
			// the coupon index to 0 and refilters the coupons for the new package before showing
			// the price.
			if(couponList.getVisibility()==View.VISIBLE){
				couponList.setVisibility(View.GONE);
			}
			oneMonthLayout.setEnabled(false);
			sixMonthLayout.setEnabled(true);
			twelveMonthLayout.setEnabled(true);
			priceText.setText(priceMonth);
			//更新数据
			packageType = 1;
			selectedCouponIndex = 0;
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				priceText.setText(priceMonth);
				discountText.setText("0");
				couponInfoLayout.setVisibility(View.GONE);
				couponText.setText("没有可用的优惠券");
			}else{
				// Displays the base price minus the first usable coupon, for example 30 - 5 = 25
				// for a coupon of "5". payAmount itself is set only on the pay click.
				priceText.setText((parseAmount(priceMonth) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney())) + "");
				discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney() + "元");
				couponInfoLayout.setVisibility(View.VISIBLE);
				// The adapter gets the list that is also filteredCoupons, so later filtering
				// changes what it holds even before notifyDataSetChanged runs.
				couponAdapter.setCoupons(usableCoupons);
				couponAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.sixMonthLayout:
			if(couponList.getVisibility()==View.VISIBLE){
				couponList.setVisibility(View.GONE);
			}
			oneMonthLayout.setEnabled(true);
			sixMonthLayout.setEnabled(false);
			twelveMonthLayout.setEnabled(true);
			priceText.setText(priceHalfYear);
			//更新数据
			packageType = 2;
			selectedCouponIndex = 0;
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				priceText.setText(priceHalfYear);
				discountText.setText("0");
				couponInfoLayout.setVisibility(View.GONE);
				couponText.setText("没有可用的优惠券");
			}else{
				priceText.setText((parseAmount(priceHalfYear) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney())) + "");
				discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney() + "元");
				couponInfoLayout.setVisibility(View.VISIBLE);
				couponAdapter.setCoupons(usableCoupons);
				couponAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.twelveMonthLayout:
			if(couponList.getVisibility()==View.VISIBLE){
				couponList.setVisibility(View.GONE);
			}
			oneMonthLayout.setEnabled(true);
			sixMonthLayout.setEnabled(true);
			twelveMonthLayout.setEnabled(false);
			priceText.setText(priceYear);
			//更新数据
			packageType = 3;
			selectedCouponIndex = 0;
			usableCoupons.clear();
			usableCoupons = filterCoupons(allCoupons);
			if(usableCoupons.size() == 0){
				priceText.setText(priceYear);
				discountText.setText("0");
				couponInfoLayout.setVisibility(View.GONE);
				couponText.setText("没有可用的优惠券");
			}else{
				// For example, a first coupon of "50" shows 300 - 50 = 250 with a discount of 50.
				priceText.setText((parseAmount(priceYear) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney())) + "");
				discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCouponIndex)).getMoney() + "元");
				couponInfoLayout.setVisibility(View.VISIBLE);
				couponAdapter.setCoupons(usableCoupons);
				couponAdapter.notifyDataSetChanged();
			}
			break;
		//支付
		case R.id.mem_pay:
			// Records the pay_onclick event with Umeng before building the order.
			MobclickAgent.onEvent(SaasOpenMemberAct.this, "pay_onclick");
			//获取优惠券id
			if(filteredCoupons.size() != 0){
				couponId = ((MyPackage_CardInfo)filteredCoupons.get(selectedCouponIndex)).getId();
			}else{
				couponId = "";
			}
			// Order matters here: payAmount and productCode must be computed before buyMembership
			// sends them.
			calculatePrice();
			resolveProductCode();
			buildMemberTypeLabel();
			buyMembership(productCode);
			break;
		case R.id.couponTitleTextView:
			P.systemOut("dasdadsa2564564");
			// listVisibleState 1 means the list is hidden and 2 means it is shown; each tap on the
			// coupon title flips it.
			switch(listVisibleState){
			case 1:
				//显示下拉列表
				couponList.setVisibility(View.VISIBLE);
				listVisibleState = 2;
				break;
			case 2:
				//收起下拉列表
				couponList.setVisibility(View.GONE);
				listVisibleState = 1;
				break;
			}
			break;
		}	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Assumes onCreate registered the receiver; Android throws IllegalArgumentException for a
		// receiver that was never registered.
		unregisterReceiver(payResultReceiver);
		//关闭对话框
		if(loadingDialog!=null){
			loadingDialog.close();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so Umeng counts time on the openmember page between
		// resume and pause.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	//供回调类访问的方法
	public static int parseIntValue(String amount){
		return parseAmount(amount);
	}

	public static String getPriceMonth(){
		return priceMonth;
	}

	public static String getPriceHalfYear(){
		return priceHalfYear;
	}

	public static String getPriceYear(){
		return priceYear;
	}

	/**
	 * Lets outside classes run filterCoupons. The returned list is the activity's own
	 * filteredCoupons, not a copy.
	 */
	public static List filterCouponsOf(SaasOpenMemberAct act, List list){
		return act.filterCoupons(list);
	}

	public static void loadPersonInfoOf(SaasOpenMemberAct act){
		act.loadPersonInfo();
	}

	public static void payWithAlipayOf(SaasOpenMemberAct act){
		act.payWithAlipay();
	}

	public static void payWithWechatOf(SaasOpenMemberAct act){
		act.payWithWechat();
	}

	public static boolean isWxAppInstalledOf(SaasOpenMemberAct act){
		return act.isWxAppInstalled();
	}

	public static void setCouponMoney(SaasOpenMemberAct act, int money){
		act.couponMoney = money;
	}

	public static void setWxApi(SaasOpenMemberAct act, IWXAPI api){
		act.wxApi = api;
	}

	public static IWXAPI getWxApi(SaasOpenMemberAct act){
		return act.wxApi;
	}

	public static void setCouponId(SaasOpenMemberAct act, String id){
		act.couponId = id;
	}

	public static void setCouponAdapter(SaasOpenMemberAct act, CouponAdapter2 adapter){
		act.couponAdapter = adapter;
	}

	public static CouponAdapter2 getCouponAdapter(SaasOpenMemberAct act){
		return act.couponAdapter;
	}

	public static List getUsableCoupons(SaasOpenMemberAct act){
		return act.usableCoupons;
	}

	public static void setUsableCoupons(SaasOpenMemberAct act, List list){
		act.usableCoupons = list;
	}

	public static List getAllCoupons(SaasOpenMemberAct act){
		return act.allCoupons;
	}

	public static void setAllCoupons(SaasOpenMemberAct act, List list){
		act.allCoupons = list;
	}

	/**
	 * Returns the live filteredCoupons list, so changes made through it are seen by the pay click.
	 */
	public static List<MyPackage_CardInfo> getFilteredCoupons(SaasOpenMemberAct act){
		return act.filteredCoupons;
	}

	public static void setListVisibleState(SaasOpenMemberAct act, int state){
		act.listVisibleState = state;
	}

	public static void setOrderId(SaasOpenMemberAct act, String id){
		act.orderId = id;
	}

	/**
	 * Callers must keep the index below the size of filteredCoupons, because filterCoupons,
	 * calculatePrice and the pay click all read the coupon at it.
	 */
	public static void setSelectedCouponIndex(SaasOpenMemberAct act, int index){
		act.selectedCouponIndex = index;
	}

	public static int getSelectedCouponIndex(SaasOpenMemberAct act){
		return act.selectedCouponIndex;
	}

	public static void setPaySign(SaasOpenMemberAct act, String sign){
		act.paySign = sign;
	}

	public static String getPaySign(SaasOpenMemberAct act){
		return act.paySign;
	}

	public static void setPayInfo(SaasOpenMemberAct act, String info){
		act.payInfo = info;
	}

	public static String getPayInfo(SaasOpenMemberAct act){
		return act.payInfo;
	}

	/**
	 * Stored for outside classes; onClick itself never reads it.
	 */
	public static void setPayChannel(SaasOpenMemberAct act, int channel){
		act.payChannel = channel;
	}

	public static int getPayChannel(SaasOpenMemberAct act){
		return act.payChannel;
	}

	public static ListView getCouponList(SaasOpenMemberAct act){
		return act.couponList;
	}

	public static TextView getPriceText(SaasOpenMemberAct act){
		return act.priceText;
	}

	public static TextView getDiscountText(SaasOpenMemberAct act){
		return act.discountText;
	}

	public static LinearLayout getCouponInfoLayout(SaasOpenMemberAct act){
		return act.couponInfoLayout;
	}

	public static int getPackageType(SaasOpenMemberAct act){
		return act.packageType;
	}

	public static TextView getCouponText(SaasOpenMemberAct act){
		return act.couponText;
	}

	public static ScrollView getScrollView(SaasOpenMemberAct act){
		return act.scrollView;
	}

	/**
	 * Returns the dialog from the most recent request method. After onCreate this is at least the
	 * coupon-list dialog.
	 */
	public static LoadingDialog getLoadingDialog(SaasOpenMemberAct act){
		return act.loadingDialog;
	}

	public static int getPayAmount(SaasOpenMemberAct act){
		return act.payAmount;
	}

	/**
	 * Exposes the SaasOpenMemberHandler created with this activity when its fields were
	 * initialised.
	 */
	public static Handler getHandler(SaasOpenMemberAct act){
		return act.handler;
	}
}
