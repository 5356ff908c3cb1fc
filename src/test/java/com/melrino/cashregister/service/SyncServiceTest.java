/*
 * Covers the background side of syncing. ServiceLauncher starts SyncService when the main screen
 * is entered and stops it when it is left, and BillUploader sends offline bills. Bills are
 * inserted straight into the app database. The upload is tried first with no session and then
 * after login(), and the test waits for the table to shrink.
 */
package com.melrino.cashregister.service;

import android.content.Intent;

import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.db.dao.BillDao;
import com.melrino.cashregister.login.store.StoreInfoHelper;
import com.melrino.cashregister.service.upload.BillUploader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J42's background part: entering and leaving the main screen starts and stops SyncService, and
 * the offline bills it uploads go to the stand-in once they can be sent, then leave the table.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = freshServer();
    }

    /**
     * A cash bill of 3.00 with one item; only the store id, merchant code and order number differ
     * between calls, and the time field is the current time in milliseconds.
     */
    private static Bill offlineBill(int storeId, String mc, String orderNo) {
        return new Bill(null, storeId, mc, "CASH", "[{\"type\":\"CASH\",\"price\":\"3.00\",\"name\":\"现金\"}]",
                "[]", "3.00", "3.00", "3.00", "1", 1, String.valueOf(System.currentTimeMillis()), "0001", 0, "", 1,
                orderNo, 100, "[{\"goodId\":1,\"barcode\":\"6901234567892\",\"name\":\"可乐 330ml\",\"qty\":\"1\",\"retail\":\"3.00\",\"amount\":\"3.00\"}]");
    }

    @Test
    public void enteringMainStartsTheSyncServiceAndLeavingStopsIt() {
        ServiceLauncher.onEnterMain(app());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // Entering the main screen starts exactly one service.
        assertNull(shadowOf(app()).getNextStartedService());

        ServiceLauncher.stopAllServices(app());
        boolean syncStopped = false;
        // Every stopped service is drained, because others may be stopped too; the test only needs
        // SyncService among them.
        for (Intent stopped; (stopped = shadowOf(app()).getNextStoppedService()) != null; ) {
            syncStopped |= SyncService.class.getName().equals(stopped.getComponent().getClassName());
        }
        assertEquals(true, syncStopped);
    }

    @Test
    public void offlineBillsAreUploadedOnceTheyCanBeSentAndThenRemoved() throws Exception {
        final BillDao bills = db().getBillDao();
        bills.insert(offlineBill(1, "M10001", "9100000001"));
        bills.insert(offlineBill(2, "M10001", "9100000002"));

        // logged out: nothing can be sent yet
        StoreInfoHelper.clearStoreInfo(app());
        // With the store info cleared and loaded again there is no session, so the uploader sends
        // nothing and both bills stay.
        StoreInfoHelper.loadStoreInfo(app());
        new BillUploader(app()).uploadPendingBills();
        assertEquals(2, bills.count());

        login();
        new BillUploader(app()).uploadPendingBills();

        // After login only the bill of store 1 is uploaded and removed; the bill of store 2 stays
        // in the table.
        waitFor("the bill of this store uploaded", () -> bills.count() == 1);
        assertEquals("9100000002", bills.loadAll().get(0).getOrderNo());
        // The server records the uploaded bill with isOfflineOrder set to 1.
        assertEquals(1, server.state().find("orders", "orderNo", "9100000001").getIntValue("isOfflineOrder"));
    }
}
