package com.melrino.cashregister.login.api;

/**
 * The signed-in store and operator, filled from the login answer by StoreInfoHelper.
 */
public class LoginSession {
    public static int storeId;
    public static int opid;
    public static String storeName;
    public static String storeLogo;
    public static String operatorName;
    public static String atoken;
    public static String stoken;
    public static String mc;
    public static String register;
    public static String roleName;
    public static String merchantName;
    public static String weixinMemberUrl;
    public static String branchName;
    /**
     * This device's id, set when the app starts.
     */
    public static String deviceSerialNo;
}
