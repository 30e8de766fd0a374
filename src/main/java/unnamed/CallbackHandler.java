/*
 * Turns an Alipay result string, posted as a message, into feedback on OpenMemberActivity. A what
 * 1 result with status "9000" goes on to triggerPersonInfo. Any other what 1 result, or a what 2
 * message, shows the result text as a short toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.dezhiwkc.alipay.Result;
import com.example.dezhiwkc.user.OpenMemberActivity;

/**
 * Handles pay results posted to handler. msg.obj must be the result string.
 */
public class CallbackHandler extends Handler {
    final OpenMemberActivity activity;

    public CallbackHandler(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so a message of any what whose obj is not a String
        // throws ClassCastException here.
        Result result = new Result((String) msg.obj);
        switch (msg.what) {
            case 1:
                if ("9000".equals(result.getResultStatus())) {
                    OpenMemberActivity.triggerPersonInfo(this.activity);
                    return;
                } else {
                    Toast.makeText(this.activity, result.getResult(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                Toast.makeText(this.activity, result.getResult(), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
