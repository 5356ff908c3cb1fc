/*
 * Holds what a login returns on top of ResultBaseEntity's fields: the two tokens, the operator,
 * role, store and merchant names, the logo and member URL, the register and the numeric ids. It
 * only stores and returns these values. Nothing here copies them into LoginSession, the place
 * BasicRequestBean reads them from.
 */
package com.melrino.cashregister.bean.login;

import com.melrino.cashregister.bean.ResultBaseEntity;

public class LoginBackBean extends ResultBaseEntity {

    /**
     * Both atoken and stoken are plain strings that are stored and returned as given, without
     * checks.
     */
    private String atoken;
    /**
     * Held as an int, so it stays 0 if never set.
     */
    private int cashierOrderNoBase;
    private String logo;
    private String mc;
    private String merchantName;
    private String operatorName;
    /**
     * Like storeId below, this is an int whose default of 0 cannot be told apart from a real id of
     * 0.
     */
    private int opid;
    private String register;
    private String roleName;
    private String stoken;//门店Token
    private int storeId;
    private String storeName;
    private String weixinMemberUrl;

    public String getAtoken() {
        return atoken;
    }

    public int getCashierOrderNoBase() {
        return cashierOrderNoBase;
    }

    public String getLogo() {
        return logo;
    }

    public String getMc() {
        return mc;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public int getOpid() {
        return opid;
    }

    public String getRegister() {
        return register;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getStoken() {
        return stoken;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getWeixinMemberUrl() {
        return weixinMemberUrl;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public void setCashierOrderNoBase(int cashierOrderNoBase) {
        this.cashierOrderNoBase = cashierOrderNoBase;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOpid(int opid) {
        this.opid = opid;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setStoken(String stoken) {
        this.stoken = stoken;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setWeixinMemberUrl(String weixinMemberUrl) {
        this.weixinMemberUrl = weixinMemberUrl;
    }

}
