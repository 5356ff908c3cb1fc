/*
 * Runs the fresh-goods cashier against the StandInScale, which writes to a temporary file that the
 * serial port property points at. Each step sets a weight and waits for the screen to show it. It
 * then picks, scans or keys in goods and checks the cart rows and totals. Because of this, the
 * order of weighing and picking decides which weight a line takes. The setup and teardown bracket
 * every test: the port property is set before the screen opens and is cleared only after the
 * screen is destroyed.
 */
package com.melrino.cashregister.cashier;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.ui.FreshShoppingActivity;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.serialport.SerialPort;
import com.melrino.cashregister.serialport.StandInScale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.row;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J12: the fresh cashier from the home menu with the stand-in scale on the serial port: weighed
 * goods picked on the grid take the scale's weight and price, scanned packaged and weighed goods,
 * the code keypad, and the hand-over to checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class FreshCashierFlowTest {

    /**
     * The temporary file used as the scale's serial device; it is deleted after each test.
     */
    private File port;
    private StandInScale scale;
    /**
     * Stays null until the test opens the screen, which the teardown checks before shutting it
     * down.
     */
    private ActivityController<FreshShoppingActivity> controller;
    private View root;

    @Before
    public void connectScale() throws Exception {
        port = File.createTempFile("ttyS4", ".port");
        // Must be set before the test opens the screen.
        System.setProperty(SerialPort.DEVICE_PROPERTY, port.getPath());
        scale = new StandInScale(port);
    }

    @After
    public void disconnectScale() throws Exception {
        // A test that fails before opening the screen leaves the controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        System.clearProperty(SerialPort.DEVICE_PROPERTY);
        port.delete();
    }

    /**
     * The weight reaches the screen through the port rather than at once. So this polls until the
     * weight label reads exactly the shown text, such as "1.250kg" for 1250 grams.
     */
    private void weigh(int grams, final String shown) throws Exception {
        scale.weigh(grams);
        waitFor("the weight " + shown, () -> shown.equals(text(root, R.id.tv_goods_weight)));
    }

    /**
     * Walks the weigh-goods grid's adapter for the first item with exactly this name and taps it.
     * A name missing from the grid fails the test instead of passing silently.
     */
    private void pick(String name) {
        GridView grid = root.findViewById(R.id.gv_weigh_goods);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((GoodsDao) grid.getAdapter().getItem(i)).getName())) {
                tapItem(grid, i);
                return;
            }
        }
        throw new AssertionError("no goods " + name);
    }

    @Test
    public void weighAndSell() throws Exception {
        freshServer();
        controller = open("app.cashier.fresh", FreshShoppingActivity.class);
        FreshShoppingActivity screen = controller.get();
        root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.rlv_fresh_cart);

        // An apple line is added at 1.000kg and removed only to leave behind a row view that
        // displayed a weight. The cola line scanned next gets that view, and the visible-rect
        // check fails if the weight still shows on the counted line.
        weigh(1000, "1.000kg");
        pick("苹果");
        click(root, R.id.btn_add_cart);
        click(row(list, "苹果"), R.id.item_itv_goods_remove);
        scan(screen, "6901234567892");                  // takes the row that showed the weight
        View weight = row(list, "可乐 330ml").findViewById(R.id.item_tv_goods_weight);
        assertFalse("a counted line shows no weight", weight.getGlobalVisibleRect(new Rect()));
        click(row(list, "可乐 330ml"), R.id.item_itv_goods_remove);

        weigh(1250, "1.250kg");
        pick("苹果");
        // 1.250kg at 8.80 per kg gives 11.00, shown before the line is added.
        assertEquals("¥11.00", text(root, R.id.tv_goods_sum));
        click(root, R.id.btn_add_cart);
        weigh(500, "0.500kg");
        pick("香蕉");
        click(root, R.id.btn_add_cart);
        // Each weighed line shows its own weight: for the banana, 0.500kg × 5.60 = 2.80.
        assertEquals(Arrays.asList("苹果|¥8.80|1.250kg|¥11.00", "香蕉|¥5.60|0.500kg|¥2.80"), cart(list));

        scan(screen, "6901234567892");
        // Code 20003 is a weighed item, so scanning it only fills the goods panel. The weight set
        // afterwards prices it, 2.000kg × 4.20 = 8.40, and the line joins the cart only on add.
        scan(screen, "20003");
        assertEquals("西红柿", text(root, R.id.tv_goods_name));
        weigh(2000, "2.000kg");
        assertEquals("¥8.40", text(root, R.id.tv_goods_sum));
        click(root, R.id.btn_add_cart);
        assertEquals("可乐 330ml|¥3.00|1|¥3.00", cart(list).get(2));
        assertEquals("西红柿|¥4.20|2.000kg|¥8.40", cart(list).get(3));
        // 11.00 + 2.80 + 3.00 + 8.40 = 25.20.
        assertEquals("25.20", text(root, R.id.tv_shop_sum_price));

        keys(root, "bt_key_", "20001");
        click(root, R.id.ll_key_sure);
        assertEquals("苹果", text(root, R.id.tv_goods_name));
        keys(root, "bt_key_", "999");
        click(root, R.id.ll_key_sure);
        // An unknown code empties the input and puts 没有该商品 in its hint rather than in its text.
        assertEquals("", text(root, R.id.tv_weigh_input_code));
        assertEquals("没有该商品", ((android.widget.TextView) root.findViewById(R.id.tv_weigh_input_code)).getHint().toString());

        // The first entry of the pay grid opens the money-input dialog.
        tapItem((GridView) root.findViewById(R.id.gv_pay_type), 0);
        assertTrue(dialog() instanceof DialogMoneyInput);
    }
}
