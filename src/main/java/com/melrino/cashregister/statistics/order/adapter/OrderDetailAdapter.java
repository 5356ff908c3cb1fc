/*
 * Shows the detail history of one order as a RecyclerView list, where each OrderEntity becomes one
 * of four row kinds. getItemViewType maps the entity's order type string to a number from 1 to 4,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder recomputes that
 * number to pick the bind method and cast the holder. Each bind method fills texts from the
 * entity, parses its JSON payment and discount strings with fastjson, and wires the print button
 * to the shared OrderPrintListener. Operator names and the two memo-toggle labels are shared by
 * all rows and are set once in the constructor.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.OrderDiscountDetail;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.PriceUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.statistics.order.bean.OrderEntity;
import com.melrino.cashregister.statistics.order.bean.OrderMemoCardBean;
import com.melrino.cashregister.widget.FillGridView;
import com.melrino.cashregister.widget.FillListView;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference; getItemCount and the bind methods read it directly, so changes to it
     * appear only after the caller notifies the adapter.
     */
    private List<OrderEntity> orders;
    private Context context;
    /**
     * Maps an entity's opid to the name shown after "操作员:"; an opid missing from the map leaves
     * the operator text as it was.
     */
    private Map<Integer, String> operatorNames;
    private OrderPrintListener printListener;
    private Resources resources;
    /**
     * Toggle labels read once from string resources: openMemoText is set when the memo block is
     * collapsed, and shrinkMemoText when it is expanded.
     */
    private String openMemoText;
    private String shrinkMemoText;

    public OrderDetailAdapter(Context context, List<OrderEntity> orders, Map<Integer, String> operatorNames, OrderPrintListener printListener) {
        this.orders = orders;
        this.context = context;
        this.operatorNames = operatorNames;
        this.printListener = printListener;
        // Cached so every bind formats its strings from the same Resources without looking it up
        // again.
        resources = this.context.getResources();
        openMemoText = resources.getString(R.string.font_open_memo);
        shrinkMemoText = resources.getString(R.string.font_shrink_memo);
    }

    /**
     * Receives the row's entity when its print button is clicked; the listener may be null, and
     * then clicks do nothing.
     */
    public interface OrderPrintListener {
        void onPrint(OrderEntity order);
    }

    /**
     * Holder for type 1 rows (PAYMENT and any unmatched order type), inflated from
     * item_list_order.
     */
    class OriginalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.btn_order_print)
        Button btn_order_print;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_subtotal)
        TextView tvOrderSubtotal;
        @BindView(R.id.gv_order_paytype)
        FillGridView gvOrderPaytype;
        @BindView(R.id.tv_order_operator)
        TextView tvOrderOperator;
        @BindView(R.id.tv_order_total_due)
        TextView tvOrderTotaldue;
        @BindView(R.id.tv_order_discount)
        TextView tvOrderDiscount;
        @BindView(R.id.tv_order_half)
        TextView tvOrderHalf;
        @BindView(R.id.tv_order_finaldue)
        TextView tvOrderFinaldue;
        @BindView(R.id.lv_order_memo)
        FillListView lvOrderMemo;
        @BindView(R.id.order_memos_info)
        LinearLayout order_memos_info;

        @BindView(R.id.tv_shrink_memo)
        TextView tv_shrink_memo;
        OriginalHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view, so every bound id must exist in the
            // inflated layout.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for type 2 rows (SECOND_ORDER), inflated from item_list_secondorder.
     */
    class SecondOrder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.btn_order_print)
        Button btnOrderPrint;
        @BindView(R.id.tv_order_total_due)
        TextView tvOrderTotaldue;
        @BindView(R.id.tv_order_discount)
        TextView tvOrderDiscount;
        @BindView(R.id.tv_order_half)
        TextView tvOrderHalf;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.lv_order_memo)
        FillListView lvOrderMemo;
        @BindView(R.id.order_memos_info)
        LinearLayout order_memos_info;
        @BindView(R.id.tv_order_null)
        TextView tv_order_null;

        SecondOrder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for type 3 rows (REFUND), inflated from item_list_refundorder.
     */
    class RefundOrder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.btn_order_print)
        Button btn_order_print;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_discount)
        TextView tvOrderDiscount;
        @BindView(R.id.tv_order_half)
        TextView tvOrderHalf;
        @BindView(R.id.tv_order_operator)
        TextView tvOrderOperator;
        @BindView(R.id.tv_order_refund_money)
        TextView tvOrderRefundMoney;
        @BindView(R.id.gv_order_paytype)
        FillGridView gvOrderPaytype;
        @BindView(R.id.lv_order_memo)
        FillListView lvOrderMemo;
        @BindView(R.id.order_memos_info)
        LinearLayout order_memos_info;
        @BindView(R.id.tv_shrink_memo)
        IconFontTextView tv_shrink_memo;
        RefundOrder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for type 4 rows (both shopping-card order types), inflated from item_list_order_card;
     * its memo list uses a different id from the other holders.
     */
    class CardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.btn_order_print)
        Button btn_order_print;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_subtotal)
        TextView tvOrderSubtotal;
        @BindView(R.id.gv_order_paytype)
        FillGridView gvOrderPaytype;
        @BindView(R.id.tv_order_operator)
        TextView tvOrderOperator;
        @BindView(R.id.tv_order_total_due)
        TextView tvOrderTotaldue;
        @BindView(R.id.tv_order_discount)
        TextView tvOrderDiscount;
        @BindView(R.id.tv_order_half)
        TextView tvOrderHalf;
        @BindView(R.id.tv_order_finaldue)
        TextView tvOrderFinaldue;
        @BindView(R.id.lv_order_memo_card)
        FillListView lvOrderMemo;
        @BindView(R.id.tv_order_card_remarks)
        TextView tv_order_card_remarks;


        CardHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Reads the entity's discount JSON and sets the whole-order discount text and the rounding-off
     * text. Entries are scanned in order, and a later entry of the same kind overwrites an earlier
     * one. Among the three ERASED kinds, the last one found decides both the label and the value.
     * When the JSON string is empty or yields no entries, neither view is touched.
     */
    private void bindDiscount(final OrderEntity entity, TextView tvOrderDiscount, TextView tvOrderHalf) {
        if (StringUtils.isNotEmpty(entity.getOrderDiscountDetail())) {
            List<OrderDiscountDetail> orderDiscount = JSON.parseArray(entity.getOrderDiscountDetail(), OrderDiscountDetail.class);
            if (CollectionUtils.isNotEmpty(orderDiscount)) {
                BigDecimal discount = BigDecimal.ZERO;
                String half = "";
                String halfValue = "";
                for (OrderDiscountDetail detail : orderDiscount) {
                    if (StringUtils.equals("ENTIRE_ORDER_DISCOUNT", detail.getType())) {
                        discount = Money.parseDecimal(detail.getValue());
                    }
                    if(StringUtils.equals("ERASED_YUAN",detail.getType())){
                        halfValue = detail.getValue();
                        half = "抹元";
                    }
                    if(StringUtils.equals("ERASED_JIAO",detail.getType())){
                        halfValue = detail.getValue();
                        half = "抹角";
                    }
                    if(StringUtils.equals("ERASED_CENT",detail.getType())){
                        halfValue = detail.getValue();
                        half = "抹零";
                    }
                }
                // compareTo ignores scale, so 0 and 0.00 both count as zero. A zero discount, or
                // no ENTIRE_ORDER_DISCOUNT entry at all, hides the view.
                if (discount.compareTo(BigDecimal.ZERO) != 0) {
                    tvOrderDiscount.setVisibility(View.VISIBLE);
                    tvOrderDiscount.setText("整单" + PriceUtils.divideByTen(discount) + "折");
                }else{
                    tvOrderDiscount.setVisibility(View.GONE);
                }
                // Visibility depends only on the value string, so an ERASED entry with an empty
                // value still hides the view. Example: a single entry of type ERASED_JIAO with
                // value "0.3" leaves half as "抹角" and shows "抹角0.3".
                if(StringUtils.isNotEmpty(halfValue)){
                    tvOrderHalf.setVisibility(View.VISIBLE);
                    tvOrderHalf.setText(half +halfValue);
                }else{
                    tvOrderHalf.setVisibility(View.GONE);
                }


            }
        }
    }

    /**
     * Fills a shopping-card row with the time and a fixed second-line label, order number,
     * subtotal, payments, operator, total and final due, discounts, the card memo list and the
     * remarks.
     */
    private void bindCardHolder(final OrderEntity entity, CardHolder holder, int position) {

        holder.tvOrderTime.setText(entity.getCreateTime()+"\n购物卡开卡");
        holder.tvOrderNumber.setText(resources.getString(R.string.order_number_s, entity.getOrderNo()));
        // Html.fromHtml lets the formatted resource string carry markup around the amount.
        holder.tvOrderSubtotal.setText(Html.fromHtml(resources.getString(R.string.order_original_subtotal_s, entity.getSubtotal())));
        List<PaymentDetailBean> paymentDetailBeen = JSON.parseArray(entity.getPaymentDetail(), PaymentDetailBean.class);
        if (CollectionUtils.isNotEmpty(paymentDetailBeen)) {
            // One column per payment entry keeps all payment methods in a single row; for example,
            // three entries give a three-column grid.
            holder.gvOrderPaytype.setNumColumns(paymentDetailBeen.size());
            holder.gvOrderPaytype.setAdapter(new PaymentTypeAdapter(context, paymentDetailBeen));
        }
        // Set only when the opid is known; otherwise the text keeps whatever the layout or an
        // earlier bind left in it.
        if (operatorNames.containsKey(entity.getOpid())) {
            holder.tvOrderOperator.setText("操作员:" + operatorNames.get(entity.getOpid()));
        }
        holder.tvOrderTotaldue.setText(Html.fromHtml(resources.getString(R.string.order_original_totaldue_s, entity.getTotalDue())));
        holder.tvOrderFinaldue.setText(Html.fromHtml(resources.getString(R.string.order_original_finaldue_s, entity.getFinalDue())));

        bindDiscount(entity, holder.tvOrderDiscount, holder.tvOrderHalf);
        holder.lvOrderMemo.setAdapter(new ShopCardAdapter(context, entity.getOrderMemoCard()));
        // Remarks come only from the first card memo entry, and defaultString shows a null memo as
        // an empty string. With no entries the remarks view is not updated.
        if(CollectionUtils.isNotEmpty(entity.getOrderMemoCard())){
            OrderMemoCardBean orderMemo = ((OrderMemoCardBean)entity.getOrderMemoCard().get(0));
            String remarks = orderMemo.getMemo();
            holder.tv_order_card_remarks.setText(StringUtils.defaultString(remarks));
        }
        // Each bind attaches a new listener that captures this row's entity, so a recycled holder
        // prints the order it now shows.
        holder.btn_order_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printListener != null) {
                    printListener.onPrint(entity);
                }
            }
        });

    }

    /**
     * Fills an original-order row. Only the first row keeps its print button visible; that row
     * also has its memo block forced open with the toggle hidden.
     */
    private void bindOriginalHolder(final OrderEntity entity, final OriginalHolder holder, int position) {
        holder.tvOrderTime.setText(entity.getCreateTime()+"\n原始订单信息");
        holder.tvOrderNumber.setText(resources.getString(R.string.order_number_s, entity.getOrderNo()));
        holder.tvOrderSubtotal.setText(Html.fromHtml(resources.getString(R.string.order_original_subtotal_s, entity.getSubtotal())));
        List<PaymentDetailBean> paymentDetailBeen = JSON.parseArray(entity.getPaymentDetail(), PaymentDetailBean.class);
        if (CollectionUtils.isNotEmpty(paymentDetailBeen)) {
            holder.gvOrderPaytype.setNumColumns(paymentDetailBeen.size());
            holder.gvOrderPaytype.setAdapter(new PaymentTypeAdapter(context, paymentDetailBeen));
        }
        if (operatorNames.containsKey(entity.getOpid())) {
            holder.tvOrderOperator.setText("操作员:" + operatorNames.get(entity.getOpid()));
        }
        holder.tvOrderTotaldue.setText(Html.fromHtml(resources.getString(R.string.order_original_totaldue_s, entity.getTotalDue())));
        holder.tvOrderFinaldue.setText(Html.fromHtml(resources.getString(R.string.order_original_finaldue_s, entity.getFinalDue())));

        bindDiscount(entity, holder.tvOrderDiscount, holder.tvOrderHalf);

        // At position 0 the memo block is always expanded and cannot be collapsed. At other
        // positions its visibility and the toggle label are left as they were.
        if (position==0){
            holder.order_memos_info.setVisibility(View.VISIBLE);
            holder.tv_shrink_memo.setVisibility(View.GONE);
            holder.btn_order_print.setVisibility(View.VISIBLE);
        }else{
            holder.btn_order_print.setVisibility(View.GONE);
        }
        holder.btn_order_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printListener != null) {
                    printListener.onPrint(entity);
                }
            }
        });
        // The memo list adapter is rebuilt from the entity's memo list on every bind.
        holder.lvOrderMemo.setAdapter(new OrderMemoAdapter(context, entity.getOrderMemo()));
        // Each tap flips the memo block's visibility. The label is set to openMemoText after
        // collapsing and to shrinkMemoText after expanding.
        holder.tv_shrink_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.order_memos_info.getVisibility()==View.VISIBLE){
                    holder.order_memos_info.setVisibility(View.GONE);
                    holder.tv_shrink_memo.setText(openMemoText);
                }else {
                    holder.order_memos_info.setVisibility(View.VISIBLE);
                    holder.tv_shrink_memo.setText(shrinkMemoText);
                }
            }
        });
    }

    /**
     * Fills a refund row and shows the entity's total due as the refund amount. Discounts are
     * handled inline here instead of through bindDiscount, so only the whole-order discount is set
     * and tvOrderHalf is never changed.
     */
    private void bindRefundOrder(final OrderEntity entity, final RefundOrder holder, int position) {
        holder.tvOrderTime.setText(entity.getCreateTime()+"\n退单信息");
        holder.tvOrderNumber.setText(resources.getString(R.string.order_number_s, entity.getOrderNo()));
        holder.tvOrderRefundMoney.setText(Html.fromHtml(resources.getString(R.string.order_refund_price_s,  entity.getTotalDue())));
        // The create time is set first and is replaced by the operator name when the opid is in
        // the map.
        holder.tvOrderOperator.setText(entity.getCreateTime());
        if (operatorNames.containsKey(entity.getOpid())){
            holder.tvOrderOperator.setText("操作员:"+operatorNames.get(entity.getOpid()));
        }
        List<PaymentDetailBean> paymentDetailBeen = JSON.parseArray(entity.getPaymentDetail(), PaymentDetailBean.class);
        if (CollectionUtils.isNotEmpty(paymentDetailBeen)){
            holder.gvOrderPaytype.setNumColumns(paymentDetailBeen.size());
            holder.gvOrderPaytype.setAdapter(new PaymentTypeAdapter(context, paymentDetailBeen));
        }

        if (StringUtils.isNotEmpty(entity.getOrderDiscountDetail())) {
            List<OrderDiscountDetail> orderDiscount = JSON.parseArray(entity.getOrderDiscountDetail(),OrderDiscountDetail.class);
            if (CollectionUtils.isNotEmpty(orderDiscount)) {
                BigDecimal discount = BigDecimal.ZERO;
                for (OrderDiscountDetail detail : orderDiscount) {
                    if (StringUtils.equals("ENTIRE_ORDER_DISCOUNT", detail.getType())) {
                        discount = Money.parseDecimal(detail.getValue());
                    }
                }
                // Same zero test as bindDiscount: no whole-order discount entry, or a zero value,
                // hides the view.
                if (discount.compareTo(BigDecimal.ZERO) != 0) {
                    holder.tvOrderDiscount.setVisibility(View.VISIBLE);
                    holder.tvOrderDiscount.setText("整单" + PriceUtils.divideByTen(discount) + "折");
                }else {
                    holder.tvOrderDiscount.setVisibility(View.GONE);
                }
            }
        }
        holder.lvOrderMemo.setAdapter(new OrderMemoAdapter(context, entity.getOrderMemo()));


        // Only the first row forces the memo block open and hides the toggle. Unlike original
        // rows, the print button's visibility is not changed for any position.
        if (position==0){
            holder.order_memos_info.setVisibility(View.VISIBLE);
            holder.tv_shrink_memo.setVisibility(View.GONE);
        }

        holder.btn_order_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printListener != null) {
                    printListener.onPrint(entity);
                }
            }
        });

        // Same collapse and expand toggle as original rows; it is wired even on row 0, where the
        // toggle is hidden.
        holder.tv_shrink_memo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.order_memos_info.getVisibility()==View.VISIBLE){
                    holder.order_memos_info.setVisibility(View.GONE);
                    holder.tv_shrink_memo.setText(openMemoText);
                }else {
                    holder.order_memos_info.setVisibility(View.VISIBLE);
                    holder.tv_shrink_memo.setText(shrinkMemoText);
                }
            }
        });
    }

    /**
     * Fills the latest-order row, using the associated order number instead of the entity's own
     * and the total due as its price.
     */
    private void bindSecondOrder(final OrderEntity entity, final SecondOrder holder, int position) {
        holder.tvOrderTime.setText(entity.getCreateTime()+"\n最新订单信息");
        holder.tvOrderNumber.setText(resources.getString(R.string.order_number_s, entity.getAssociatedOrderNo()));
        holder.tvOrderTotaldue.setText(Html.fromHtml(resources.getString(R.string.order_second_price_s, entity.getTotalDue())));
        //折扣及抹零
        bindDiscount(entity,holder.tvOrderDiscount,holder.tvOrderHalf);
        // With no memo lines the section is replaced by the placeholder and the print button is
        // hidden. The other branch shows the print button again.
        if(CollectionUtils.isEmpty(entity.getOrderMemo())){
            holder.order_memos_info.setVisibility(View.GONE);
            holder.tv_order_null.setVisibility(View.VISIBLE);
            holder.btnOrderPrint.setVisibility(View.GONE);
        }else {
            holder.order_memos_info.setVisibility(View.VISIBLE);
            holder.tv_order_null.setVisibility(View.GONE);
            holder.btnOrderPrint.setVisibility(View.VISIBLE);
            holder.lvOrderMemo.setAdapter(new OrderMemoAdapter(context, entity.getOrderMemo()));
        }

        // The handler is attached even when the button is hidden, so it only matters in the memo
        // branch, where the button is shown.
        holder.btnOrderPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (printListener != null) {
                    printListener.onPrint(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so with a null list orders.get is
        // never reached.
        return CollectionUtils.isEmpty(orders) ? 0 : orders.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Any unrecognised type falls back to 1, so such an entity is drawn as an original order; the
     * two shopping-card types share type 4.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        switch (orders.get(position).getOrderType()) {
            case "PAYMENT":
                type = 1;
                break;
            case "SECOND_ORDER":
                type = 2;
                break;
            case "REFUND":
                type = 3;
                break;
            case "PAYMENT_BATCH_SCARD":
                type = 4;
                break;
            case "PAYMENT_SCARD":
                type = 4;
                break;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (null != holder) {
            OrderEntity  entity = orders.get(position);
            // The type is recomputed from the same entity, so each cast matches the holder that
            // onCreateViewHolder built for this view type.
            switch (getItemViewType(position)) {
                case 1:
                    bindOriginalHolder(entity,(OriginalHolder) holder, position);
                    break;
                case 2:
                    bindSecondOrder(entity,(SecondOrder) holder, position);
                    break;
                case 3:
                    bindRefundOrder(entity,(RefundOrder) holder, position);
                    break;
                case 4:
                    bindCardHolder(entity,(CardHolder) holder, position);
                    break;
            }
        }
    }

    /**
     * Only types 1 to 4 are handled. Any other value would return null, but getItemViewType never
     * produces one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_order, parent, false);
                viewHolder = new OriginalHolder(view1);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_secondorder, parent, false);
                viewHolder = new SecondOrder(view2);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_refundorder, parent, false);
                viewHolder = new RefundOrder(view3);
                break;
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_order_card, parent, false);
                viewHolder = new CardHolder(view4);
                break;
        }
        return viewHolder;

    }

}
