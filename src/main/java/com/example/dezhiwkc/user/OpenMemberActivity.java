/*
 * Runs the membership purchase screen: it shows month, half-year and year prices, lets the user
 * pick a package and a coupon, and sends a signed order request followed by a WeChat or Alipay
 * payment request. Every server call builds a TreeMap of parameters, passes it through
 * MyUtil.addSigned and posts it with PostManager, handing the reply to a separate callback object
 * that receives this activity. Those callbacks and listeners reach the private state through the
 * public static getters, setters and trigger methods near the end, so prices, coupon lists,
 * orderId and the views are shared between this class and them. A pay tap computes totalPrice and
 * productId before becomeVip sends them, and the payment requests later reuse orderId and
 * totalPrice.
 */
package com.example.dezhiwkc.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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

import unnamed.CouponAdapter;
import unnamed.CouponListCallback;
import unnamed.CouponListTouchListener;
import unnamed.CallbackHandler;
import unnamed.BecomeVipCallback;
import unnamed.OpenMemberItemClickListener;
import unnamed.OpenMemberPayCallback;
import unnamed.PayMethodChangeListener;
import unnamed.PersonInfoCallback;
import unnamed.PriceCallback;
import unnamed.UiHandler;
import unnamed.WechatPayCallback;
import unnamed.WxPayReceiver;

/**
 * Clicks on the back button, the three package options, the coupon toggle and the pay button all
 * arrive in one onClick switch on the view id.
 */
public class OpenMemberActivity extends Activity implements View.OnClickListener{

	//-----------------------------------------界面组件-----------------------------------------//
	private ImageView wechatIcon;
	private RadioButton wechatRadio;
	private TextView tipText;
	private ImageView backButton;
	private TextView priceText;//实际价格
	private TextView couponText;//优惠券下拉开关
	private TextView discountText;//优惠金额
	private TextView monthPriceText;
	private TextView halfYearPriceText;
	private TextView yearPriceText;
	private RelativeLayout monthOption;
	private RelativeLayout halfYearOption;
	private RelativeLayout yearOption;
	private RelativeLayout payButton;
	private ScrollView scrollView;
	private LinearLayout couponLayout;
	private ListView couponList;
	private CouponAdapter couponAdapter;
	//-----------------------------------------初始化数据-----------------------------------------//
	private LoadingDialog loadingDialog;
	/**
	 * The price fields are volatile, so a write made on any thread is visible to later reads. They
	 * must be whole-number strings because parseAmount runs Integer.parseInt on them.
	 */
	private volatile String monthPrice = "30";//月会员费用
	private volatile String halfYearPrice = "160";//半年会员费用
	private volatile String yearPrice = "300";//年会员费用
	/**
	 * Set only by computeTotalPrice, and sent as totalprice and as money in both payment requests;
	 * it stays 0 until the first pay tap.
	 */
	private int totalPrice;//需要实际支付的总费用
	/**
	 * initPriceViews sets this to 1, and nothing else in this class assigns it afterwards;
	 * buildMemberType treats 2 as one label and every other value as the other.
	 */
	private int schoolType = 2;//学校类型(1--是初中,2--高中)
	/**
	 * initPriceViews resets this to 1 and the option clicks set 1, 2 or 3; filterCoupons,
	 * computeTotalPrice, updateProductId and buildMemberType all branch on it.
	 */
	private int packageType = 3;//月半年年类型(1--月,2--半年,3 -- 年)
	private String orderId;//订单ID
	/**
	 * An empty string means no coupon. The pay tap sets it from filteredCoupons at selectedCoupon.
	 */
	private String couponId = "";
	/**
	 * Only stored here; other classes read and write it through getPayMode and setPayMode.
	 */
	private int payMode = 1;
	private int couponMoney = 0;
	/**
	 * A value of 1 means the coupon list is hidden and the next coupon_text tap shows it, and 2
	 * means the reverse; any other value makes that tap do nothing.
	 */
	private int listToggle = 1;//下拉列表收合
	private String memberType;
	/**
	 * Index into the filtered coupon list. Each package click resets it to 0, so the first
	 * matching coupon is the default.
	 */
	private int selectedCoupon = 0;
	/**
	 * Once the result of filterCoupons is assigned here, usableCoupons and filteredCoupons name
	 * the same list object, so clearing one clears the other.
	 */
	private List usableCoupons = new ArrayList();//优惠券列表
	/**
	 * Reused buffer: filterCoupons clears and refills this list and returns it, so each call
	 * overwrites the previous result.
	 */
	private List filteredCoupons = new ArrayList();//优惠券列表
	/**
	 * The unfiltered coupons, replaced only through setAllCoupons; every filter pass starts from
	 * this list.
	 */
	private List allCoupons = new ArrayList();//优惠券列表
	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so that page start and page end
	 * pair up.
	 */
	private String pageName = "openmember";
	//-----------------------------------------微信支付用部分对象-----------------------------------------//
	private String paySign;
	private String payInfo;
	private String productId = "";
	private IWXAPI wxApi;//微信支付API
	/**
	 * Registered in onCreate for the WXPAY action and unregistered in onDestroy. Keep the two
	 * calls paired, because unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private BroadcastReceiver payResultReceiver = new WxPayReceiver(this);//微信支付结果广播接收者
	private Handler uiHandler = new UiHandler(this);
	public Handler handler = new CallbackHandler(this);
	//-----------------------------------------网络交互-----------------------------------------//
	/**
	 * 请求活动价格
	 */
	private void requestPrices(){
		//请求活动优惠价格
		TreeMap priceMap = new TreeMap();
		// Only the command and the session id are sent, and unlike every other request here it
		// shows no loading dialog; PriceCallback handles the reply.
		priceMap.put("commandid",Global.METHOD_PRICE);
		priceMap.put("phpsessid",Global.PHPSESSID);
		priceMap = MyUtil.addSigned(priceMap);
		new PostManager().doInBackground(priceMap, new PriceCallback(this));
	}
	
