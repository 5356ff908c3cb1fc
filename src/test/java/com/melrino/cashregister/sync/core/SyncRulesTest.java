/*
 * Runs the sync core directly, without screens, to pin down how versions decide what is fetched.
 * Setup logs in by saving the login answer as store info. sync() then calls check with MANUAL,
 * waits for its answer and, only if it found something, calls sync and waits for a progress report
 * marked done. The tests move one module's version on the server with touch and look at which
 * local tables changed.
 */
package com.melrino.cashregister.sync.core;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;
import com.melrino.cashregister.login.store.StoreInfoHelper;
import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.sync.bean.PaymentEntityDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the sync rests on: only the modules whose version moved are fetched; merged tables
 * drop the rows the server removed; a register with no versions gets whole tables, replacing what
 * it held.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {

    private StubServer server;
    private DaoSession db;

    @Before
    public void loggedIn() throws Exception {
        server = freshServer();
        StoreInfoHelper.saveStoreInfo(app(), loginAnswer(RetrofitSingleton.INSTANCE.getRetrofit(), "admin", "123456"));
        // The singleton is reset after the store info is saved, not before.
        RetrofitSingleton.INSTANCE.reset();
        db = db();
    }

    /** One sync as the app runs it; returns whether the check found anything to fetch. */
    private boolean sync() throws Exception {
        final SyncCore core = new SyncCore(app());
        // A final array lets the anonymous listeners set flags the waits poll: index 0 is set when
        // the check answers, 1 holds its result, 2 becomes true at the first progress report
        // marked done and stays so by |=.
        final boolean[] state = new boolean[3]; // checked, needed, done
        core.check("MANUAL", new SyncCore.OnSyncCheckListener() {
            @Override
            public void syncSuccess(boolean result) {
                state[0] = true;
                state[1] = result;
            }

            @Override
            public void syncFailure(String error) {
                throw new AssertionError(error);
            }
        });
        waitFor("the check", () -> state[0]);
        // When the check finds nothing, sync is never called and false is returned.
        if (state[1]) {
            core.sync(new ProgressListener() {
                @Override
                public void onProgress(long current, long total, boolean done) {
                    state[2] |= done;
                }

                @Override
                public void onError() {
                    throw new AssertionError("sync failed");
                }
            });
            waitFor("the sync", () -> state[2]);
        }
        return state[1];
    }

    private GoodsCategory category(int id) {
        return db.getGoodsCategoryDao().queryBuilder().where(GoodsCategoryDao.Properties.Id.eq(id)).unique();
    }

    @Test
    public void onlyTheModulesThatMovedAreFetched() throws Exception {
        // A fresh register fetches everything the first time and nothing the second.
        assertTrue(sync());
        assertFalse(sync());

        // a local mark in each module: only the fetched one loses it
        PaymentEntity cash = db.getPaymentEntityDao().queryBuilder()
                .where(PaymentEntityDao.Properties.Channel.eq("CASH")).unique();
        cash.setName("本地现金");
        db.getPaymentEntityDao().update(cash);
        OrderDiscountdao discount = db.getOrderDiscountdaoDao().loadAll().get(0);
        discount.setDiscount("50");
        db.getOrderDiscountdaoDao().update(discount);
        server.state().find("paymentChannels", "channel", "ALIPAY").put("paymentSwitch", 0);
        server.state().touch("PAYMENT_CHANNEL");

        assertTrue(sync());

        // Every channel now has the server's switch, 0 for ALIPAY and 1 for the rest, and no 本地
        // (local) name, while the discount keeps its local 50 because its module did not move.
        for (PaymentEntity channel : db.getPaymentEntityDao().loadAll()) {
            assertEquals(channel.getChannel(), "ALIPAY".equals(channel.getChannel()) ? 0 : 1, channel.getPaymentSwitch());
            assertFalse(channel.getName().startsWith("本地"));
        }
        assertEquals("50", db.getOrderDiscountdaoDao().load(discount.getId()).getDiscount());
        assertEquals(server.state().obj("syncVersions").getLongValue("PAYMENT_CHANNEL"),
                db.getSyncEntityDao().load("PAYMENT_CHANNEL").getVersion());
    }

    @Test
    public void aMergedTableDropsTheRowsTheServerRemoved() throws Exception {
        sync();
        long categories = db.getGoodsCategoryDao().count();
        // Category 32 leaves the server and 5, 酒水 (drinks), joins, under a new GOODS_CATEG
        // version.
        server.state().remove("categories", server.state().find("categories", "id", 32));
        server.state().table("categories").add(new JSONObject(true).fluentPut("id", 5).fluentPut("name", "酒水")
                .fluentPut("parentId", 0).fluentPut("priority", 5).fluentPut("isValid", 1));
        server.state().touch("GOODS_CATEG");

        sync();

        assertNull(category(32));
        assertEquals("酒水", category(5).getName());
        assertNotNull(category(31));
        // One removed and one added: with n categories before, n - 1 + 1 = n remain, and 31 stays
        // untouched.
        assertEquals(categories, db.getGoodsCategoryDao().count());
    }

    @Test
    public void aRegisterWithNoVersionsGetsWholeTables() throws Exception {
        // A row with id 999 that the server never had, inserted before any sync.
        GoodsDao stale = new GoodsDao();
        stale.setId(999);
        stale.setName("别家商品");
        stale.setGoodsType("NORMAL");
        db.getGoodsDaoDao().insert(stale);

        sync();

        // The first sync replaces the whole goods table: the count matches the server and row 999
        // is gone.
        assertEquals(server.state().rows("goods").size(), db.getGoodsDaoDao().count());
        assertNull(db.getGoodsDaoDao().queryBuilder().where(
                com.melrino.cashregister.db.dao.GoodsDaoDao.Properties.Id.eq(999)).unique());
    }
}
