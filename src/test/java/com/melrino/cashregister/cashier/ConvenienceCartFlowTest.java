/*
 * Builds and edits a cart on NormalShoppingActivity opened from its home menu entry, reading rows
 * back through CashierHost.cart as "name|price|qty|sum" after each step. Goods come in by scan, by
 * the barcode search dialog, by the goods grid and as a no-code amount. Lines are then edited and
 * the promotions removed mid-sale, and finally the cart is cleared so that Back can finish the
 * screen.
 */
package com.melrino.cashregister.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.sync.promotion.PromotionCalculator;
import com.melrino.cashregister.widget.dialog.DialogToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.row;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J11: the convenience cashier from the home menu: goods in by scanner, by typed barcode, by
 * category and without a code; cart lines +, -, quantity, price, remove; clear; Back refused while
 * the cart holds goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class ConvenienceCartFlowTest {

    @Test
    public void buildAndEditACart() throws Exception {
        freshServer();
        NormalShoppingActivity screen = open("app.cashier.pay", NormalShoppingActivity.class).get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.cashier_cart_lv);

        scan(screen, "6901234567892");
        scan(screen, "6901234567892");
        // Scanning the same barcode twice merges into one line with quantity 2.
        assertEquals(Arrays.asList("可乐 330ml|¥3.00|2|¥6.00"), cart(list));
        scan(screen, "6909999999999");
        // An unknown barcode adds nothing and shows a toast.
        assertEquals("没有找到该商品", toast());

        click(root, R.id.btn_search_code);
        View barcode = dialogView();
        keys(barcode, "basic_keyboard_", "6901234567915");
        click(barcode, R.id.dia_sel_barcode_search);
        assertEquals("矿泉水 550ml", text(barcode, R.id.tv_goods_name));
        click(barcode, R.id.tv_goods_add);
        // Each add tap raises the dialog's quantity, so two taps add water with quantity 2.
        click(barcode, R.id.tv_goods_add);
        click(barcode, R.id.btn_goods_sure);
        assertEquals("矿泉水 550ml|¥2.00|2|¥4.00", cart(list).get(1));

        click(row(list, "可乐 330ml"), R.id.item_tv_goods_quantity_add);
        click(row(list, "可乐 330ml"), R.id.item_tv_goods_quantity_sub);
        // +1 then -2 takes cola from 2 to 1.
        click(row(list, "可乐 330ml"), R.id.item_tv_goods_quantity_sub);
        // Tapping the quantity opens the keypad; typing 5 sets water to 5, giving 5 × 2.00 =
        // 10.00.
        click(row(list, "矿泉水 550ml"), R.id.item_tv_goods_quantity);
        keypad("5");
        click(row(list, "可乐 330ml"), R.id.item_rl_change_price);
        keypad("2.5");
        assertEquals(Arrays.asList("可乐 330ml|¥2.50|1|¥2.50", "矿泉水 550ml|¥2.00|5|¥10.00"), cart(list));
        // A hand-changed price marks the line with the type label checked here.
        assertEquals("优", text(row(list, "可乐 330ml"), R.id.item_tv_goods_type));
        click(row(list, "矿泉水 550ml"), R.id.item_itv_goods_remove);

        click(root, R.id.btn_manually_add_goods);
        GridView goods = dialogView().findViewById(R.id.gv_goods);
        // The toothpaste is found by name, since its position in the grid is not fixed.
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            if ("牙膏 120g".equals(((GoodsDao) goods.getAdapter().getItem(i)).getName())) {
                tapItem(goods, i);
            }
        }
        click(dialogView(), R.id.btn_sure);
        click(root, R.id.btn_no_code_add_goods);
        keypad("8.8");
        assertEquals(Arrays.asList("可乐 330ml|¥2.50|1|¥2.50", "牙膏 120g|¥15.80|1|¥15.80", "无码商品|¥8.80|1|¥8.80"), cart(list));
        // 2.50 + 15.80 + 8.80 = 27.10.
        assertEquals("27.10", text(root, R.id.tv_shop_sum_price));
        scan(screen, "6901234567908");
        // The promotion table is emptied and the calculator's cache cleared before the pay-more
        // dialog is confirmed.
        db().getPromotionDaoDao().deleteAll();
        PromotionCalculator.getInstance(screen).clearCache();
        click(root, R.id.iv_pay_more);
        click(dialogView(), R.id.dialog_tv_confirm);
        // After that, the toothpaste line shows neither the struck original price nor the extra
        // marker.
        assertEquals("no struck price on a line without a promotion", View.GONE,
                row(list, "牙膏 120g").findViewById(R.id.item_tv_goods_original).getVisibility());
        assertEquals(View.GONE, row(list, "牙膏 120g").findViewById(R.id.item_tv_goods_useless).getVisibility());

        screen.onBackPressed();
        // Back with goods in the cart raises a DialogToast and keeps the screen open.
        assertTrue(dialog() instanceof DialogToast);
        assertFalse(screen.isFinishing());

        click(root, R.id.btn_clear_cart);
        click(dialogView(), R.id.tv_dialog_confirm);
        assertTrue(cart(list).isEmpty());
        assertEquals("0.00", text(root, R.id.tv_shop_sum_price));
        screen.onBackPressed();
        // Once the cart is cleared and the total reads 0.00, Back finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
