/*
 * Keeps per-day running income totals for the logged-in store and operator in the private "income"
 * SharedPreferences file: one overall total plus one total per payment type. addPayments adds each
 * payment that is not a shopping card to both its type key and the overall key, and revertPayments
 * subtracts them again from a JSON list. Every write through addAmount also stamps LOCAL_DATE with
 * today. readTotal compares that stamp with the current date and wipes the whole file when they
 * differ, so totals reset on the first read of a new day. Keys are built from LoginSession, so it
 * must be filled before any call.
 */
package com.melrino.cashregister.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.login.api.LoginSession;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IncomeCache {
    private static String localDateKey = "LOCAL_DATE";
    /**
     * Shared formatter for the day part of keys. A key looks like storeId_opid-yyyy-MM-dd, or
     * storeId_opid-CASH-yyyy-MM-dd for a type.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static String todayKey() {
        return LoginSession.storeId + "_" + LoginSession.opid + "-" + today();
    }

    public static String getTodayTotal(Context context) {
        String key = todayKey();
        return readTotal(context, key);
    }

    private static String buildKey(String type) {
        return LoginSession.storeId + "_" + LoginSession.opid + "-" +  type + "-" + today();
    }

    public static String getTotal(Context context, String type) {
        String key = buildKey(type);
        return readTotal(context, key);
    }

    private static void addAmount(Context context, BigDecimal amount) {
        String key = todayKey();
        addAmount(context, amount, key);
    }

    private static void addAmount(Context context, BigDecimal amount, String key) {
        SharedPreferences prefs = prefs(context);
        // A missing key reads as "0" and unparsable text parses to zero, so the first payment of a
        // day starts from zero.
        BigDecimal prev = Money.parseDecimal(prefs.getString(key, "0"));
        BigDecimal sum = DecimalUtils.add(prev, amount);
        SharedPreferences.Editor editor = prefs.edit();
        // Stamping the date here is what keeps readTotal from clearing today's totals.
        editor.putString(localDateKey, today());
        editor.putString(key, Money.formatAmount(sum));
        editor.apply();
    }

    public static void addPayments(Context context, List<PaymentDetailBean> paylist) {
        for (PaymentDetailBean item : paylist) {
            if (StringUtils.equals(item.getType(), "SHOPPINGCARD")) {
                continue;
            }
            String key = buildKey(item.getType());
            addAmount(context, item.getPrice(), key);
            addAmount(context, item.getPrice());
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("income", Context.MODE_PRIVATE);
    }

    private static String today() {
        return dateFormat.format(new Date());
    }

    public static void revertPayments(Context context, String paylist) {
        List<PaymentDetailBean> list = JSON.parseArray(paylist, PaymentDetailBean.class);
        // When the parsed list is empty nothing changes. SHOPPINGCARD entries are skipped just as
        // in addPayments, so a revert mirrors the earlier add.
        if (CollectionUtils.isNotEmpty(list)) {
            for (PaymentDetailBean item : list) {
                if (StringUtils.equals(item.getType(), "SHOPPINGCARD")) {
                    continue;
                }
                String key = buildKey(item.getType());
                subtractAmount(context, item.getPrice(), key);
                subtractAmount(context, item.getPrice());
            }
        }
    }

    private static void subtractAmount(Context context, BigDecimal amount) {
        String key = todayKey();
        subtractAmount(context, amount, key);
    }

    private static void subtractAmount(Context context, BigDecimal amount, String key) {
        SharedPreferences prefs = prefs(context);
        BigDecimal prev = Money.parseDecimal(prefs.getString(key, "0"));
        BigDecimal subtract;
        // Totals never go below zero: subtracting 30 from 20 stores zero rather than -10, and
        // subtracting an equal amount also gives zero.
        if (prev.compareTo(amount) > 0) {
            subtract = DecimalUtils.subtract(prev, amount);
        } else {
            subtract = BigDecimal.ZERO;
        }
        prefs.edit().putString(key, Money.formatAmount(subtract)).apply();
    }

    private static String readTotal(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        String localDate = prefs.getString(localDateKey, "");
        String today = today();
        // Stored totals belong to another day: drop them all
        if (!StringUtils.equals(localDate, today)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }
        return prefs.getString(key, "0");
    }
}
