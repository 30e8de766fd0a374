/*
 * Binds a list of coupon entries to rows of a one-text layout. Each row shows the coupon amount
 * and its expiry, or a no-coupon notice when the amount is the string "0". setItems only swaps the
 * list reference and does not call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dezhiwkc.entity.MyPackage_CardInfo;
import com.example.dezhiwkc.user.OpenMemberActivity;

import java.util.List;

/**
 * List adapter over MyPackage_CardInfo coupons. Every item must be of that type, or the cast in
 * getView throws.
 */
public class CouponAdapter extends BaseAdapter {
    final OpenMemberActivity activity;
    private LayoutInflater inflater;
    private List items;

    public CouponAdapter(OpenMemberActivity openMemberActivity, Context context, List items) {
        this.activity = openMemberActivity;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, not from its position. A null item throws here.
        return this.items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built on every call, but a recycled row replaces it with the one stored in
        // its tag. So findViewById runs only when a row is first inflated.
        CouponViewHolder holder = new CouponViewHolder(this);
        if (convertView == null) {
            convertView = this.inflater.inflate(2130903097, null);
            holder.text = (TextView) convertView.findViewById(2131558439);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        MyPackage_CardInfo info = (MyPackage_CardInfo) this.items.get(position);
        // The amount is compared as a string, so only exactly "0" shows the notice and a null
        // amount throws. For example, an amount of 20 shows as 20元 followed by the expiry in
        // brackets.
        if (info.getMoney().equals("0")) {
            holder.text.setText("没有可用的代金券");
        } else {
            holder.text.setText(info.getMoney() + "元     " + "有效期至(" + info.getExpiretime() + ")");
        }
        return convertView;
    }
}
