/*
 * Follows a member through one sale on the cashier screen. It covers a failed card search, then a
 * found member whose discount reprices the cart lines that allow it. A promotion is removed
 * mid-sale, the member is removed through the details dialog, and the create-member prompt is
 * answered. Totals are checked after each change, so each assertion depends on every step before
 * it.
 */
package com.melrino.cashregister.cashier;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.cashier.ui.dialog.DialogMemberInfo;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.sync.promotion.PromotionCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.findMember;
import static com.melrino.cashregister.cashier.CashierHost.row;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J13: a member on a sale: found by card number through member/scan, member prices on the goods
 * that allow them, the member's details with removal, and the create-member prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class MemberOnSaleFlowTest {

    @Test
    public void sellToAMember() throws Exception {
        freshServer();
        NormalShoppingActivity screen = open("app.cashier.pay", NormalShoppingActivity.class).get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.cashier_cart_lv);

        scan(screen, "6901234567892");
        assertEquals(Arrays.asList("可乐 330ml|¥3.00|1|¥3.00"), cart(list));
        click(root, R.id.rl_shopping_member);
        final View find = dialogView();
        keys(find, "basic_keyboard_", "6600009");
        click(find, R.id.dia_sel_vip_search);
        // An unknown card number ends in the 没有找到该会员 toast. The keyboard is cleared before the
        // next search so the two numbers do not run together.
        waitForToast("没有找到该会员");
        click(find, R.id.basic_keyboard_clear);
        findMember(find, "6600001", "赵一");
        assertEquals("银卡会员", text(find, R.id.tv_type));
        assertEquals("9.5折", text(find, R.id.tv_sale));
        click(find, R.id.dialog_sel_vip_btn);
        assertEquals("赵一", text(root, R.id.tv_member_name));
        assertEquals("银卡会员", text(root, R.id.tv_member_type));

        // 9.5折 on 3.00 gives 2.85.
        assertEquals("a line already in the cart takes the member price", Arrays.asList("可乐 330ml|¥2.85|1|¥2.85"), cart(list));
        scan(screen, "6901234567939");
        // The toothpaste keeps 15.80 under the member, so it is not among the goods with member
        // prices. The total is 2.85 + 15.80 = 18.65.
        assertEquals(Arrays.asList("可乐 330ml|¥2.85|1|¥2.85", "牙膏 120g|¥15.80|1|¥15.80"), cart(list));
        assertEquals("18.65", text(root, R.id.tv_shop_sum_price));
        scan(screen, "6901234567908");
        // Deleting the promotions is not enough on its own: the calculator's cache is cleared as
        // well. The pay-more dialog is then opened and confirmed before the sprite line is read.
        db().getPromotionDaoDao().deleteAll();
        PromotionCalculator.getInstance(screen).clearCache();
        click(root, R.id.iv_pay_more);
        click(dialogView(), R.id.dialog_tv_confirm);
        // Without the promotion, the sprite takes the member price 3.00 × 0.95 = 2.85 rather than
        // its original 3.00.
        assertEquals("an ended promotion leaves the member price", "雪碧 330ml|¥2.85|1|¥2.85", cart(list).get(2));
        click(row(list, "雪碧 330ml"), R.id.item_itv_goods_remove);

        click(root, R.id.rl_shopping_member);
        assertTrue(dialog() instanceof DialogMemberInfo);
        assertEquals("6600001", text(dialogView(), R.id.tv_member_card_no));
        assertEquals("男", text(dialogView(), R.id.tv_sex));
        // The cancel button of the details dialog removes the member. The name clears and the
        // prices go back, 3.00 + 15.80 = 18.80.
        click(dialogView(), R.id.btn_cancel);
        assertEquals("", text(root, R.id.tv_member_name));
        assertEquals(Arrays.asList("可乐 330ml|¥3.00|1|¥3.00", "牙膏 120g|¥15.80|1|¥15.80"), cart(list));
        assertEquals("18.80", text(root, R.id.tv_shop_sum_price));

        click(root, R.id.icon_add_member);
        assertEquals(screen.getString(R.string.createMemberTitle), text(dialogView(), R.id.tv_dialog_title));
        click(dialogView(), R.id.tv_dialog_confirm);
        // Confirming the create-member prompt closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
