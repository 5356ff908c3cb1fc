/*
 * Sends bills kept in the local database to the server and deletes each one the server accepts.
 * uploadPendingBills selects the bills matching the session's storeId and mc, and uploadBills
 * queues one BillUploadTask per bill on a new single-thread executor, so the tasks start their
 * requests one at a time in query order. Each task copies the bill's fields into a string map and
 * posts it through CashierApi.toPay. Its subscriber removes the bill only on a success response or
 * status 2, so any other outcome leaves the bill for the next call.
 */
package com.melrino.cashregister.service.upload;

import android.content.Context;

import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.order.CashierApi;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.db.dao.BillDao;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.query.QueryBuilder;

public class BillUploader {

    private Context context;

    private BillDao billDao;

    private CashierApi api;

    public BillUploader(Context context) {
        this.context = context;
        // The application context is cast to RegisterApplication, so any other Application class
        // fails here with ClassCastException.
        billDao = ((RegisterApplication) context.getApplicationContext())
                .getDaoSession().getBillDao();
        api = RetrofitSingleton.INSTANCE.getRetrofit()
                .create(CashierApi.class);
    }

    private void deleteBill(Bill bill) {
        if (billDao != null) {
            billDao.delete(bill);
        }
    }

    /**
     * A new executor is made for each call; shutdown still lets the queued tasks run, and the
     * thread ends after the last one.
     */
    private void uploadBills(List<Bill> bills) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        for (Bill bill : bills) {
            executorService.execute(new BillUploadTask(bill));
        }
        executorService.shutdown();
    }

    public void uploadPendingBills() {
        // Nothing is uploaded while the session's mc is null or empty.
        if (billDao != null && !StringUtils.isEmpty(LoginSession.mc)) {
            QueryBuilder<Bill> queryBuilder = billDao.queryBuilder();
            // Both conditions must match, so bills of another store or another mc are left
            // untouched.
            List<Bill> bills = queryBuilder
                    .where(queryBuilder.and(BillDao.Properties.StoreId.eq(LoginSession.storeId),
                            BillDao.Properties.Mc.eq(LoginSession.mc)))
                    .list();
            if (CollectionUtils.isNotEmpty(bills)) {
                uploadBills(bills);
            }
        }
    }

    private class BillUploadTask implements Runnable {

        private Bill bill;

        BillUploadTask(Bill bill) {
            this.bill = bill;
        }

        @Override
        public void run() {
            // Keys are the server's form field names; for example getCreateTime is sent as
            // receiveTime and getMemberId as memberID.
            Map<String, String> map = new HashMap<>();
            map.put("storeId", String.valueOf(bill.getStoreId()));
            map.put("orderNo", bill.getOrderNo());
            map.put("totalOriginalPrice", bill.getTotalOriginalPrice());
            map.put("subtotal", bill.getSubtotal());
            map.put("totalDue", bill.getTotalDue());
            map.put("totalQty", String.valueOf(bill.getTotalQty()));
            map.put("payment", bill.getPayment());
            map.put("paymentDetail", bill.getPaymentDetail());
            map.put("receiveTime", bill.getCreateTime());
            map.put("memberID", String.valueOf(bill.getMemberId()));
            map.put("memberCardNo", bill.getMemberCardNo());
            map.put("salesperson", String.valueOf(bill.getSalesperson()));
            map.put("memo", bill.getMemo());
            map.put("salesperson", String.valueOf(bill.getSalesperson()));
            map.put("memo", bill.getMemo());
            map.put("isOfflineOrder", String.valueOf(bill.getIsOfflineOrder()));
            map.put("cashierOrderNoBase", String.valueOf(bill.getCashierOrderNoBase()));
            map.put("seqNum", bill.getSeqNum());
            api.toPay(map)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiSubscriber() {
                        // The error is dropped and the bill stays in the database, so it is sent
                        // again on the next uploadPendingBills run.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The response object is cast to PayBean before its status is checked.
                            checkAuthStatus((PayBean) o);
                        }

                        public void checkAuthStatus(PayBean body) {
                            // status 2: the order was already received, so the local copy can go
                            if (body.isSuccess() || body.getStatus() == 2) {
                                deleteBill(bill);
                            }
                        }
                    });
        }
    }
}
