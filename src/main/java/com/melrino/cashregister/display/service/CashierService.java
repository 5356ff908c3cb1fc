/*
 * Drives the customer-facing second screen during checkout through a CashierPresentation. Clients
 * in the same process bind, get the service from LocalBinder and call the show methods. Those
 * methods forward to the presentation once the base class has found a display and called
 * showPresentation; until then they do nothing. Binding restarts the ads and registers a receiver
 * that refreshes them on an ACTION_DISPLAY_UPDATE broadcast. Unbinding releases the presentation
 * and unregisters the receiver, and onRebind repeats the bind steps.
 */
package com.melrino.cashregister.display.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.display.presentation.CashierPresentation;

import java.math.BigDecimal;
import java.util.List;

/**
 * 展示给顾客的副屏
 */
public class CashierService extends ExtraDisplayService {
    /**
     * onBind returns this same instance to every client.
     */
    private Binder binder = new LocalBinder();
    private CashierPresentation cashierPresentation;

    /**
     * Gives clients in the same process a direct reference to the service object.
     */
    public class LocalBinder extends Binder {
        public CashierService getService() {
            return CashierService.this;
        }
    }

    /**
     * Keeps a rebind from registering the receiver twice, and keeps unbind from calling
     * unregisterReceiver for a receiver that is not registered, which would throw.
     */
    private boolean receiverRegistered = false;

    private void registerDisplayReceiver() {
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_DISPLAY_UPDATE");
            registerReceiver(displayUpdateReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterDisplayReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(displayUpdateReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Runs on the main thread; the null check covers broadcasts that arrive before any display has
     * been shown.
     */
    BroadcastReceiver displayUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //收到数据更新消息
            if (cashierPresentation != null) {
                cashierPresentation.refreshCashierAds();
            }
        }
    };

    /**
     * 重置会员屏
     */
    public void resetPresentation() {
        if (cashierPresentation != null) {
            cashierPresentation.showMemberScreen();
        }
    }

    public void showMember(MemberDetailBean mMemberInfo,
                           List<MemoBean> memos,
                           BigDecimal total,
                           BigDecimal payable) {
        if (cashierPresentation != null) {
            cashierPresentation.showOrderState(mMemberInfo, memos, total, payable);
        }
    }

    public void showSettlement(Cart cart, BigDecimal total, BigDecimal paid, List<PaymentMsg> paymentMsgList) {
        if (cashierPresentation != null) {
            cashierPresentation.showSettlement(cart, total, paid, paymentMsgList);
        }
    }

    public void showTotal(BigDecimal total) {
        if (cashierPresentation != null) {
            cashierPresentation.showTotal(total);
        }
    }

    public void showIdle() {
        if (cashierPresentation != null) {
            cashierPresentation.showAds();
        }
    }

    @Override
    public void showPresentation(Display display) {
        // Created with the service itself as context; before Marshmallow the window gets the
        // system alert type because no activity owns it.
        cashierPresentation = new CashierPresentation(this, display);
        Window window = cashierPresentation.getWindow();
        if (window != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        cashierPresentation.show();
    }

    /**
     * Restarts ads on a presentation kept from an earlier unbind, then registers the receiver;
     * onRebind also calls this and ignores the returned binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (cashierPresentation != null) {
            cashierPresentation.restartAds();
        }
        registerDisplayReceiver();
        return binder;
    }

    @Override
    public void onDestroy() {
        // The base class stops the display controller first; the presentation is then released and
        // cleared, so the show methods become no-ops.
        super.onDestroy();
        if (cashierPresentation != null) {
            cashierPresentation.release();
            cashierPresentation = null;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The reference is kept here, so a later bind can restart ads on it; the receiver is
        // registered again in onRebind.
        if (cashierPresentation != null) {
            cashierPresentation.release();
        }
        unregisterDisplayReceiver();
        super.onUnbind(intent);
        // Returning true makes the system call onRebind instead of onBind when a client binds
        // again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        onBind(intent);
    }
}
