/*
 * Applies the person info reply that follows a payment. onSuccess decodes it with JsonForPersonal.
 * A good decode replaces Global.PERSONALINFO, saves three member fields as preferences, starts
 * MainActivity and finishes this screen. A failed decode, like onFailed, closes the loading dialog
 * and leaves the screen open with the old details, showing the message as a toast, or as an alert
 * for the two session messages.
 */
package unnamed;

import android.content.Intent;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.jsonfor.JsonForPersonal;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

/**
 * Handles the person info reply after payment. On success it refreshes the stored member details
 * and moves on to MainActivity.
 */
public class PersonInfoCallback implements PostManager.ICallBack {
    /**
     * All effects go to this activity: its dialog, its preferences and its own finish.
     */
    final OpenMemberActivity activity;

    public PersonInfoCallback(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onFailed(Integer statusCode) {
        // A request failure leaves Global.PERSONALINFO and the saved preferences as they were.
        TispToastFactory.getToast(this.activity, Err.formatError(statusCode)).show();
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
    }

    @Override
    public void onSuccess(String content) {
        P.systemOut("getPersonInfo == >" + content);
        // Closed before decoding, so the dialog is gone on every path, including the success path
        // that leaves the screen.
        if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
            OpenMemberActivity.getLoadingDialog(this.activity).close();
        }
        JsonForPersonal personal = new JsonForPersonal();
        // As DecodersTest shows, a body that is not JSON gives false here and a parse-failure
        // message from getmMessage.
        if (personal.decodeJson(content)) {
            // Global.PERSONALINFO is replaced before the preferences are written, since the saved
            // values are read from it.
            Global.PERSONALINFO = personal.getpInfo();
            // OpenMemberActivityTest reads memberperiod back as "2" after a paid Alipay order, so
            // that test depends on this key name.
            MyUtil.savePreference(this.activity, "memberinfo", Global.PERSONALINFO.getMemberinfo());
            MyUtil.savePreference(this.activity, "memberexptime", Global.PERSONALINFO.getMemberexptime());
            MyUtil.savePreference(this.activity, "memberperiod", Global.PERSONALINFO.getMemberperiod());
            // The new screen is started before finish, so the finishing activity is still a valid
            // context for the Intent.
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            // finish removes this screen, so pressing back from MainActivity does not return to
            // the open-member page.
            this.activity.finish();
        } else if (personal.getmMessage().equals("你的帐号已在其它设备上登录") || personal.getmMessage().equals("登录超时")) {
            P.systemOut("getPersonInfo == >  null");
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
            // The screen stays open behind the alert, and no member data is changed.
            MyUtil.showMyAlertDialog(this.activity, personal.getmMessage(), OpenMemberActivity.getUiHandler(this.activity));
        } else {
            P.systemOut("getPersonInfo == >  null");
            // Any other refusal shows the server's message, and the old member details stay in
            // place.
            TispToastFactory.getToast(this.activity, personal.getmMessage()).show();
            if (OpenMemberActivity.getLoadingDialog(this.activity) != null) {
                OpenMemberActivity.getLoadingDialog(this.activity).close();
            }
        }
    }
}
