/*
 * Makes the activity's scroll view stop intercepting the current touch gesture, so the view this
 * listener is attached to keeps receiving it. Returning false leaves the event to that view's
 * normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.example.dezhiwkc.user.SaasOpenMemberAct;

public class ScrollTouchListener implements View.OnTouchListener {
    final SaasOpenMemberAct activity;

    public ScrollTouchListener(SaasOpenMemberAct saasOpenMemberAct) {
        this.activity = saasOpenMemberAct;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SaasOpenMemberAct.getScrollView(this.activity).requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
