package com.melrino.cashregister.cashier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.printer.UsbReceiptPrinter;
import com.melrino.cashregister.sync.bean.PaymentEntity;

import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

/**
 * What the checkout tests share: the receipt printer plugged in, and set up on the register with
 * the cashier screen from the home menu, the pay grid, the drawer pulse and the result screen.
 */
final class PayHost {

    private PayHost() {
    }

    /** The stand-in server at its seed, a drawer that is shut and the receipt printer plugged in. */
    static StubServer start() throws Exception {
        StubServer server = CashierHost.freshServer();
        UsbReceiptPrinter.attach(true);
        return server;
    }

    /** The cashier screen, after a login, on a register whose printer was set up before. */
    static NormalShoppingActivity cashier() throws Exception {
        NormalShoppingActivity screen = CashierHost.open("app.cashier.pay", NormalShoppingActivity.class).get();
        screen.getSharedPreferences("KeepUser", Context.MODE_PRIVATE).edit()
                .putString("printDeviceKey", UsbReceiptPrinter.KEY).commit();
        return screen;
    }

    static void waitForDrawer() throws Exception {
        CashierHost.waitFor("the drawer pulse", () -> "1".equals(CashierHost.drawerPin()));
    }

    /** Taps the pay method with this name in the cashier's pay grid. */
    static void pay(NormalShoppingActivity screen, String name) {
        GridView grid = screen.findViewById(R.id.gv_pay_type);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((PaymentEntity) grid.getAdapter().getItem(i)).getName())) {
                CashierHost.tapItem(grid, i);
                return;
            }
        }
        throw new AssertionError("no pay method " + name);
    }

    /** The result screen the cashier went on to, once the payment is done. */
    static PayOkActivity payOk(Activity from) throws Exception {
        Intent intent = CashierHost.nextStarted(from);
        if (!intent.getComponent().getClassName().endsWith(".PayOkActivity")) {
            throw new AssertionError("went to " + intent.getComponent());
        }
        // The system hands the next screen a parceled copy of the intent, not the caller's objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        PayOkActivity payOk = Robolectric.buildActivity(PayOkActivity.class, delivered).setup().get();
        CashierHost.settle();
        return payOk;
    }

    /** Waits until the result screen has printed its receipt(s). */
    static void waitForPrint() throws Exception {
        CashierHost.waitForToast("打印完成");
    }

    /** The orders the stand-in recorded, newest last. */
    static List<JSONObject> orders(StubServer server) {
        return server.state().rows("orders");
    }
}
