package unnamed;

import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.P;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the price reply for OpenMemberActivity. A status 1 reply stores the three prices; in
 * every case the views are then built once, so a failure keeps the default prices.
 */
public class PriceCallback implements PostManager.ICallBack {
    final OpenMemberActivity activity;

    public PriceCallback(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onFailed(Integer statusCode) {
        P.systemOut("价格-----》" + statusCode);
        OpenMemberActivity.triggerInitViews(this.activity);
    }

    @Override
    public void onSuccess(String content) {
        P.systemOut("价格-----》" + content);
        try {
            JSONObject json = new JSONObject(content);
            if (json.getInt("status") == 1) {
                // All three are read before any is stored, so a partial reply changes nothing.
                JSONObject data = json.getJSONObject("data");
                String month = data.getString("month");
                String halfYear = data.getString("halfyear");
                String year = data.getString("year");
                OpenMemberActivity.setMonthPrice(this.activity, month);
                OpenMemberActivity.setHalfYearPrice(this.activity, halfYear);
                OpenMemberActivity.setYearPrice(this.activity, year);
            }
        } catch (JSONException e) {
            P.systemOut("价格解析失败-----》" + e.getMessage());
        }
        OpenMemberActivity.triggerInitViews(this.activity);
    }
}
