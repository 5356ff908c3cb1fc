/*
 * Lists held orders in a grid so one can be taken back. Each cell shows up to four goods lines, a
 * count when there are more, the total and the time. Each bind parses the order's goods from JSON
 * into MemoBean items and hands them to a new TakeOrderGoodsInfoAdapter for the cell's inner list.
 * Taps report the order position to TakeOrderListener: true for the delete button, false for a tap
 * on the cell or on its goods list.
 */
package com.melrino.cashregister.cashier.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.db.dao.PutOrderDao;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DateUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

/**
 * 取单的adapter
 */
public class TakeOrderAdapter extends BaseAdapter {

    private Context context;
    private Resources resources;
    private List<PutOrderDao> orders;
    private TakeOrderListener listener;

    public TakeOrderAdapter(List<PutOrderDao> orders, TakeOrderListener listener, Context context) {
        this.orders = orders;
        this.context = context;
        this.listener = listener;
        resources = context.getResources();
    }

    public PutOrderDao getOrder(int position) {
        return orders.get(position);
    }

    public void updateOrders(List<PutOrderDao> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself as the id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        TakeOrderHolder orderHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_take_order, parent, false);
            orderHolder = new TakeOrderHolder();
            orderHolder.goodsSize = (TextView) view.findViewById(R.id.tv_goods_size);
            orderHolder.amount = (TextView) view.findViewById(R.id.tv_order_amount);
            orderHolder.time = (TextView) view.findViewById(R.id.tv_order_time);
            orderHolder.deleteButton = (Button) view.findViewById(R.id.btn_del_order);
            orderHolder.goodsList = (ListView)view.findViewById(R.id.rv_info);
            view.setTag(orderHolder);
        } else {
            orderHolder = (TakeOrderHolder) view.getTag();
        }
        PutOrderDao orderDao = getOrder(position);
        // Goods are stored on the order as a JSON array of MemoBean. Parsing and a fresh inner
        // adapter happen on every bind, so the inner list always matches the order this recycled
        // cell now shows.
        List<MemoBean> bigBeans = JSON.parseArray(orderDao.getJsonGoodsMap(), MemoBean.class);
        TakeOrderGoodsInfoAdapter goodsInfoAdapter = new TakeOrderGoodsInfoAdapter(bigBeans);

        orderHolder.goodsList.setAdapter(goodsInfoAdapter);
        // The inner adapter stops at four rows, so the count label appears only above four.
        // Example: 6 goods show 4 lines and take_order_size formatted with 6, while 3 goods leave
        // the label empty.
        String size = bigBeans.size() > 4 ? resources.getString(R.string.take_order_size, bigBeans.size()) : "";
        orderHolder.goodsSize.setText(size);
        // The stored sum is text, so it is parsed to a decimal before Money.formatYuan formats it.
        orderHolder.amount.setText(Money.formatYuan(Money.parseDecimal(orderDao.getSumPrice())));
        orderHolder.time.setText(DateUtils.formatDate(orderDao.getTime()));

        orderHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(position, true);
                }
            }
        });

        // The inner list gets the same handler as the cell, so a tap on the goods lines also opens
        // the order.
        orderHolder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onOrderClick(position, false);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(position, false);
                }
            }
        });

        return view;
    }

    /**
     * flag is true when delete was tapped and false when the order itself was tapped.
     */
    public interface TakeOrderListener {
        void onOrderClick(int position, boolean flag);
    }

    private class TakeOrderHolder {
        TextView goodsSize;     //商品的数量
        TextView amount;        //订单的金额
        TextView time;          //下单的时间
        Button deleteButton;    //删除按钮
        ListView goodsList; //商品详情
    }
}