	/**
	 * 请求个人信息
	 */
	private void requestPersonInfo(){
		// Each request replaces the loadingDialog field with a new dialog, so onDestroy can close
		// only the most recent one.
		this.loadingDialog = new LoadingDialog(this,"加载中...");
		this.loadingDialog.show();
		TreeMap personMap = new TreeMap();
		personMap.put("commandid",Global.METHOD_PERSONINFO);
		personMap.put("userid",Global.UserID);
		personMap.put("phpsessid",Global.PHPSESSID);
		personMap.put("mac",MyUtil.getMacAddress(this));
		personMap = MyUtil.addSigned(personMap);
		new PostManager().doInBackground(personMap, new PersonInfoCallback(this));
	}
	
	/**
	 * 处理成为会员
	 */
	private void becomeVip(String productId){
		this.loadingDialog = new LoadingDialog(this,"加载中...");
		this.loadingDialog.show();
		TreeMap becomeVipMap = new TreeMap();
		becomeVipMap.put("commandid",Global.METHOD_BECOMEVIP);
		// This method only reads fields, so totalPrice and couponId must already have been
		// computed by the pay branch of onClick.
		becomeVipMap.put("typeid",schoolType+"");//1 表示初中  2 表示高中
		becomeVipMap.put("viptype",productId);//套餐模型
		becomeVipMap.put("totalprice",totalPrice+"");//实际支付价格
		becomeVipMap.put("couponid",couponId);//选择优惠券ID
		becomeVipMap.put("channel", MyUtil.getChannelCode(this));//接入渠道
		becomeVipMap.put("userid",Global.UserID);//用户ID
		becomeVipMap.put("phpsessid",Global.PHPSESSID);
		becomeVipMap.put("mac",MyUtil.getMacAddress(this));
		// What gets posted is the map returned by addSigned, not the original one, so this
		// reassignment must come before doInBackground.
		becomeVipMap = MyUtil.addSigned(becomeVipMap);
		new PostManager().doInBackground(becomeVipMap, new BecomeVipCallback(this));
	}
	
