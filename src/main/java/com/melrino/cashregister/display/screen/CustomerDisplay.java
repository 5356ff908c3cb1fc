/*
 * Forwards cashier-screen events to a bound CashierService, which draws them on the customer
 * display. The constructor binds only when a presentation display exists; the binding completes
 * later through the ServiceConnection, and until service is set every show or reset call is
 * dropped. Several public methods are aliases that call another one with the same arguments.
 * release or detach must be called with the same activity to unbind.
 */
package com.melrino.cashregister.display.screen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.display.service.CashierService;
import com.melrino.cashregister.service.ServiceLauncher;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cashier screens' side of the customer display: binds CashierService while a presentation
 * display exists and passes the sale to it. Without a customer display every call does nothing.
 */
public class CustomerDisplay {

    private CashierService service;
    /**
     * True only when bindService reported success; release unbinds only in that case.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // From here calls are forwarded; anything sent before this point is lost, not queued.
            service = ((CashierService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public CustomerDisplay(Activity activity) {
        if (ServiceLauncher.hasPresentationDisplay(activity)) {
            bound = activity.bindService(new Intent(activity, CashierService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    /** The member, the lines and the totals of the sale. */
    public void showCart(List<MemoBean> memos, BigDecimal payable, BigDecimal original, MemberDetailBean member) {
        if (service != null) {
            // The service takes the member first, then the lines and the two totals.
            service.showMember(member, memos, payable, original);
        }
    }

    public void updateCart(List<MemoBean> memos, BigDecimal payable, BigDecimal original, MemberDetailBean member) {
        showCart(memos, payable, original, member);
    }

    public void showTotal(BigDecimal payable) {
        if (service != null) {
            service.showTotal(payable);
        }
    }

    public void showAmount(BigDecimal payable) {
        showTotal(payable);
    }

    /** The settlement: received, change and the payments. */
    public void showPaySuccess(Cart cart, BigDecimal received, BigDecimal change, List<PaymentMsg> payments) {
        if (service != null) {
            service.showSettlement(cart, received, change, payments);
        }
    }

    public void showPayResult(Cart cart, BigDecimal received, BigDecimal change, List<PaymentMsg> payments) {
        showPaySuccess(cart, received, change, payments);
    }

    /** The member QR code for signing up. */
    public void showCreateMember() {
        if (service != null) {
            // Forwarded as resetPresentation on the service; reset() is an alias.
            service.resetPresentation();
        }
    }

    public void reset() {
        showCreateMember();
    }

    /** Back to the ads. */
    public void hideCreateMember() {
        if (service != null) {
            // Forwarded as showIdle; refresh() is an alias.
            service.showIdle();
        }
    }

    public void refresh() {
        hideCreateMember();
    }

    public void release(Activity activity) {
        if (bound) {
            activity.unbindService(connection);
            bound = false;
            // Cleared here because onServiceDisconnected is not called for a client's own unbind;
            // a second release finds bound false and does nothing.
            service = null;
        }
    }

    public void detach(Activity activity) {
        release(activity);
    }
}
