/*
 * Shows the payment channels in a list adapter, giving each row the channel name and an icon. The
 * icon depends on the channel string, the entity's payment switch and whether the row is the
 * selected one. setSelectedPosition only stores an index, and getView reads it the next time rows
 * are drawn. Callers must therefore make the list redraw itself after changing the selection.
 */
package com.melrino.cashregister.shoppingcard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.UriUtils;
import com.melrino.cashregister.shoppingcard.data.PayTypeBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PayTypeAdapter extends BaseAdapter {

    private List<PayTypeBean.PayTypeEntity> payTypes;

    private Context context;

    /**
     * A value of -1 matches no row, so until a selection is made every row gets the unselected
     * background and the "on" or "off" icon.
     */
    private int selectedPosition = -1;

    /**
     * The list is held by reference, not copied, so changes made to it by the caller show up after
     * the next redraw.
     */
    public PayTypeAdapter(List<PayTypeBean.PayTypeEntity> list, Context context) {
        this.payTypes = list;
        this.context = context;
    }

    public PayTypeBean.PayTypeEntity getPayType(int position) {
        return payTypes.get(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows. getPayType has no bounds check, so positions must stay
        // below this count.
        return CollectionUtils.isEmpty(payTypes) ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its stored holder, so every field set below must be reset for each
        // position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_paytype_shoppingcard, parent, false);
            holder = new ViewHolder();
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_pay_type);
            holder.name = (TextView) convertView.findViewById(R.id.tv_pay_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayTypeBean.PayTypeEntity typeEntity = getPayType(position);
        holder.name.setText(typeEntity.getName());
        String channel = typeEntity.getChannel();
        // The channel string is compared with the PaymentType constant names. A channel that
        // matches none of the four gets no new icon, and a recycled row then keeps the icon of the
        // row it last showed.
        if (StringUtils.equals(channel, PaymentType.CASH.name())) {
            int res;
            // Only a switch value of 1 counts as enabled. Any other value gives the "off" icon,
            // even if this row is the selected position.
            if (typeEntity.getPaymentSwitch() == 1) {
                res = selectedPosition == position ? R.drawable.ic_pay_cash_sel : R.drawable.ic_pay_cash_on;
            } else {
                res = R.drawable.ic_pay_cash_off;
            }
            holder.icon.setImageURI(UriUtils.cashierResUri(res));
        } else if (StringUtils.equals(channel, PaymentType.ALIPAY.name())) {
            int res;
            if (typeEntity.getPaymentSwitch() == 1) {
                res = selectedPosition == position ? R.drawable.ic_pay_ali_sel : R.drawable.ic_pay_ali_on;
            } else {
                res = R.drawable.ic_pay_ali_off;
            }
            holder.icon.setImageURI(UriUtils.cashierResUri(res));
        } else if (StringUtils.equals(channel, PaymentType.WEIXIN.name())) {
            int res;
            if (typeEntity.getPaymentSwitch() == 1) {
                res = selectedPosition == position ? R.drawable.ic_pay_wechat_sel : R.drawable.ic_pay_wechat_on;
            } else {
                res = R.drawable.ic_pay_wechat_off;
            }
            holder.icon.setImageURI(UriUtils.cashierResUri(res));
        } else if (StringUtils.equals(channel, PaymentType.BANK_CARD.name())) {
            int res;
            if (typeEntity.getPaymentSwitch() == 1) {
                res = selectedPosition == position ? R.drawable.ic_pay_union_sel : R.drawable.ic_pay_union_on;
            } else {
                res = R.drawable.ic_pay_union_off;
            }
            holder.icon.setImageURI(UriUtils.cashierResUri(res));
        }
        // The highlight needs both conditions. For example, with selectedPosition 2 and row 2
        // having switch 0, that row still gets the plain background and the normal font colour.
        if (selectedPosition == position && typeEntity.getPaymentSwitch() == 1) {
            convertView.setBackgroundResource(R.drawable.a_button_theme);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            convertView.setBackgroundResource(R.drawable.a_button_useless);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.Color_font));
        }
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView icon;
        TextView name;
    }
}