	/**
	 * 请求微信支付
	 */
	private void requestWechatPay(){
		this.loadingDialog = new LoadingDialog(this,"加载中...");
		this.loadingDialog.show();
		TreeMap prepayMap = new TreeMap();
		prepayMap.put("commandid",Global.METHOD_WECHATPAY);
		// orderId comes from setOrderId and totalPrice from computeTotalPrice; if either has not
		// run yet, the request carries null or 0.
		prepayMap.put("orderid", orderId);
		prepayMap.put("type","androidMicro");
		prepayMap.put("body","微课程购买会员");
		prepayMap.put("money",totalPrice+"");
		prepayMap = MyUtil.addSigned(prepayMap);
		new PostManager().doInBackground(prepayMap, new WechatPayCallback(this));
	}
	
	/**
	 * 请求支付宝支付
	 */
	private void requestAlipay(){
		this.loadingDialog = new LoadingDialog(this,"加载中...");
		this.loadingDialog.show();
		TreeMap alipayMap = new TreeMap();//网络请求参数集合
		alipayMap.put("commandid",Global.METHOD_ALIPAY);
		alipayMap.put("orderid",orderId);
		alipayMap.put("type","androidMicro");
		alipayMap.put("body","微课程购买会员");//商品描述
		alipayMap.put("money",totalPrice+"");//支付金额
		alipayMap = MyUtil.addSigned(alipayMap);
		// Sends the same parameters as requestWechatPay apart from the command id, and the reply
		// goes to OpenMemberPayCallback.
		new PostManager().doInBackground(alipayMap, new OpenMemberPayCallback(this));
	}
	
	/**
	 * 请求优惠券列表
	 */
	private void requestCouponList(){
		
		this.loadingDialog = new LoadingDialog(this,"加载中...");
		this.loadingDialog.show();
		TreeMap couponMap = new TreeMap();
		couponMap.put("commandid",Global.METHOD_WKCOUPONLIST);
		couponMap.put("userid",Global.UserID);
		couponMap.put("phpsessid",Global.PHPSESSID);
		couponMap.put("mac",MyUtil.getMacAddress(this));
		couponMap = MyUtil.addSigned(couponMap);
		new PostManager().doInBackground(couponMap, new CouponListCallback(this));
	}
	
	/**
	 * Fills the three price labels from the current price strings and selects the month package:
	 * the month option is disabled as the selection marker, while the other two stay clickable. It
	 * also fixes schoolType to 1 and productId to 101 before any pay tap.
	 */
	private void initPriceViews(){
		monthPriceText.setText(monthPrice + "元");
		halfYearPriceText.setText(halfYearPrice + "元");
		yearPriceText.setText(yearPrice + "元");
		monthOption.setEnabled(false);
		halfYearOption.setEnabled(true);
		yearOption.setEnabled(true);
		schoolType = 1;
		productId = "101";
		packageType = 1;//加载默认套餐月,默认使用第一张优惠券
		selectedCoupon = 0;
	}
	
	/**
	 * Binds every view and listener. The view fields stay null until this runs, and in this class
	 * it is reached only through triggerInitViews, not from onCreate, so onClick and filterCoupons
	 * depend on that call having happened first.
	 */
	private void initViews(){
		
		wechatIcon = (ImageView) findViewById(R.id.wechat_icon);
		wechatRadio = (RadioButton) findViewById(R.id.wechat_radio);
		tipText = (TextView) findViewById(R.id.tip_text);
		
		//只有指定包名的应用显示微信支付
		if (MyUtil.getPackageName(this).equals("com.example.dezhiwkcphone")
				|| MyUtil.getPackageName(this).equals("com.dezhi.saas.wkc")) {
		} else {
			// The if-branch is empty, so the WeChat icon and radio stay visible only when the
			// package name equals one of the two listed names; for any other package both are
			// removed from the layout.
			wechatIcon.setVisibility(View.GONE);
			wechatRadio.setVisibility(View.GONE);
		}
		
		backButton = (ImageView)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		monthPriceText = (TextView) findViewById(R.id.month_price_text);
		halfYearPriceText = (TextView) findViewById(R.id.half_year_price_text);
		yearPriceText = (TextView) findViewById(R.id.year_price_text);
		
		monthOption = (RelativeLayout)findViewById(R.id.month_price_relative_layout);
		halfYearOption = (RelativeLayout)findViewById(R.id.half_year_price_relative_layout);
		yearOption = (RelativeLayout)findViewById(R.id.year_price_relative_layout);
		monthOption.setOnClickListener(this);
		halfYearOption.setOnClickListener(this);
		yearOption.setOnClickListener(this);
		
		
		priceText = (TextView)findViewById(R.id.price_text);
		
		scrollView = (ScrollView)findViewById(R.id.scrollview);
		
		couponList = (ListView)findViewById(R.id.coupon_listview);
		// Starts hidden, which matches the initial listToggle value of 1.
		couponList.setVisibility(View.GONE);
		couponList.setOnTouchListener(new CouponListTouchListener(this));
		couponList.setOnItemClickListener(new OpenMemberItemClickListener(this));
		
		couponText = (TextView)findViewById(R.id.coupon_text);
		couponText.setOnClickListener(this);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_text_layout);
		discountText = (TextView)findViewById(R.id.discount_text);
		
