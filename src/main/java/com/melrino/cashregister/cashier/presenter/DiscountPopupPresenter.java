/*
 * Drives two whole-order popups on the shared Cart: rounding down the payable total, and choosing
 * an order discount by name. Each entry point acts as a toggle. If a rounding memo or a discount
 * remark is already set, the call undoes it rather than offering choices. Otherwise it builds a
 * list dialog from the given option labels and hands it to the PopupHost to show. After every
 * change the host is asked to refresh, through refreshRounding or applyOrderDiscount, so the host
 * recomputes the display from the Cart.
 */
package com.melrino.cashregister.cashier.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.PopupAdapter;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.view.PopupHost;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.FillListView;
import com.melrino.cashregister.widget.dialog.CustomDialog;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 整单折扣或抹零的presenter
 */

public class DiscountPopupPresenter{

    private CustomDialog erasePopup;
    private CustomDialog discountPopup;

    private Cart cashierData;
    private PopupHost view;
    private Context context;

    /**
     * The Cart is shared state; this presenter writes its memo, rounding adjustment, payable total
     * and remark directly.
     */
    public DiscountPopupPresenter(Context context, PopupHost view, Cart cashier) {
        this.cashierData = cashier;
        this.view = view;
        this.context = context;
    }


    /**
     * 显示抹零选择窗口
     */
    public void showEraseOptions(final List<String> options) {
        // A non-empty memo means rounding is in effect. Adding roundingAdjust back to the payable
        // total undoes it, which relies on the adjustment holding exactly what was subtracted.
        if (StringUtils.isNotEmpty(cashierData.getMemoNo())) {
            cashierData.setMemoNo("");//取消备注
            cashierData.setPayableTotal(cashierData.getPayableTotal().add(cashierData.getRoundingAdjust()));//恢复抹零前的金额
            cashierData.setRoundingAdjust(BigDecimal.ZERO);
            view.refreshRounding();//刷新界面

        } else {
            // A new dialog is built on every call, so its listener always sees the current options
            // list.
            View eraseOptionsView = LayoutInflater.from(context).inflate(R.layout.other_list_popupwindow,
                    null);
            ListView popupList = (ListView) eraseOptionsView.findViewById(R.id.list_popup_window);
            popupList.setAdapter(new PopupAdapter(context,options));

            erasePopup = new CustomDialog.CustomDialogBuilder(context)
                    .setContentView(eraseOptionsView)
                    .setCancelable(true)
                    .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .build();

            popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    erasePopup.dismiss();

                    // The chosen label must equal one of the three literals below; any other label
                    // changes nothing, but the host is still refreshed.
                    String payMethodName = options.get(position);
                    BigDecimal originalTotal = cashierData.getPayableTotal();

                    if (StringUtils.equals(payMethodName, "抹元")) {
                        cashierData.setMemoNo("ERASED_YUAN");//备注改为抹元
                        // The remainder of dividing the total by Money.TEN becomes the adjustment
                        // and is subtracted from the payable total.
                        BigDecimal[] quotient = originalTotal.divideAndRemainder(Money.TEN);
                        cashierData.setRoundingAdjust(quotient[1]);
                        cashierData.setPayableTotal(DecimalUtils.subtract(originalTotal, cashierData.getRoundingAdjust()));

                    } else if (StringUtils.equals(payMethodName, "抹角")) {
                        cashierData.setMemoNo("ERASED_JIAO");//备注改为抹角
                        // ROUND_DOWN truncates toward zero. A total of 23.45 becomes 23, and the
                        // adjustment is DecimalUtils.subtract(23.45, 23).
                        BigDecimal discount = originalTotal.setScale(0, BigDecimal.ROUND_DOWN);
                        cashierData.setRoundingAdjust(DecimalUtils.subtract(originalTotal, discount));
                        cashierData.setPayableTotal(originalTotal.setScale(0, BigDecimal.ROUND_DOWN));

                    } else if (StringUtils.equals(payMethodName, "抹分")) {
                        cashierData.setMemoNo("ERASED_CENT");//备注改为抹分
                        // Keeping one decimal place, 23.45 becomes 23.4, and the adjustment is
                        // DecimalUtils.subtract(23.45, 23.4).
                        BigDecimal discount = originalTotal.setScale(1, BigDecimal.ROUND_DOWN);
                        cashierData.setRoundingAdjust(DecimalUtils.subtract(originalTotal, discount));
                        cashierData.setPayableTotal(originalTotal.setScale(1, BigDecimal.ROUND_DOWN));
                    }
                    view.refreshRounding();//刷新界面
                }
            });

            view.showErasePopup(erasePopup);
        }


    }

    /**
     * 显示折扣选择窗口
     */
    public void showDiscountOptions(final List<String> options) {
        // An empty list only shows a toast; the Cart is left untouched.
        if (options.size() == 0) {
            ToastUtils.showToast("请在后台设置折扣", context);

        } else {
            String discountName = cashierData.getRemark();

            // With a single option no popup appears: an existing remark is cleared, otherwise the
            // only option is applied.
            if (options.size() == 1) {
                discountName = StringUtils.isNotEmpty(discountName) ? "" : options.get(0);
                cashierData.setRemark(discountName);//备注改为折扣选择的名字
                view.applyOrderDiscount();

            } else {
                // The dialog is rebuilt when none exists or no discount is set; when a remark is
                // set and a dialog exists, the earlier dialog is shown again with the options list
                // it was built from.
                if (discountPopup == null || StringUtils.isEmpty(discountName)) {
                    View discountOptionsView = LayoutInflater.from(context).inflate(R.layout.other_list_popupwindow, null);
                    FillListView popupList = (FillListView) discountOptionsView.findViewById(R.id
                            .list_popup_window);
                    popupList.setAdapter(new PopupAdapter(context,options));

                    discountPopup = new CustomDialog.CustomDialogBuilder(context)
                            .setContentView(discountOptionsView)
                            .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setCancelable(true)
                            .build();
                    popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                            discountPopup.dismiss();

                            String payMethodName = options.get(position);
                            cashierData.setRemark(payMethodName);//备注改为折扣选择的名字
                            view.applyOrderDiscount();
                        }
                    });
                }
                view.showDiscountPopup(discountPopup);
            }
        }


    }


}
