/*
 * Fills a popup list with price options. Four fixed labels are shown as they are, and every other
 * item is read as a percentage and shown as a discount. getItemId returns the position.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PriceUtils;

import java.math.BigDecimal;
import java.util.List;

public class PopupAdapter extends BaseAdapter {

    private List<String> popupItems;
    private Context context;

    public PopupAdapter(Context context, List<String> popupItems) {
        this.popupItems = popupItems;
        this.context = context;
    }


    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(popupItems) ? 0 : popupItems.size();
    }

    @Override
    public Object getItem(int position) {
        return popupItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PopupHolder holder;
        if (view == null) {
            holder = new PopupHolder();
            // Inflated with no parent, so the row is created without the parent's layout params.
            view = LayoutInflater.from(context).inflate(R.layout.list_popup_window, null);
            holder.text = (TextView) view.findViewById(R.id.tv_popup_window);
            view.setTag(holder);
        } else {
            holder = (PopupHolder) view.getTag();
        }

        // The four fixed labels are matched exactly; any other string must be one that
        // Money.parseDecimal can read.
        if ("原价".equals(popupItems.get(position))
                || "抹元".equals(popupItems.get(position))
                || "抹角".equals(popupItems.get(position))
                || "抹分".equals(popupItems.get(position))
                ) {
            holder.text.setText(popupItems.get(position));
        } else {
            // The item is divided by Money.HUNDRED to get a fraction. For example, "85" becomes
            // 0.85, and that value goes to PriceUtils.formatDiscount as a double.
            BigDecimal discount = DecimalUtils.divideMoney(Money.parseDecimal(popupItems.get(position)), Money.HUNDRED);
            holder.text.setText(PriceUtils.formatDiscount(discount.doubleValue()));
        }

        return view;
    }

    class PopupHolder {
        TextView text;
    }
}