		payButton = (RelativeLayout)findViewById(R.id.openmember_pay_relative_layout);
		payButton.setOnClickListener(this);
		
		RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radiog_radiogroup);
		radioGroup.setOnCheckedChangeListener(new PayMethodChangeListener(this));
	
		// Must run after the price labels and options above are bound, because it writes to them.
		initPriceViews();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_openmember);
		
		ApplicationManage.getAplicationManageInstance().addActivity(this);
		
		((TextView)findViewById(R.id.activity_login_text_title)).setText("开通会员");
		
		//请求价格和优惠券列表
		requestPrices();
		requestCouponList();
		//注册广播接收者用于接收微信支付结果
		IntentFilter iFilter = new IntentFilter("android.intent.action.WXPAY");
		registerReceiver(payResultReceiver, iFilter);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			//退出该Activity
			case R.id.back:
				finish();
				break;
			case R.id.month_price_relative_layout:
				// Hides an open coupon list so it does not keep showing entries for the previous
				// package; listToggle is not changed here.
				if (this.couponList.getVisibility() == View.VISIBLE) {
				   this.couponList.setVisibility(View.GONE);	
			    }
				// The chosen option is the one disabled, which blocks a repeated tap and marks the
				// selection.
				monthOption.setEnabled(false);
				halfYearOption.setEnabled(true);
				yearOption.setEnabled(true);
				// Shows the full price first; it is replaced below when a usable coupon exists.
				priceText.setText(monthPrice);
				packageType = 1;//月半年年类型(1--月,2--半年,3 -- 年)
				selectedCoupon = 0;
				
				usableCoupons.clear();
				// filterCoupons returns filteredCoupons itself, so from this point usableCoupons
				// is that same list.
				usableCoupons = this.filterCoupons(allCoupons);
				
				
				if (usableCoupons.size() == 0) {
					priceText.setText(monthPrice);
					discountText.setText("0");
					couponLayout.setVisibility(View.GONE);
					couponText.setText("没有可用的优惠券");
				}else{
				    // Price after the first usable coupon: with monthPrice "30" and a coupon money
				    // of "5", the label shows 25. Both strings must be whole numbers, or parseInt
				    // throws NumberFormatException.
				    priceText.setText(parseAmount(monthPrice)-parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney()) + "");
				    discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				    // selectedCoupon was just reset to 0, so this shows the same coupon as the
				    // discount label.
				    couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney() + "元");
			        couponLayout.setVisibility(View.VISIBLE);
				    // couponAdapter is set only through setCouponAdapter, and it must be set
				    // before any package tap that finds a coupon.
				    couponAdapter.setItems(usableCoupons);
				    couponAdapter.notifyDataSetChanged();
				}
				
				break;
			// Same steps as the month branch, using the half-year price and packageType 2, which
			// also admits type 11 coupons in filterCoupons.
			case R.id.half_year_price_relative_layout:
				if (this.couponList.getVisibility() == View.VISIBLE) {
				    this.couponList.setVisibility(View.GONE);
				}
				monthOption.setEnabled(true);
				halfYearOption.setEnabled(false);
				yearOption.setEnabled(true);
				priceText.setText(halfYearPrice);
				packageType = 2;//月半年年类型(1--月,2--半年,3 -- 年)
				selectedCoupon = 0;
				
				usableCoupons.clear();
				usableCoupons = this.filterCoupons(allCoupons);
				
				if (usableCoupons.size() == 0) {
					priceText.setText(halfYearPrice);
					discountText.setText("0");
					couponLayout.setVisibility(View.GONE);
					couponText.setText("没有可用的优惠券");
				}else{
				    priceText.setText(parseAmount(halfYearPrice)-parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney()) + "");
				    discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				    couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney() + "元");
				    couponLayout.setVisibility(View.VISIBLE);
				    couponAdapter.setItems(usableCoupons);
				    couponAdapter.notifyDataSetChanged();
				}
				
				break;
			// Same steps again with the year price and packageType 3; for example, yearPrice "300"
			// with a first coupon of "20" shows 280.
			case R.id.year_price_relative_layout:
				if(this.couponList.getVisibility() == View.VISIBLE){
					this.couponList.setVisibility(View.GONE);
				}
				monthOption.setEnabled(true);
				halfYearOption.setEnabled(true);
				yearOption.setEnabled(false);
				priceText.setText(yearPrice);
				packageType = 3;//月半年年类型(1--月,2--半年,3 -- 年)
				selectedCoupon = 0;
				
				usableCoupons.clear();
				usableCoupons = this.filterCoupons(allCoupons);
				
				if (usableCoupons.size() == 0) {
					priceText.setText(yearPrice);
					discountText.setText("0");
					couponLayout.setVisibility(View.GONE);
					couponText.setText("没有可用的优惠券");
				}else{
				    priceText.setText(parseAmount(yearPrice)-parseAmount(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney()) + "");
				    discountText.setText(((MyPackage_CardInfo)usableCoupons.get(0)).getMoney());
				    couponText.setText("优惠" + ((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney() + "元");
				    couponLayout.setVisibility(View.VISIBLE);
				    couponAdapter.setItems(usableCoupons);
				    couponAdapter.notifyDataSetChanged();
				}
				
				break;
			case R.id.coupon_text:
				P.systemOut("dasdadsa2564564");
				switch (listToggle) {
				case 1:
					couponList.setVisibility(View.VISIBLE);
					listToggle = 2;
					break;
				case 2:
					couponList.setVisibility(View.GONE);
					listToggle = 1;
					break;
				default:
					break;
				}
				break;
			case R.id.openmember_pay_relative_layout:
				MobclickAgent.onEvent(this, "pay_onclick");
				// couponId is taken from filteredCoupons at selectedCoupon, the list the coupon
				// picker shows; when there are no filtered coupons, the empty id means none.
				if(filteredCoupons.size() != 0){
				couponId = ((MyPackage_CardInfo)filteredCoupons.get(selectedCoupon)).getId();
				}else{
					couponId = "";
				}
				
				//计算实际需要支付的费用
				computeTotalPrice();
					//根据套餐类型确定商品ID
				updateProductId();
				// Order matters here: computeTotalPrice and updateProductId must run before
				// becomeVip, which reads totalPrice and receives productId. buildMemberType only
				// fills memberType and logs it.
				buildMemberType();
				becomeVip(productId);
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Logs page end before the session pause, the reverse of onResume's start-then-resume
		// order.
		MobclickAgent.onPageEnd(pageName); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);	
	}

	/**
	 * 界面销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(payResultReceiver);
		
		//销毁网络等待框
		if(this.loadingDialog != null){
			// Closes only the dialog stored last, and only if some request created one.
			this.loadingDialog.close();
		}
	}

	/**
	 * 判断手机中是否安装了微信客户端
	 * @return
	 */
	private boolean isWeChatAvailable(){
		
		// Creates a fresh API object on each call without storing it in wxApi; the result is true
		// only when WeChat is installed and its API level is supported.
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(Global.APP_ID);
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
		
	}
	
	/**
	 * 根据开通会员的不同类型拼接会员详情
	 */
	private void buildMemberType(){
		// Any schoolType other than 2 gets the 初中 label; for example, schoolType 1 with
		// packageType 2 gives 初中6个月会员.
		String schoolTypeText = schoolType == 2 ? "高中" : "初中";
		String packageTypeText = "";
		switch(packageType){
			case 1:
				packageTypeText = "1个月会员";
				break;
			case 2:
				packageTypeText = "6个月会员";
				break;
			case 3:
				packageTypeText = "12个月会员";
				break;
			// An unknown packageType leaves the package part empty.
			default:
				break;
		}
		memberType = schoolTypeText + packageTypeText;
		P.systemOut("会员类型------>" + memberType);
	}

	/**
	 * 根据套餐类型设置商品ID
	 */
	private void updateProductId(){
			// Maps 1, 2 and 3 to 101, 102 and 103; any other value keeps the previous productId.
			switch(packageType){
				case 1:
					productId = "101";
					break;
				case 2:
					productId = "102";
					break;
				case 3:
					productId = "103";
					break;
				default:
					break;
			}
	}
	
	/**
	 * 根据优惠费用计算实际需要支付的费用
	 */
	private void computeTotalPrice(){
				// Re-filters from allCoupons for the current package, then subtracts the coupon at
				// selectedCoupon from that package's price; for the half-year price "160" with a
				// "30" coupon selected, totalPrice becomes 130. With no usable coupons the full
				// price is charged, and an unknown packageType leaves totalPrice unchanged.
				switch(packageType){
					case 1:
						usableCoupons.clear();
						usableCoupons = this.filterCoupons(allCoupons);
						
						if (usableCoupons.size() == 0) {
							totalPrice = parseAmount(monthPrice);
						} else {
							totalPrice = parseAmount(monthPrice) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney());
						}
						
						break;
					case 2:
						usableCoupons.clear();
						usableCoupons = this.filterCoupons(allCoupons);
						
						if (usableCoupons.size() == 0) {
							totalPrice = parseAmount(halfYearPrice);
						} else {
							totalPrice = parseAmount(halfYearPrice) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney());
						}
						
						break;
					case 3:
						usableCoupons.clear();
						usableCoupons = this.filterCoupons(allCoupons);
						
						if (usableCoupons.size() == 0) {
							totalPrice = parseAmount(yearPrice);
						} else {
							totalPrice = parseAmount(yearPrice) - parseAmount(((MyPackage_CardInfo)usableCoupons.get(selectedCoupon)).getMoney());
						}
						
						break;
					default:
						break;
				}
			
			P.systemOut("价格为------------>" + totalPrice);
	}
	
	/**
	 * 根据不同的月半年年的套餐筛选可用的优惠券
	 */
	private List filterCoupons(List list){
		
		// filteredCoupons is cleared and refilled on every call and then returned, so callers
		// receive this shared list rather than a copy.
		filteredCoupons.clear();
		
        if (list.size() != 0) {
			
			// Only unused coupons (usestatus 0) qualify. Month accepts type 10, half-year accepts
			// types 10 and 11, and year accepts types 10, 11 and 12; an unknown packageType adds
			// nothing.
			switch (packageType) {
			case 1:
				
				for (Object obj : list) {
					if (((MyPackage_CardInfo)obj).getUsestatus().equals("0")
							&& ((MyPackage_CardInfo)obj).getCoupontype().equals("10")) {
						filteredCoupons.add(obj);
					}
				}
				
				// When nothing matches, the labels are left for the caller to update, as onClick
				// does on an empty result. The label uses selectedCoupon as an index into the
				// freshly filtered list, so the caller must keep it within the new size; onClick
				// resets it to 0 first.
				if (filteredCoupons.size() != 0) {
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCoupon)).getMoney() + "元");
				}
				
				break;
				
			case 2:
				
				for (Object obj : list) {
					// && binds tighter than ||, so this reads as (type 11 and unused) or (type 10
					// and unused); the year condition below groups the same way.
					if (((MyPackage_CardInfo)obj).getCoupontype().equals("11")
							&& ((MyPackage_CardInfo)obj).getUsestatus().equals("0")
								  || ((MyPackage_CardInfo)obj).getCoupontype().equals("10")
									   && ((MyPackage_CardInfo)obj).getUsestatus().equals("0")) {
						filteredCoupons.add(obj);
					}
				}
				
				if (filteredCoupons.size() != 0) {
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCoupon)).getMoney() + "元");
				}
				
				break;
				
			case 3:
				
				for (Object obj : list) {
					if (((MyPackage_CardInfo)obj).getCoupontype().equals("11")
							&& ((MyPackage_CardInfo)obj).getUsestatus().equals("0")
								  || ((MyPackage_CardInfo)obj).getCoupontype().equals("12")
									   && ((MyPackage_CardInfo)obj).getUsestatus().equals("0")
									      || ((MyPackage_CardInfo)obj).getCoupontype().equals("10")
									          && ((MyPackage_CardInfo)obj).getUsestatus().equals("0")) {
						filteredCoupons.add(obj);
					}
				}
				
				if (filteredCoupons.size() != 0) {
					couponText.setText("优惠" + ((MyPackage_CardInfo)filteredCoupons.get(selectedCoupon)).getMoney() + "元");
				}
				
				break;
				
			}
			
        } else {
        	
        	// An empty source list sets the no-coupon text and a zero discount and hides the
        	// coupon row here, before the empty list is returned.
        	couponText.setText("没有可用的优惠券");
			discountText.setText("0");
			couponLayout.setVisibility(View.GONE);
        	
        }
		
		return filteredCoupons;
		
	}

	/**
	 * Uses Integer.parseInt, so amounts must be whole-number strings without spaces; a value such
	 * as "29.9" throws NumberFormatException.
	 */
	private static int parseAmount(String amount){
		return Integer.parseInt(amount);
	}

	/**
	 * These static accessors give the callback, handler and listener classes that receive this
	 * activity access to its private fields and methods. The getters return the live objects, so
	 * changes made through them affect this screen directly.
	 */
	public static CouponAdapter getCouponAdapter(OpenMemberActivity activity) {
		
		return activity.couponAdapter;
	}

	public static TextView getPriceText(OpenMemberActivity activity) {

		return activity.priceText;
	}

	public static int getPayMode(OpenMemberActivity activity) {

		return activity.payMode;
	}

	public static LoadingDialog getLoadingDialog(OpenMemberActivity activity) {

		return activity.loadingDialog;
	}



	public static List getUsableCoupons(OpenMemberActivity activity) {

		return activity.usableCoupons;
	}

	public static TextView getCouponText(OpenMemberActivity activity) {

		return activity.couponText;
	}
	public static List getAllCoupons(OpenMemberActivity activity) {

		return activity.allCoupons;
	}

	public static List getFilteredCoupons(OpenMemberActivity activity) {

		return activity.filteredCoupons;
	}

	public static TextView getDiscountText(OpenMemberActivity activity) {

		return activity.discountText;
	}

	public static LinearLayout getCouponLayout(OpenMemberActivity activity) {

		return activity.couponLayout;
	}

	/**
	 * The price setters only store the string; the labels change only when initPriceViews or a
	 * package tap reads the value again.
	 */
	public static void setMonthPrice(OpenMemberActivity activity, String monthPrice) {
		activity.monthPrice = monthPrice;
	}

	public static void setHalfYearPrice(OpenMemberActivity activity, String halfYearPrice) {
		activity.halfYearPrice = halfYearPrice;
	}

	public static void setYearPrice(OpenMemberActivity activity, String yearPrice) {
		activity.yearPrice = yearPrice;
	}

	public static void setPaySign(OpenMemberActivity activity, String paySign) {
		activity.paySign = paySign;
	}

	public static void setPayInfo(OpenMemberActivity activity, String payInfo) {
		activity.payInfo = payInfo;
	}

	public static void setOrderId(OpenMemberActivity activity, String orderId) {
		activity.orderId = orderId;
	}

	public static String getMonthPrice(OpenMemberActivity activity) {

		return activity.monthPrice;
	}

	public static String getHalfYearPrice(OpenMemberActivity activity) {

		return activity.halfYearPrice;
	}

	public static String getYearPrice(OpenMemberActivity activity) {

		return activity.yearPrice;
	}

	/**
	 * Replacing usableCoupons or allCoupons swaps the list object; the next filterCoupons
	 * assignment points usableCoupons back at filteredCoupons.
	 */
	public static void setUsableCoupons(OpenMemberActivity activity, List usableCoupons) {
		activity.usableCoupons = usableCoupons;
	}

	public static void setAllCoupons(OpenMemberActivity activity, List allCoupons) {
		activity.allCoupons = allCoupons;
	}

	public static int getSelectedCoupon(OpenMemberActivity activity) {

		return activity.selectedCoupon;
	}

	/**
	 * The index must stay within filteredCoupons, because the pay branch and computeTotalPrice
	 * read that position.
	 */
	public static void setSelectedCoupon(OpenMemberActivity activity, int selectedCoupon) {
		activity.selectedCoupon = selectedCoupon;
	}

	public static ListView getCouponList(OpenMemberActivity activity) {

		return activity.couponList;
	}

	/**
	 * Callers that change couponList visibility should set the matching value: 1 when the list is
	 * hidden, 2 when it is shown.
	 */
	public static void setListToggle(OpenMemberActivity activity, int listToggle) {
		activity.listToggle = listToggle;
	}

	public static IWXAPI getWxApi(OpenMemberActivity activity) {

		return activity.wxApi;
	}

	public static void setWxApi(OpenMemberActivity activity, IWXAPI wxApi) {
		activity.wxApi = wxApi;
	}

	public static void setPayMode(OpenMemberActivity activity, int payMode) {
		activity.payMode = payMode;
	}

	public static Handler getUiHandler(OpenMemberActivity activity) {

		return activity.uiHandler;
	}

	public static void setCouponAdapter(OpenMemberActivity activity, CouponAdapter couponAdapter) {
		activity.couponAdapter = couponAdapter;
	}

	public static int getTotalPrice(OpenMemberActivity activity) {

		return activity.totalPrice;
	}

	public static void setCouponId(OpenMemberActivity activity, String couponId) {
		activity.couponId = couponId;
	}

	public static void setCouponMoney(OpenMemberActivity activity, int couponMoney) {
		activity.couponMoney = couponMoney;
	}

	public static int getPackageType(OpenMemberActivity activity) {

		return activity.packageType;
	}

	/**
	 * Wraps isWeChatAvailable, so each call builds and registers a new API object.
	 */
	public static boolean checkWeChatAvailable(OpenMemberActivity activity) {

		return activity.isWeChatAvailable();
	}

	public static String getPaySign(OpenMemberActivity activity) {

		return activity.paySign;
	}

	public static String getPayInfo(OpenMemberActivity activity) {

		return activity.payInfo;
	}

	public static int parsePrice(String price) {

		return parseAmount(price);
	}

	/**
	 * Both payment triggers send the current orderId and totalPrice, so they belong after
	 * setOrderId and a pay tap have stored those values.
	 */
	public static void triggerAlipay(OpenMemberActivity activity) {

		activity.requestAlipay();
	}

	public static void triggerWechatPay(OpenMemberActivity activity) {

		activity.requestWechatPay();
	}

	/**
	 * The only path to initViews in this class; it must run before any click or filter call that
	 * touches views.
	 */
	public static void triggerInitViews(OpenMemberActivity activity) {
		
		activity.initViews();
		
	}

	public static void triggerPersonInfo(OpenMemberActivity activity) {

		activity.requestPersonInfo();
	}

	public static ScrollView getScrollView(OpenMemberActivity openMemberActivity) {

		return openMemberActivity.scrollView;
	}



	/**
	 * Runs filterCoupons for the current packageType and returns the shared filteredCoupons list,
	 * updating the coupon labels as a side effect.
	 */
	public static List filterCouponsOf(OpenMemberActivity openMemberActivity,
			List couponList) {

		return openMemberActivity.filterCoupons(couponList);
	}
}
