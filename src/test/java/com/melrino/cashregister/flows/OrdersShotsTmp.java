package com.melrino.cashregister.flows;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.OrdersHost.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OrdersShotsTmp {
    static void shot(String name, View root) throws Exception {
        settle();
        Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/orders-shots/" + name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        StubServer server = freshServer();
        MainActivity home = home();
        String no = cashSale(home, server, "6901234567892", "6901234567892", "6901234567915");
        Activity refund = open(home, "退款");
        shot("01-refund", root(refund));
        scan(refund, no);
        Activity content = next(refund);
        shot("02-content-empty", root(content));
        clickItem((ListView) content.findViewById(R.id.refund_order_lv), 0);
        shot("03-content", root(content));
        click(content.findViewById(R.id.refund_sure));
        Activity sure = next(content);
        shot("04-sure", root(sure));
        click(((GridView) sure.findViewById(R.id.gv_payment_type)).getChildAt(0).findViewById(R.id.et_input_money));
        shot("05-input", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        click(((GridView) sure.findViewById(R.id.gv_payment_type)).getChildAt(0).findViewById(R.id.tv_auto_complete));
        shot("06-sure-filled", root(sure));
        click(sure.findViewById(R.id.refund_sure));
        Activity done = next(sure);
        shot("07-done", root(done));
        Activity cards = open(home, "购物卡");
        type(cards, "8800000001");
        click(cards.findViewById(R.id.btn_search));
        waitFor("card", () -> !text(root(cards), R.id.tv_shopping_card_balance).isEmpty());
        shot("08-card", root(cards));
        click(cards.findViewById(R.id.head_bar_more));
        final Activity wizard = next(cards);
        keys(root(wizard), "basic_keyboard_", "66001234");
        click(wizard.findViewById(R.id.btn_next_step));
        waitFor("amount", () -> wizard.findViewById(R.id.edit_shopping_card_remark) != null);
        keys(root(wizard), "basic_keyboard_", "100");
        shot("09-wizard2", root(wizard));
        click(wizard.findViewById(R.id.btn_next_step));
        waitFor("pay", () -> wizard.findViewById(R.id.gv_pay_type) != null && ((GridView) wizard.findViewById(R.id.gv_pay_type)).getAdapter() != null);
        shot("10-wizard3", root(wizard));
        click(wizard.findViewById(R.id.btn_next_step));
        View money = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(money, R.id.bt_key_hundred_dollars);
        click(money, R.id.bt_key_sure);
        Activity ok = next(wizard);
        shot("11-cardok", root(ok));
        Activity list = open(home, "销售明细");
        waitFor("rows", () -> ((ListView) list.findViewById(R.id.lv_order_list)).getAdapter() != null);
        shot("12-list", root(list));
        ((android.widget.EditText) list.findViewById(R.id.et_title_search)).setText(no);
        click(list.findViewById(R.id.toolbar_title_search_bt));
        settle();
        clickItem((ListView) list.findViewById(R.id.lv_order_list), 0);
        Activity detail = next(list);
        waitFor("cards", () -> ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.lv_order)).getChildCount() > 0);
        shot("13-detail", root(detail));
        Activity members = open(home, "会员信息");
        waitFor("levels", () -> ((ListView) members.findViewById(R.id.lv_card)).getAdapter() != null);
        clickItem((ListView) members.findViewById(R.id.lv_card), 0);
        waitFor("grid", () -> ((GridView) members.findViewById(R.id.member_type_list)).getAdapter() != null);
        shot("14-members", root(members));
        clickItem((GridView) members.findViewById(R.id.member_type_list), 0);
        waitFor("detail", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_member_name) != null);
        shot("15-member", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void type(Activity screen, String keys) {
        click(root(screen), R.id.basic_keyboard_clear);
        keys(root(screen), "basic_keyboard_", keys);
    }
}
