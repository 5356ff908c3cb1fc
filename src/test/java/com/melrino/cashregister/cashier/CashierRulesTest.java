/*
 * Exercises the cashier's pricing rules, both directly and through the shopping screens. Member
 * and promotion prices go through Cart.createMemo with a MemberDiscount and a PromotionService.
 * The whole-order discount and rounding go through the sale and rounding buttons on
 * NormalShoppingActivity. Weighed goods are read from a StandInScale that writes to a temp file
 * named as the serial device. Each test starts from freshServer() and the local DaoSession, and
 * inserts the goods, promotions and order discounts it needs through the helpers before any screen
 * or service reads them.
 */
package com.melrino.cashregister.cashier;

import android.view.View;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.order.MemberDiscount;
import com.melrino.cashregister.cashier.ui.FreshShoppingActivity;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.PromotionDao;
import com.melrino.cashregister.flows.AppHost;
import com.melrino.cashregister.serialport.SerialPort;
import com.melrino.cashregister.serialport.StandInScale;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.promotion.PromotionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Calendar;

import static com.melrino.cashregister.cashier.CashierHost.cart;
import static com.melrino.cashregister.cashier.CashierHost.choosePopup;
import static com.melrino.cashregister.cashier.CashierHost.hidWeigh;
import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The price rules the cashier jobs rest on: member price, promotion price, whole-order discount,
 * rounding, and the scale's weight to a line amount. Goods, promotions and discounts are put in
 * the local tables as a sync would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppHost.REGISTER_SCREEN)
public class CashierRulesTest {

