/*
 * Records the pay method picked in a radio group on SaasOpenMemberAct. One button sets pay channel
 * 1 (Alipay) and the other sets 2 (WeChat). OrderNoCallback later reads this channel to choose the
 * pay message.
 */
package unnamed;

import android.widget.RadioGroup;

import com.example.dezhiwkc.user.SaasOpenMemberAct;
import com.example.dezhiwkc.utils.P;

public class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SaasOpenMemberAct activity;

    public PayTypeCheckListener(SaasOpenMemberAct saasOpenMemberAct) {
        this.activity = saasOpenMemberAct;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a change made while the button is pressed, as during a user tap, updates the
        // channel. Checks set from code leave it unchanged.
        if (group.findViewById(checkedId).isPressed()) {
            switch (checkedId) {
                case 2131558408:
                    SaasOpenMemberAct.setPayChannel(this.activity, 1);
                    P.systemOut("支付宝------");
                    return;
                case 2131558409:
                    SaasOpenMemberAct.setPayChannel(this.activity, 2);
                    P.systemOut("微信------");
                    return;
                default:
                    return;
            }
        }
    }
}
