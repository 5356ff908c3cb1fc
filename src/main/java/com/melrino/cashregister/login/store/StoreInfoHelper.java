/*
 * Keeps store and operator login details in the "StoreInfo" preferences file and mirrors them into
 * the static fields of LoginSession. saveStoreInfo writes a login response to both places,
 * loadStoreInfo refills LoginSession from the file, and clearStoreInfo empties only the file. Save
 * and load use the same twelve keys, so a key added to one must also be added to the other.
 */
package com.melrino.cashregister.login.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrino.cashregister.bean.login.LoginBackBean;
import com.melrino.cashregister.login.api.LoginSession;

public class StoreInfoHelper {

    public static void loadStoreInfo(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences("StoreInfo",
                        Context.MODE_PRIVATE);

        // Missing keys fall back to 0 for the two int fields and to an empty string for the rest.
        // After a clear, or before any save, LoginSession holds these defaults.
        LoginSession.storeId = prefs.getInt("store_id", 0);
        LoginSession.storeName = prefs.getString("store_name", "");
        LoginSession.storeLogo = prefs.getString("store_logo", "");
        LoginSession.opid = prefs.getInt("opid", 0);
        LoginSession.operatorName = prefs.getString("operator_name", "");
        LoginSession.atoken = prefs.getString("atoken", "");
        LoginSession.mc = prefs.getString("mc", "");
        LoginSession.register = prefs.getString("register", "");
        LoginSession.roleName = prefs.getString("role_name", "");
        LoginSession.merchantName = prefs.getString("merchant_name", "");
        // The key WXQCODE holds the value that LoginSession exposes as weixinMemberUrl; the key
        // and field names differ.
        LoginSession.weixinMemberUrl = prefs.getString("WXQCODE", "");
        LoginSession.stoken = prefs.getString("stoken", "");
    }

    public static void saveStoreInfo(Context context, LoginBackBean bean) {
        SharedPreferences prefs = context.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A null bean leaves both the file and LoginSession unchanged. The editor is opened, but
        // nothing is written.
        if (bean != null) {
            editor.putInt("store_id", bean.getStoreId());
            editor.putString("store_name", bean.getStoreName());
            editor.putString("store_logo", bean.getLogo());
            editor.putInt("opid", bean.getOpid());
            editor.putString("operator_name", bean.getOperatorName());
            editor.putString("atoken", bean.getAtoken());
            editor.putString("mc", bean.getMc());
            editor.putString("register", bean.getRegister());
            editor.putString("role_name", bean.getRoleName());
            editor.putString("merchant_name", bean.getMerchantName());
            editor.putString("WXQCODE", bean.getWeixinMemberUrl());
            editor.putString("stoken", bean.getStoken());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, and it gives the caller no result.
            editor.apply();

            //Reset static variables.
            LoginSession.storeId = bean.getStoreId();
            // The session fields are assigned straight from the bean, so they are current without
            // reading the file back.
            LoginSession.storeName = bean.getStoreName();
            LoginSession.storeLogo = bean.getLogo();
            LoginSession.opid = bean.getOpid();
            LoginSession.operatorName = bean.getOperatorName();
            LoginSession.atoken = bean.getAtoken();
            LoginSession.mc = bean.getMc();
            LoginSession.register = bean.getRegister();
            LoginSession.roleName = bean.getRoleName();
            LoginSession.merchantName = bean.getMerchantName();
            LoginSession.weixinMemberUrl=bean.getWeixinMemberUrl();
            LoginSession.stoken=bean.getStoken();
        }
    }

    /**
     * Only the file is cleared. LoginSession keeps its values until they are reassigned, for
     * example by loadStoreInfo.
     */
    public static void clearStoreInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

}
