package unnamed;

import android.widget.RadioGroup;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.user.OpenMemberActivity;
import com.example.dezhiwkc.utils.P;

public class PayMethodChangeListener implements RadioGroup.OnCheckedChangeListener {
    final OpenMemberActivity activity;

    public PayMethodChangeListener(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a pressed button counts, so a check set from code leaves the pay mode unchanged.
        if (group.findViewById(checkedId).isPressed()) {
            switch (checkedId) {
                // Mode 1 is Alipay and mode 2 is WeChat, matching the checks in
                // BecomeVipCallback.
                case R.id.alipay_radio:
                    OpenMemberActivity.setPayMode(this.activity, 1);
                    P.systemOut("支付宝------");
                    return;
                case R.id.wechat_radio:
                    OpenMemberActivity.setPayMode(this.activity, 2);
                    P.systemOut("微信------");
                    return;
                default:
                    return;
            }
        }
    }
}
