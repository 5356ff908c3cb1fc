/*
 * Walks the hold-order limit on the cashier screen. An order with a member and a discount is held,
 * which empties the screen, and two more holds fill the three slots. A fourth hold is refused and
 * leads into the take-order dialog. There one held order is deleted and another is taken back,
 * which restores that order's member, lines and discount.
 */
package com.melrino.cashregister.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.common.ui.DialogTakeOrder;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.flows.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.choosePopup;
import static com.melrino.cashregister.cashier.CashierHost.findMember;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J15: orders held (at most 3) and taken back with their member and discount, or deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class HoldOrderFlowTest {

    @Test
    public void holdAndTakeBack() throws Exception {
        freshServer();
        NormalShoppingActivity screen = open("app.cashier.pay", NormalShoppingActivity.class).get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.cashier_cart_lv);

        click(root, R.id.rl_shopping_member);
        click(findMember(dialogView(), "6600002", "钱二"), R.id.dialog_sel_vip_btn);
        scan(screen, "6901234567892");
        scan(screen, "6901234567892");
        click(root, R.id.btn_shop_sale);
        choosePopup("9折");
        click(root, R.id.btn_put_order);
        assertEquals("挂单成功", toast());
        // Holding clears the cart, the member name and the total, which drops to 0.00.
        assertTrue(cart(list).isEmpty());
        assertEquals("", text(root, R.id.tv_member_name));
        assertEquals("0.00", text(root, R.id.tv_shop_sum_price));
        scan(screen, "6901234567915");
        click(root, R.id.btn_put_order);
        scan(screen, "6901234567939");
        click(root, R.id.btn_put_order);
        // The button text carries the held count, with its spacing exactly as shown.
        assertEquals("取单 (3 ) ", text(root, R.id.btn_take_order));

        scan(screen, "6901234567915");
        click(root, R.id.btn_put_order);
        assertEquals("挂单数量已达到上限", text(dialogView(), R.id.tv_dialog_title));
        click(dialogView(), R.id.tv_dialog_confirm);
        // Confirming the limit dialog goes straight to the take-order dialog, where a held order
        // can be deleted.
        assertTrue(dialog() instanceof DialogTakeOrder);
        GridView orders = dialogView().findViewById(R.id.gv_take_order);
        // Each tile is built fresh from the adapter, so the delete button is clicked on a new view
        // for position 2. The deletion still waits for its own confirmation.
        click(orders.getAdapter().getView(2, null, orders), R.id.btn_del_order);
        click(dialogView(), R.id.tv_dialog_confirm);
        assertEquals(2, orders.getAdapter().getCount());
        orders.getAdapter().getView(0, null, orders).performClick();
        settle();
        // The cart is not empty when the order is taken back, since it still holds the line
        // scanned for the refused fourth hold. A 警告 dialog comes up, and confirming it lets the
        // held order in.
        assertEquals("警告", text(dialogView(), R.id.tv_dialog_title));
        click(dialogView(), R.id.tv_dialog_confirm);

        assertEquals("钱二", text(root, R.id.tv_member_name));
        // Only the taken-back line is in the cart, at the member price 2.70 × 2 = 5.40.
        assertEquals(Arrays.asList("可乐 330ml|¥2.70|2|¥5.40"), cart(list));
        assertEquals("9.0折", text(root, R.id.tv_shop_order_discount));
        // 9折 on 5.40 gives 4.86.
        assertEquals("4.86", text(root, R.id.tv_shop_sum_price));
        // Of the two orders left, taking one back leaves 1.
        assertEquals("取单 (1 ) ", text(root, R.id.btn_take_order));
    }
}
