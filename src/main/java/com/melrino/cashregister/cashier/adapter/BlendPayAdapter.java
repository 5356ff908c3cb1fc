/*
 * Feeds the payment channels of a blended payment into an Android list, one row per BlendPayDao.
 * getView recycles rows through a BlendPayHolder kept in the view tag and writes the channel name.
 * It shows a card-count badge only for shopping cards, and picks an on or off icon from the
 * channel and its paymentSwitch. The list and context are set once at construction, and no method
 * here swaps the list.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.db.dao.BlendPayDao;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.UriUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 混合支付列表的adapter
 */
public class BlendPayAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference as passed in; a null or empty list gives a count of zero.
     */
    private List<BlendPayDao> blendPays;

    public BlendPayAdapter(List<BlendPayDao> blendPays, Context context) {
        this.blendPays = blendPays;
        this.context = context;
    }

    public BlendPayDao getBlendPay(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; the list view only
        // asks for positions below getCount.
        return blendPays.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(blendPays) ? 0 : blendPays.size();
    }

    @Override
    public Object getItem(int position) {
        return getBlendPay(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BlendPayHolder holder;
        // A null view means there is no row to recycle. The row is inflated against parent without
        // attaching it, its child views are looked up once, and they are stored in a holder in the
        // tag so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_paytype, parent, false);
            holder = new BlendPayHolder();
            holder.image= (SimpleDraweeView) view.findViewById(R.id.iv_pay_type);
            holder.name = (TextView) view.findViewById(R.id.tv_pay_type);
            holder.count = (TextView) view.findViewById(R.id.tv_shop_card_count);
            view.setTag(holder);
        } else {
            holder = (BlendPayHolder) view.getTag();
        }
        BlendPayDao blendPayDao = getBlendPay(position);
        holder.name.setText(blendPayDao.getName());
        String channel = blendPayDao.getChannel();
        // The badge needs both conditions. A shopping-card row with a count of 0 or less, and a
        // row of any other channel, hides the badge with GONE so it leaves no space.
        if (StringUtils.equals(channel, PaymentType.SHOPPINGCARD.name()) && blendPayDao.getCardCount()>0) {
            holder.count.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text, because TextView.setText(int) would
            // read it as a string resource id instead. Example: a count of 3 shows "3".
            holder.count.setText("" + blendPayDao.getCardCount());
        }else {
            holder.count.setVisibility(View.GONE);
        }
        // Each branch picks the "on" drawable when paymentSwitch is exactly 1 and the "off" one
        // for any other value. For example, a CASH row with switch 0 gets ic_pay_cash_off, passed
        // as a resource URI through UriUtils.cashierResUri.
        if (StringUtils.equals(channel, PaymentType.CASH.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.ic_pay_cash_on : R.drawable.ic_pay_cash_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.ALIPAY.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.ic_pay_ali_on : R.drawable.ic_pay_ali_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.WEIXIN.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.ic_pay_wechat_on : R.drawable.ic_pay_wechat_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.BANK_CARD.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.ic_pay_union_on : R.drawable.ic_pay_union_off
                )
            );
        } else if (StringUtils.equals(channel, PaymentType.M_CARD.name())) {
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.btn_membership_card_able : R.drawable.btn_membership_card_disable
                )
            );
        }else if (StringUtils.equals(channel, PaymentType.SHOPPINGCARD.name())) {
            // A channel that matches none of these names clears the image, so a recycled row does
            // not keep the icon of the previous row.
            holder.image.setImageURI(UriUtils.cashierResUri(
                    blendPayDao.getPaymentSwitch() == 1 ? R.drawable.ico_card_shopping : R.drawable.ico_card_disable
                )
            );
        } else {
            holder.image.setImageURI((Uri) null);
        }


        return view;
    }

    /**
     * Caches a row's child views; one is created per inflated row and reused whenever that row is
     * recycled.
     */
    private class BlendPayHolder {
        SimpleDraweeView image;//图标
        TextView name;//类型名字
        TextView count;//购物卡数量
    }
}
