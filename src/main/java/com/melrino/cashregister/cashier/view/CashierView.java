/*
 * Callbacks a cashier screen provides: clear or show a member, list order discounts, turn
 * discounting on or off, and redraw the total.
 */
package com.melrino.cashregister.cashier.view;

import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.OrderDiscountBean;

import java.util.List;

public interface CashierView {

    void clearMember();

    void showMember(MemberDetailBean member);

    void showDiscounts(List<OrderDiscountBean> discounts);

    void setDiscountEnabled(boolean enabled);

    void refreshTotal();
}
