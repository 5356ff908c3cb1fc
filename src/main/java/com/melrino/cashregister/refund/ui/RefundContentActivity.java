/*
 * Lets the cashier choose which goods of an order to refund and shows the resulting refund amount.
 * onCreate reads the RefundBean from the intent. bindOrderData then parses any whole-order
 * discount and lists the order's goods and any earlier refunds, and refreshCartList shows the
 * selection. Taps on order items or on the select-all box change each MemoBean's refund quantity
 * and refundMap; refreshAll then redraws both lists and clearMember recomputes the totals.
 * refundSure forwards the bean and the computed amounts to RefundSureActivity.
 */
package com.melrino.cashregister.refund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.OrderDiscountDetail;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.refund.adapter.OrderGoodsAdapter;
import com.melrino.cashregister.refund.adapter.RefundCartAdapter;
import com.melrino.cashregister.refund.adapter.RefundGoodsAdapter;
import com.melrino.cashregister.refund.data.OrderBean;
import com.melrino.cashregister.refund.data.RefundBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PriceUtils;
import com.melrino.cashregister.widget.FillListView;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 退单处理：从原订单中选择待退商品并计算退款金额
 */
public class RefundContentActivity extends BaseBackActivity {

    // 商品退货
    @BindView(R.id.refund_goods_tv)
    TextView refund_goods_tv;
    @BindView(R.id.refund_goods_lv)
    FillListView refund_goods_lv;

    // 订单信息
    @BindView(R.id.refund_order_lv)
    FillListView refund_order_lv;
    @BindView(R.id.refund_order_create_time)
    TextView refund_order_create_time; // 下单时间
    @BindView(R.id.refund_order_sub_total)
    TextView refund_order_sub_total; // 商品总额（原价）

    @BindView(R.id.refund_order_total_due)
    TextView refund_order_total_due; // 优惠后消费额

    // 待退
    @BindView(R.id.vev_refund_cart)
    ViewEmptyView vev_refund_cart;
    @BindView(R.id.refund_goods_cart_lv)
    ListView refund_goods_cart_lv;
    @BindView(R.id.refund_content_money)
    TextView refund_content_money; // 退款金额
    @BindView(R.id.refund_check_all)
    CheckBox refund_check_all;
    @BindView(R.id.tv_discount_label)
    TextView tvDiscountLabel;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;

