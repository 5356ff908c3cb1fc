/*
 * Drives the cashier screen through an order's pricing. Scanned goods take their promotion price,
 * a whole-order discount is picked from a popup, and rounding is applied on top of the discounted
 * total. Each step is then undone in turn. The total label is read after every step, so each
 * assertion checks the price left by all the steps before it.
 */
package com.melrino.cashregister.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.flows.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.choosePopup;
import static com.melrino.cashregister.cashier.CashierHost.row;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;

/**
 * J14: promotion prices from the synced promotions, the whole-order discount from the synced
 * discounts, and rounding (抹零) on the discounted total; the total follows each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class DiscountRoundingFlowTest {

    @Test
    public void discountAndRoundAnOrder() throws Exception {
        freshServer();
        NormalShoppingActivity screen = open("app.cashier.pay", NormalShoppingActivity.class).get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.cashier_cart_lv);

        scan(screen, "6901234567908");
        scan(screen, "6901234567908");
        scan(screen, "6901234567922");
        // Two scans of the same barcode merge into one line of quantity 2 at the promotion price,
        // 2 × 2.50 = 5.00, so the total is 5.00 + 12.50 = 17.50.
        assertEquals(Arrays.asList("雪碧 330ml|¥2.50|2|¥5.00", "苏打饼干 400g|¥12.50|1|¥12.50"), cart(list));
        // A promoted line is marked 促 and keeps its original price, 3.00, in a separate view.
        assertEquals("促", text(row(list, "雪碧 330ml"), R.id.item_tv_goods_type));
        assertEquals("3.00", text(row(list, "雪碧 330ml"), R.id.item_tv_goods_original));
        assertEquals("17.50", text(root, R.id.tv_shop_sum_price));

        click(root, R.id.btn_shop_sale);
        choosePopup("8.5折");
        assertEquals("8.5折", text(root, R.id.tv_shop_order_discount));
        // 17.50 × 0.85 = 14.875, which the total shows as 14.88.
        assertEquals("14.88", text(root, R.id.tv_shop_sum_price));

        click(root, R.id.btn_shop_moling);
        // 抹角 drops the jiao and fen of the discounted 14.88, leaving 14.00. The same button then
        // reads 取消抹零, and a second tap restores 14.88.
        choosePopup("抹角");
        assertEquals("14.00", text(root, R.id.tv_shop_sum_price));
        assertEquals("取消抹零", text(root, R.id.btn_shop_moling));
        click(root, R.id.btn_shop_moling);
        assertEquals("14.88", text(root, R.id.tv_shop_sum_price));
        assertEquals("抹零", text(root, R.id.btn_shop_moling));

        click(root, R.id.btn_shop_sale);
        // 原价 removes the order discount: its label is hidden rather than blanked, and the total
        // goes back to the undiscounted 17.50.
        choosePopup("原价");
        assertEquals(View.GONE, root.findViewById(R.id.tv_shop_order_discount).getVisibility());
        assertEquals("17.50", text(root, R.id.tv_shop_sum_price));
    }
}
