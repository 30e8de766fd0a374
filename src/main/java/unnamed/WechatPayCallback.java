/*
 * Handles the server reply to a WeChat pay sign request for OpenMemberActivity. A reply that
 * decodes stores the sign, creates and registers a WeChat API on the activity, and sends a PayReq
 * built from the decoded fields. A reply that does not decode shows its message. The two
 * login-lost messages open an alert dialog instead of a toast. Every path, including onFailed,
 * closes the loading dialog when the activity holds one.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForGetWXpaySign;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatPayCallback implements PostManager.ICallBack{
		final OpenMemberActivity activity;
		
		public WechatPayCallback(OpenMemberActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onFailed(Integer error) {
			TispToastFactory.getToast(activity, Err.formatError(error)).show();
			if (OpenMemberActivity.getLoadingDialog(activity) != null) {
				OpenMemberActivity.getLoadingDialog(activity).close();
			}
		}

		@Override
		public void onSuccess(String json) {
			P.systemOut(json);
			JsonForGetWXpaySign jsonForGetWXpaySign = new JsonForGetWXpaySign();
			if (jsonForGetWXpaySign.decodeJson(json)) {
				OpenMemberActivity.setPaySign(activity, jsonForGetWXpaySign.getSign());
				P.systemOut("微信*********服务器签名 ==>" + OpenMemberActivity.getPaySign(activity));
				P.systemOut("微信*********服务器返回 ==>" + json);
				if (OpenMemberActivity.getLoadingDialog(activity) != null) {
					OpenMemberActivity.getLoadingDialog(activity).close();
				}
				// A new API object is created and registered on each successful reply, and it
				// replaces any API the activity held before.
				OpenMemberActivity.setWxApi(activity, WXAPIFactory.createWXAPI(activity, null));
				OpenMemberActivity.getWxApi(activity).registerApp(Global.APP_ID);
				// An exception while building or sending the request is only logged and toasted.
				// By then the sign is stored and the dialog is already closed.
				try {
					PayReq req = new PayReq();
					req.appId = Global.APP_ID;
					req.partnerId = jsonForGetWXpaySign.getPartnerId();
					req.prepayId = jsonForGetWXpaySign.getPrepayId();
					req.nonceStr = jsonForGetWXpaySign.getNonceStr();
					req.timeStamp = jsonForGetWXpaySign.getTimeStamp();
					req.packageValue = jsonForGetWXpaySign.getPackageValue();
					// This is the same server value stored as the pay sign above.
					req.sign = jsonForGetWXpaySign.getSign();

					OpenMemberActivity.getWxApi(activity).sendReq(req);
				} catch (Exception e) {
					Log.e("PAY_GET", "异常：" + e.getMessage());
					Toast.makeText(activity, "异常：" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// The message is matched by its exact text. These two login-lost texts pass the
				// activity's UI handler to MyUtil's alert dialog, and every other text becomes a
				// toast.
				if (jsonForGetWXpaySign.getmMsg().equals("你的帐号已在其它设备上登录")
						|| jsonForGetWXpaySign.getmMsg().equals("登录超时")) {
					if (OpenMemberActivity.getLoadingDialog(activity) != null) {
						OpenMemberActivity.getLoadingDialog(activity).close();
					}
					MyUtil.showMyAlertDialog(activity,jsonForGetWXpaySign.getmMsg(), OpenMemberActivity.getUiHandler(activity));
				} else {
					TispToastFactory.getToast(activity, jsonForGetWXpaySign.getmMsg()).show();
					if (OpenMemberActivity.getLoadingDialog(activity) != null) {
						OpenMemberActivity.getLoadingDialog(activity).close();
					}
				}
			}
		}

	}
