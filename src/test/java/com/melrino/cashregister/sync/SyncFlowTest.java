/*
 * Checks sync end to end through the screens against the StubServer each test gets from
 * freshServer. After login, every local table, each module's stored version and the ads must match
 * what the server holds, and a sync right away finds nothing new. Changes made on the server
 * through the app's own API client arrive with the next tap on the sync button. Without a login
 * the check fails and no goods are stored. tapSync is the shared step: click, expected toast, then
 * the button's label back.
 */
package com.melrino.cashregister.sync;

import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.SyncEntity;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.info.model.IGoodsInfoApi;
import com.melrino.cashregister.goods.shelves.model.IShelfApi;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.sync.model.ADConfig;
import com.melrino.cashregister.sync.ui.SyncActivity;
import com.melrino.cashregister.util.PasswordEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J42: the first sync at login fills the local tables from the stand-in; the sync screen
 * (route app.setting.sync) then fetches only the modules that changed, drops removed rows, and
 * shows a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncFlowTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    private SyncActivity openSyncScreen() {
        return launch("app.setting.sync", SyncActivity.class);
    }

    private void tapSync(SyncActivity screen, String expectedToast) throws Exception {
        final Button button = screen.findViewById(R.id.bt_sync);
        button.performClick();
        // Waiting for the label 数据同步 (data sync) too, not just the toast, keeps the test's next
        // reads from running while the button still shows something else.
        waitForToast(expectedToast);
        waitFor("the button back", () -> "数据同步".contentEquals(button.getText()));
    }

    @Test
    public void loginSyncsAFreshInstallAndASecondSyncFetchesNothing() throws Exception {
        login();

        DaoSession db = db();
        // Each local table holds exactly as many rows as the server's matching table.
        assertEquals(server.state().rows("goods").size(), db.getGoodsDaoDao().count());
        assertEquals(server.state().rows("categories").size(), db.getGoodsCategoryDao().count());
        assertEquals(server.state().rows("paymentChannels").size(), db.getPaymentEntityDao().count());
        assertEquals(server.state().rows("blendPays").size(), db.getBlendPayDaoDao().count());
        assertEquals(server.state().rows("orderDiscounts").size(), db.getOrderDiscountdaoDao().count());
        assertEquals(server.state().rows("promotions").size(), db.getPromotionDaoDao().count());
        JSONObject versions = server.state().obj("syncVersions");
        // Every stored module version equals the server's syncVersions entry of the same name, and
        // there are 7 such rows.
        for (SyncEntity entity : db.getSyncEntityDao().loadAll()) {
            assertEquals(entity.getModule(), versions.getLongValue(entity.getModule()), entity.getVersion());
        }
        assertEquals(7, db.getSyncEntityDao().count());
        // the cashier's look-up finds a synced goods by its barcode
        GoodsRepository goods = new GoodsRepository(db.getGoodsDaoDao(), new GoodsCategoryRepository(db.getGoodsCategoryDao()));
        assertEquals("可乐 330ml", goods.findByBarcodeAndOnsell(6901234567892L, 1).getName());
        // the ads are on disk and listed for the customer display
        ADConfig ads = JSON.parseObject(PreferenceManager.getDefaultSharedPreferences(app())
                .getString("adConfig", ""), ADConfig.class);
        assertEquals(server.state().rows("ads").size(), ads.getList().size());
        File adDir = new File(app().getFilesDir(), "ad_m");
        assertTrue(new File(adDir, PasswordEncoder.encode(ads.getList().get(0).getUrl())).length() > 0);

        SyncActivity screen = openSyncScreen();
        // The screen shows the GOODS_INFO version read as epoch milliseconds and formatted
        // yyyy-MM-dd HH:mm:ss.
        String lastSync = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(versions.getLongValue("GOODS_INFO")));
        assertEquals(lastSync, ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        // Nothing changed since login, so the toast says there is no data to sync (没有需要同步的数据).
        tapSync(screen, "没有需要同步的数据");
    }

    @Test
    public void goodsChangedThroughTheAppComeWithTheNextSync() throws Exception {
        login();
        // another register takes goods 1 off the shelf and deletes goods 9
        Retrofit api = RetrofitSingleton.INSTANCE.getRetrofit();
        // Both calls go to the server; the local tables are read only after the sync below.
        assertTrue(api.create(IShelfApi.class).pullOff("1,").toBlocking().first().isSuccess());
        assertTrue(api.create(IGoodsInfoApi.class).deleteGoods(9).toBlocking().first().isSuccess());

        SyncActivity screen = openSyncScreen();
        tapSync(screen, "数据同步完成");

        GoodsRepository goods = new GoodsRepository(db().getGoodsDaoDao(), new GoodsCategoryRepository(db().getGoodsCategoryDao()));
        // Taken off the shelf, the cola row stays with onsell 0: the on-sale lookup misses it
        // while the plain barcode lookup still finds it.
        assertNull(goods.findByBarcodeAndOnsell(6901234567892L, 1));
        assertEquals(0, goods.findByBarcode("6901234567892").getOnsell());
        // 20003 is dropped and 20002 kept, and the row count and GOODS_INFO version match the
        // server again.
        assertNull(goods.findByBarcode("20003"));
        assertNotNull(goods.findByBarcode("20002"));
        assertEquals(server.state().rows("goods").size(), db().getGoodsDaoDao().count());
        assertEquals(server.state().obj("syncVersions").getLongValue("GOODS_INFO"),
                db().getSyncEntityDao().load("GOODS_INFO").getVersion());
    }

    @Test
    public void aRefusedCheckShowsTheFailure() throws Exception {
        // no one is logged in on the stand-in: the check is refused
        SyncActivity screen = openSyncScreen();
        // With no sync yet the time field reads 尚未有数据同步纪录 (no sync record yet); the refused check
        // gives the failure toast and leaves the goods table empty.
        assertEquals("尚未有数据同步纪录", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        tapSync(screen, "数据同步失败，请稍候再试");
        assertEquals(0, db().getGoodsDaoDao().count());
    }
}