    /**
     * Set in setUp right after freshServer(); every helper inserts through it.
     */
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        freshServer();
        db = db();
    }

    /**
     * Inserts an on-sale goods row named "goods" plus the id, in category 1, with an empty image
     * url. retail is a decimal string. memberDiscount is 0 or 1 here and decides whether a member
     * level's discount may touch the price: paste, inserted with 0, keeps 15.80 for a member.
     */
    private GoodsDao goods(int id, long barcode, String retail, int memberDiscount, String type) {
        GoodsDao goods = new GoodsDao();
        goods.setId(id);
        goods.setBarcode(barcode);
        goods.setName("goods" + id);
        goods.setRetail(retail);
        goods.setIsMemberDiscount(memberDiscount);
        goods.setGoodsType(type);
        goods.setOnsell(1);
        goods.setCategId(1);
        goods.setUrl("");
        db.getGoodsDaoDao().insert(goods);
        return goods;
    }

    /**
     * Inserts a goods promotion for all member levels that ends at end (epoch millis) and runs on
     * the comma-listed week days. extra and privileges set the two member switches.
     */
    private void promotion(long id, String type, int goodsId, String detail, long end, String days, int extra, int privileges) {
        PromotionDao promotion = new PromotionDao();
        promotion.setId(id);
        promotion.setName("p" + id);
        promotion.setType(type);
        promotion.setSubtype("GOODS");
        // Starting a minute back puts the promotion in force at once, so only end and days decide
        // whether it applies.
        promotion.setStartTime(System.currentTimeMillis() - 60000);
        promotion.setEndTime(end);
        promotion.setEffectiveDate(days);
        promotion.setMemberLevel("ALL");
        promotion.setMemberExtraDiscountSwitch(extra);
        promotion.setMemberPrivilegesSwitch(privileges);
        // For goodsId 104 and detail "specialPrice":"2.50" this yields
        // [{"goodsId":104,"specialPrice":"2.50"}], a one-element array.
        promotion.setDetail("[{\"goodsId\":" + goodsId + "," + detail + "}]");
        db.getPromotionDaoDao().insert(promotion);
    }

    /**
     * Builds a MemberDiscount whose level (id 2) has discount as a percentage, with 95 giving 3.00
     * to 2.85, and discountSwitch 1 to apply it or 0 to ignore it. The member itself is empty.
     */
    private static MemberDiscount member(int discount, int discountSwitch) {
        LevelBean level = new LevelBean();
        level.setId(2);
        level.setDiscount(discount);
        level.setDiscountSwitch(discountSwitch);
        MemberDetailBean detail = new MemberDetailBean();
        detail.setMember(new MemberBean());
        detail.setLevelDict(level);
        MemberDiscount memberDiscount = new MemberDiscount();
        memberDiscount.setMemberDetail(detail);
        return memberDiscount;
    }

    @Test
    public void memberAndPromotionPrices() {
        // One hour ahead, so promotions ending then are still running during the test.
        long later = System.currentTimeMillis() + 3600000;
        // Calendar.DAY_OF_WEEK is 1 for Sunday to 7 for Saturday; (d + 5) % 7 + 1 renumbers from
        // Monday, so Monday (2) gives 1 and Sunday (1) gives 7.
        String today = String.valueOf((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        // Today's digit becomes 0, for example "1,2,0,4,5,6,7" on a Wednesday, so promotion 4 runs
        // on every day but this one.
        String otherDays = "1,2,3,4,5,6,7".replace(today, "0");
        GoodsDao cola = goods(101, 101, "3.00", 1, "NORMAL");
        GoodsDao paste = goods(102, 102, "15.80", 0, "NORMAL");
        GoodsDao biscuit = goods(103, 103, "12.50", 1, "NORMAL");
        GoodsDao sprite = goods(104, 104, "3.00", 1, "NORMAL");
        promotion(1, "SPECIALPRICE", 104, "\"specialPrice\":\"2.50\"", later, "1,2,3,4,5,6,7", 0, 0);
        promotion(2, "DISCOUNT", 103, "\"discount\":90", later, "1,2,3,4,5,6,7", 1, 1);
        // Ended a second ago, so cola's 1.00 special price must not apply.
        promotion(3, "SPECIALPRICE", 101, "\"specialPrice\":\"1.00\"", System.currentTimeMillis() - 1000, "1,2,3,4,5,6,7", 0, 0);
        promotion(4, "SPECIALPRICE", 102, "\"specialPrice\":\"9.90\"", later, otherDays, 0, 0);
        // A FULLREDUCE entry on sprite that also carries a special price; sprite still prices at
        // 2.50 below, so this type does not set the line price here.
        promotion(5, "FULLREDUCE", 104, "\"specialPrice\":\"1.00\"", later, "1,2,3,4,5,6,7", 0, 0);
        PromotionService promotions = new PromotionService(RuntimeEnvironment.getApplication());
        Cart cart = new Cart();

        MemberDiscount silver = member(95, 1);
        // Promotion 3 has expired, so cola gets only the member price, 3.00 × 95% = 2.85.
        // setScale(2) fixes the result to two places for the string comparison.
        assertEquals("2.85", cart.createMemo(cola, silver, promotions).getRetail().setScale(2).toString());
        // Paste refuses member discount and its promotion is off today, so it keeps 15.80 and
        // records promotion id 0.
        MemoBean noMemberPrice = cart.createMemo(paste, silver, promotions);
        assertEquals("15.80", noMemberPrice.getRetail().toString());
        assertEquals(0, noMemberPrice.getPromotionId());
        // Biscuit falls under promotion 2, whose member switches are on. The memo carries id 2 and
        // a price of 10.75, below the promotion's own 90% (11.25).
        MemoBean promoted = cart.createMemo(biscuit, silver, promotions);
        assertEquals("10.75", promoted.getRetail().toString());
        assertEquals(2, promoted.getPromotionId());
        assertEquals("2.50", cart.createMemo(sprite, silver, promotions).getRetail().toString());

        // With the level's switch off, the 95% is not applied and cola stays at 3.00.
        assertEquals("3.00", cart.createMemo(cola, member(95, 0), promotions).getRetail().toString());
        // Without a member, biscuit is priced at the full 12.50 here even though promotion 2 is
        // running.
        assertEquals("12.50", cart.createMemo(biscuit, new MemberDiscount(), promotions).getRetail().toString());
        // The special price of promotion 1 holds with or without a member.
        assertEquals("2.50", cart.createMemo(sprite, new MemberDiscount(), promotions).getRetail().toString());
    }

    @Test
    public void wholeOrderDiscountAndRounding() {
        goods(111, 111, "123.45", 1, "NORMAL");
        // Two synced order discounts, 85 and 90, become the sale popup's options.
        db.getOrderDiscountdaoDao().insert(new OrderDiscountdao(null, "85"));
        db.getOrderDiscountdaoDao().insert(new OrderDiscountdao(null, "90"));
        NormalShoppingActivity screen = Robolectric.buildActivity(NormalShoppingActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The goods is added through typed barcode input; settle() lets the screen finish updating
        // before the total is read.
        screen.onKeyInput("111");
        settle();

        click(root, R.id.btn_shop_moling);
        // This option takes 123.45 to 120.00.
        choosePopup("抹元");
        assertEquals("120.00", text(root, R.id.tv_shop_sum_price));
        // Tapping the rounding button while rounding is on removes it without a popup, restoring
        // 123.45.
        click(root, R.id.btn_shop_moling);
        assertEquals("123.45", text(root, R.id.tv_shop_sum_price));
        click(root, R.id.btn_shop_moling);
        // This option takes 123.45 to 123.40.
        choosePopup("抹分");
        assertEquals("123.40", text(root, R.id.tv_shop_sum_price));

        click(root, R.id.btn_shop_sale);
        choosePopup("8.5折");
        // Choosing a discount drops the rounding: the total is 123.45 × 0.85 = 104.9325, shown as
        // 104.93, not 123.40 × 0.85. The rounding button's label resets too.
        assertEquals("104.93", text(root, R.id.tv_shop_sum_price));
        assertEquals("抹零", text(root, R.id.btn_shop_moling));
        click(root, R.id.btn_shop_moling);
        choosePopup("抹角");
        // Rounding now works on the discounted total, 104.93 becoming 104.00.
        assertEquals("104.00", text(root, R.id.tv_shop_sum_price));

        screen.onKeyInput("111");
        settle();
        // A cart change clears both discount and rounding: the total is 2 × 123.45 = 246.90, the
        // discount row is hidden and the label is reset.
        assertEquals("246.90", text(root, R.id.tv_shop_sum_price));
        assertEquals(View.GONE, root.findViewById(R.id.tv_shop_order_discount).getVisibility());
        assertEquals("抹零", text(root, R.id.btn_shop_moling));
    }

    @Test
    public void discountOptionsComeFromTheSyncedList() {
        goods(111, 111, "20.00", 1, "NORMAL");
        NormalShoppingActivity none = Robolectric.buildActivity(NormalShoppingActivity.class).setup().get();
        click(none.getWindow().getDecorView(), R.id.btn_shop_sale);
        // With no synced discounts, the sale button shows a toast instead of a popup.
        assertEquals("请在后台设置折扣", toast());

        db.getOrderDiscountdaoDao().insert(new OrderDiscountdao(null, "90"));
        NormalShoppingActivity one = Robolectric.buildActivity(NormalShoppingActivity.class).setup().get();
        View root = one.getWindow().getDecorView();
        one.onKeyInput("111");
        settle();
        // With only one option, the tap applies it at once, without a popup: 20.00 × 90% = 18.00,
        // and the button switches to its cancel label.
        click(root, R.id.btn_shop_sale);
        assertEquals("取消打折", text(root, R.id.btn_shop_sale));
        assertEquals("18.00", text(root, R.id.tv_shop_sum_price));
        // The second tap cancels the discount and restores both the label and 20.00.
        click(root, R.id.btn_shop_sale);
        assertEquals("整单打折", text(root, R.id.btn_shop_sale));
        assertEquals("20.00", text(root, R.id.tv_shop_sum_price));
    }

    @Test
    public void scaleWeightToLineAmount() throws Exception {
        goods(201, 20001, "8.80", 1, "WEIGH");
        // The temp file is set as the serial device path before setup(), so the screen reads
        // whatever StandInScale writes. The finally block must clear the property and delete the
        // file.
        File port = File.createTempFile("ttyS4", ".port");
        System.setProperty(SerialPort.DEVICE_PROPERTY, port.getPath());
        ActivityController<FreshShoppingActivity> controller = Robolectric.buildActivity(FreshShoppingActivity.class).setup();
        try {
            final View root = controller.get().getWindow().getDecorView();
            StandInScale scale = new StandInScale(port);
            // Selects the first weigh goods in the grid, goods 201 at 8.80 per kg, the only WEIGH
            // row inserted.
            tapItem((GridView) root.findViewById(R.id.gv_weigh_goods), 0);
            // Each entry is grams, the weight shown and the line amount. For example, 1005 g gives
            // 1.005 × 8.80 = 8.844, shown ¥8.84, while 1006 g gives 8.8528, shown ¥8.85.
            String[][] readings = {{"333", "0.333kg", "¥2.93"}, {"1005", "1.005kg", "¥8.84"}, {"1006", "1.006kg", "¥8.85"}};
            for (String[] reading : readings) {
                scale.weigh(Integer.parseInt(reading[0]));
                waitForWeight(root, reading[1]);
                assertEquals(reading[2], text(root, R.id.tv_goods_sum));
                assertTrue(root.findViewById(R.id.btn_add_cart).isClickable());
            }
            // A negative reading shows as 0.000kg and makes add-to-cart unclickable.
            scale.weigh(-100);
            waitForWeight(root, "0.000kg");
            assertFalse(root.findViewById(R.id.btn_add_cart).isClickable());

            // After a pause and resume the screen must still read the port: 0.5 × 8.80 shows
            // ¥4.40.
            controller.pause().resume();
            scale.weigh(500);
            waitForWeight(root, "0.500kg");
            assertEquals("¥4.40", text(root, R.id.tv_goods_sum));
        } finally {
            // The activity is destroyed before the device property is cleared and the file
            // removed.
            controller.pause().stop().destroy();
            System.clearProperty(SerialPort.DEVICE_PROPERTY);
            port.delete();
        }
    }

    @Test
    public void weighedGoodsOnTheConvenienceCashier() throws Exception {
        goods(201, 20001, "8.80", 1, "WEIGH");
        File port = File.createTempFile("ttyS4", ".port");
        System.setProperty(SerialPort.DEVICE_PROPERTY, port.getPath());
        try {
            NormalShoppingActivity screen = Robolectric.buildActivity(NormalShoppingActivity.class).setup().get();
            View root = screen.getWindow().getDecorView();
            android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.cashier_cart_lv);
            scan(screen, "20001");
            // Scanning a weigh goods' barcode opens a weigh dialog whose confirm button stays
            // unclickable until a weight arrives.
            assertFalse(dialogView().findViewById(R.id.btn_weigh_goods_sure).isClickable());
            // The HID scale types "0.5" as key strokes into the dialog: 0.5 × 8.80 = ¥4.40.
            hidWeigh(dialog(), "0.5");
            assertEquals("¥4.40", text(dialogView(), R.id.tv_weigh_goods_amount));
            click(dialogView(), R.id.btn_weigh_goods_sure);

            click(root, R.id.btn_weigh_goods);
            final View weigh = dialogView();
            tapItem((GridView) weigh.findViewById(R.id.gv_weigh_goods), 0);
            // The serial scale feeds the dialog opened from the weigh button; 333 g gives ¥2.93.
            new StandInScale(port).weigh(333);
            waitFor("the weight", () -> "¥2.93".equals(text(weigh, R.id.tv_weigh_goods_amount)));
            click(weigh, R.id.btn_weigh_goods_sure);
            // The two weighings of the same goods stay separate cart lines, each showing its
            // weight instead of a quantity.
            assertEquals(java.util.Arrays.asList("goods201|¥8.80|0.5kg|¥4.40", "goods201|¥8.80|0.333kg|¥2.93"), cart(list));
            // 4.40 + 2.93 = 7.33.
            assertEquals("7.33", text(root, R.id.tv_shop_sum_price));
        } finally {
            System.clearProperty(SerialPort.DEVICE_PROPERTY);
            port.delete();
        }
    }

    private static void waitForWeight(final View root, final String shown) throws Exception {
        // Weight readings arrive asynchronously, so poll until the weight view shows the expected
        // text.
        waitFor("the weight " + shown, () -> shown.equals(text(root, R.id.tv_goods_weight)));
    }
}