    @BindView(R.id.tv_refund_discount_label)
    TextView tvRefundDiscountLabel;
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.sv_refund)
    ScrollView sv_refund;

    @BindString(R.string.hint_empty_refund_goods)
    String hintRefundGoods;

    private Intent intent;
    private RefundBean refundBean;
    private OrderGoodsAdapter orderAdapter;
    private RefundCartAdapter cartAdapter;

    private BigDecimal totalDue;                                      //优惠后应付
    private String realRefundMoneyText;                               //实退金额
    /**
     * Stays 1 when the order has no whole-order discount, so multiplying by it leaves amounts
     * unchanged.
     */
    private BigDecimal discountRate=new BigDecimal("1");               //优惠比例
    private boolean hasDiscount=false;                                  //是否整单优惠
    private BigDecimal refundTotal=new BigDecimal("0");                //待退总金额（原价）

    // 订单中的商品
    private List<MemoBean> memos = new ArrayList<MemoBean>();

    // 待退商品
    private Map<String, MemoBean> refundMap = new LinkedHashMap<String, MemoBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_content);
        ButterKnife.bind(this);
        bindIntentData();
        // Shows zero until clearMember first runs, because refundTotal starts at 0.
        refund_content_money.setText(Money.formatAmount(refundTotal));
        bindOrderData();
        refreshCartList();
    }

    private void bindIntentData() {
        head_bar_title.setText("退单处理");
        intent = getIntent();
        // The extras must hold a RefundBean under "refundBean", as RefundActivity puts it. A
        // missing bundle fails with NullPointerException.
        refundBean = (RefundBean) intent.getExtras().get("refundBean");
        vev_refund_cart.setHintTxt(hintRefundGoods);
        refund_goods_cart_lv.setEmptyView(vev_refund_cart);
        //滚动到顶部
        sv_refund.scrollTo(0, 0);
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderData() {
        final OrderBean order = refundBean.getOrder();
        // Only the first detail of type ENTIRE_ORDER_DISCOUNT counts, and later details are not
        // read. Its value divided by Money.HUNDRED becomes the rate.
        if (StringUtils.isNoneEmpty(order.getOrderDiscountDetail())) {
            List<OrderDiscountDetail> details = JSON.parseArray(order.getOrderDiscountDetail(), OrderDiscountDetail.class);
            for (OrderDiscountDetail detail : details) {
                if (StringUtils.equals(detail.getType(), "ENTIRE_ORDER_DISCOUNT")) {
                    discountRate = Money.parseDecimal(detail.getValue()).divide(Money.HUNDRED);
                    hasDiscount = true;
                    break;
                }
            }
        }
        if (hasDiscount) {
            tvDiscountLabel.setVisibility(View.VISIBLE);
            tvDiscountLabel.setText("整单" + PriceUtils.formatDiscount(discountRate.doubleValue()));
        } else {
            tvDiscountLabel.setVisibility(View.GONE);
        }
        refund_order_sub_total.setText(Money.formatYuan(order.getSubtotal()));

        // totalDue is both the amount shown for a full refund and the cap on a partial one in
        // clearMember.
        totalDue = order.getTotalDue();

        refund_order_total_due.setText(Money.formatYuan(order.getTotalDue()));
        refund_order_create_time.setText(String.valueOf(order.getCreateTime()));

        // memos becomes the order's list, and each item gets a key made of its good id plus its
        // position. The same good on two lines, say id 12 at positions 0 and 3, therefore gets
        // distinct keys "12_0" and "12_3" in refundMap.
        memos = order.getMemo();
        for (int i = 0; i < memos.size(); i++) {
            MemoBean bean = memos.get(i);
            //id拼接
            bean.setWeighKey(bean.getGoodId() + "_" + i);
        }
        refreshOrderList();

        // Earlier refunds are shown as one flat list of all their items. The header is hidden when
        // there are none.
        if (CollectionUtils.isEmpty(refundBean.getRefundList())) {
            refund_goods_tv.setVisibility(View.GONE);
        } else {
            refund_goods_tv.setVisibility(View.VISIBLE);
            List<MemoBean> refundList = new ArrayList<MemoBean>();
            for (OrderBean refOrder : refundBean.getRefundList()) {
                if (CollectionUtils.isNotEmpty(refOrder.getMemo())) {
                    refundList.addAll(refOrder.getMemo());
                }
            }
            RefundGoodsAdapter adapter = new RefundGoodsAdapter(refundList, this);
            refund_goods_lv.setAdapter(adapter);
        }
    }

    /**
     * 刷新待退商品列表
     */
    private void refreshCartList() {
        // The adapter is created once with refundMap and afterwards only refreshed, so the list
        // view keeps the same adapter.
        if (cartAdapter == null) {
            cartAdapter = new RefundCartAdapter(this, refundMap);
            refund_goods_cart_lv.setAdapter(cartAdapter);
        } else {
            cartAdapter.refresh(refundMap);
            cartAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 刷新原订单商品列表
     */
    private void refreshOrderList() {
        // Same create-once pattern as the cart: later calls hand memos to the existing adapter and
        // redraw.
        if (orderAdapter == null) {
            orderAdapter = new OrderGoodsAdapter(memos, this);
            refund_order_lv.setAdapter(orderAdapter);
        } else {
            orderAdapter.setMemos(memos);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 计算各价格,刷新退单总价
     *
     */
    public void clearMember() {
        // refundQty ends as the sum of ordered quantities and refundAll as the sum of quantities
        // chosen for refund; when the two are equal the whole order is being refunded. Example:
        // lines with qty 2 and 1 and refund quantities 2 and 0 give refundAll 2 and refundQty 3,
        // so this is a partial refund.
        refundTotal = new BigDecimal("0");
        BigDecimal refundAll = Money.toDecimal(0);
        BigDecimal refundQty = Money.toDecimal(0);
        // 计算各价格
        for (MemoBean memo : memos) {
            refundQty = DecimalUtils.add(refundQty, memo.getQty());
            refundAll = DecimalUtils.add(refundAll, memo.getRefundQty());
            if (memo.getRefundQty().compareTo(BigDecimal.ZERO) > 0) {
                // Only items with a positive refund quantity add refund quantity times retail
                // price to the undiscounted total.
                refundTotal = refundTotal.add(DecimalUtils.multiply(memo.getRefundQty(), memo.getRetail()));
            }
        }
        refundTotal = DecimalUtils.multiplyMoney(refundTotal, Money.ONE);
        // With a whole-order discount, the undiscounted total is shown as the original price next
        // to the discount label.
        if (hasDiscount) {
            tvRefundDiscountLabel.setVisibility(View.VISIBLE);
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("原价：" + refundTotal.toString() + "元");
            tvRefundDiscountLabel.setText(PriceUtils.formatDiscount(discountRate.doubleValue()));
        } else {
            tvRefundDiscountLabel.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.GONE);
        }
        //判断是否全单退
        if (refundAll.compareTo(refundQty) == 0) {
            refund_content_money.setText(Money.formatAmount(totalDue));
        } else {
            // 非全单退
            BigDecimal total = refundTotal.multiply(discountRate);
            if (total.compareTo(totalDue) == 1) {
                refund_content_money.setText(Money.formatAmount(totalDue));
            } else {
                refund_content_money.setText(Money.formatAmount(total));
            }
        }
        // refundSure passes on this displayed text, not a number, as realRefundMoney.
        realRefundMoneyText = refund_content_money.getText().toString();
        // The select-all box follows the quantities, so it becomes ticked once every item is fully
        // selected.
        refund_check_all.setChecked(refundAll.compareTo(refundQty) == 0);
    }

    /**
     * Every selection change ends here. The lists are redrawn first, then clearMember recomputes
     * the totals.
     */
    public void refreshAll() {
        refreshCartList();
        refreshOrderList();
        clearMember();
    }

    /**
     * 订单商品全选中
     */
    @OnClick(R.id.refund_check_all)
    void checkAll() {
        // The box has already toggled when the click arrives; check is its state before the tap.
        boolean check = !refund_check_all.isChecked();
        // The box keeps its new state, and that state decides the action: ticked selects every
        // item in full, unticked clears the selection. clearMember then sets the box again from
        // the quantities.
        refund_check_all.setChecked(!check);
        setAllRefundQty(!check);
    }

    /**
     * 设置全部可退商品的退货数量
     *
     * @param check 是否全部退货
     */
    private void setAllRefundQty(boolean check) {
        // Selecting all sets each refund quantity to the ordered quantity and adds any missing
        // keys. Deselecting empties refundMap and zeroes every quantity.
        for (int i = 0; i < memos.size(); i++) {
            MemoBean memo = memos.get(i);
            if (check) {
                memo.setRefundQty(memo.getQty());
                if (!refundMap.containsKey(memo.getWeighKey())) {
                    refundMap.put(memo.getWeighKey(), memo);
                }
            } else {
                refundMap.clear();
                memo.setRefundQty(BigDecimal.ZERO);
            }
        }
        refreshAll();
    }

    /**
     * 原订单列表 处理添加商品为待退
     *
     * @param position
     */
    @OnItemClick(R.id.refund_order_lv)
    void orderItemClick(int position) {
        MemoBean memo = orderAdapter.getMemo(position);
        // Null positions and items whose whole quantity is already selected are ignored.
        if (memo == null || memo.getQty().compareTo(memo.getRefundQty()) == 0) {
            return;
        }
        // 数量退货
        if (StringUtils.equals(memo.getGoodsType(), "NORMAL")) {
            // A NORMAL item gains one unit per tap, so qty 3 takes three taps. Any other goods
            // type is selected whole at once.
            memo.setRefundQty(DecimalUtils.add(memo.getRefundQty(), BigDecimal.ONE));
        } else {
            memo.setRefundQty(memo.getQty());
        }
        // An item already in refundMap keeps its existing entry; only its refund quantity changed.
        if (!refundMap.containsKey(memo.getWeighKey())) {
            // 添加到待退
            refundMap.put(memo.getWeighKey(), memo);
        }
        // 刷新界面
        refreshAll();
    }

    @OnClick(R.id.refund_sure)
    void refundSure() {
        // refundMap is only checked for being non-empty here and is not put into the intent.
        if (refundMap == null || refundMap.size() == 0) {
            ToastUtils.showToast("没有选择任何退货商品", this);
        } else {
            intent = new Intent(this, RefundSureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("refundBean", refundBean);
            intent.putExtras(bundle);
            if (refundBean.getOrder() != null) {
                // The discount detail is sent as its raw JSON text, and only when the bean has an
                // order.
                intent.putExtra("orderDiscountDetail", refundBean.getOrder().getOrderDiscountDetail());
            }
            // All amounts travel as strings: totalDue unformatted, the refund as displayed, and
            // the rate and the undiscounted total formatted by Money.formatAmount.
            intent.putExtra("orderTotalDue", totalDue.toString());
            intent.putExtra("realRefundMoney", realRefundMoneyText);
            intent.putExtra("entireDiscount", Money.formatAmount(discountRate));
            intent.putExtra("refundAmount",Money.formatAmount(refundTotal));
            startActivity(intent);
        }
    }
}
