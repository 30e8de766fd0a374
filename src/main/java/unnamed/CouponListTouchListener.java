/*
 * Stops the activity's scroll view from intercepting touches that reach the coupon list, so the
 * list can scroll on its own; returning false leaves the event to the list's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.dezhiwkc.user.OpenMemberActivity;

public class CouponListTouchListener implements View.OnTouchListener {
    final OpenMemberActivity activity;

    public CouponListTouchListener(OpenMemberActivity openMemberActivity) {
        this.activity = openMemberActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        OpenMemberActivity.getScrollView(this.activity).requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
