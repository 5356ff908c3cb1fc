/*
 * Serializable value holder for one menu entry, describing how it is shown, where it leads and
 * where it sits in the menu tree. It has only getters and setters and no logic. Until set, ints
 * are 0, the boolean is false and strings are null.
 */
package com.melrino.cashregister.home.data;

import java.io.Serializable;

public class NaviBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible changes such as added
     * fields; changing it makes older serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -801423591853615710L;
    private int id;

    public String getIconColor() {
        return iconColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    private String iconColor;
    private int state;//状态
    private String name;//菜单名称
    /**
     * DictionaryFont and DictionaryImg accept keys such as ico_cash or ico_pay; a value outside
     * their cases gives "" or the default image.
     */
    private String icon;//图标
    /**
     * DictionaryActivity.intentActivity matches route strings exactly; null or an unlisted value
     * there only shows the upgrade toast.
     */
    private String route;//本地路由
    private int pid;//上级目录
    private String operationCode;//操作码

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    private String openType;//打开方式
    private String url;//外跳url
    private String redirect;//跳转文件
    private String params;//参数
    private int parentId; //区分 一级，二级菜单
    /**
     * The field keeps the "is" prefix, so its accessors are isHasNew and setHasNew rather than the
     * usual pair for a field named hasNew.
     */
    private boolean isHasNew;// 是否有新
    /**
     * 菜单id
     */
    public int getId() {
        return id;
    }

    /**
     * 菜单状态
     */
    public int getState() {
        return state;
    }

    /**
     * 菜单名称
     */
    public String getName() {
        return name;
    }

    /**
     * 图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 本地路由
     */
    public String getRoute() {
        return route;
    }

    /**
     * 上级目录
     */
    public int getPid() {
        return pid;
    }

    /**
     * 区分 一级，二级菜单
     */
    public int getParentId() {
        return parentId;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    /**
     * 参数
     */
    public String getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    public String getRedirect() {
        return redirect;
    }

    public boolean isHasNew() {
        return isHasNew;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public void setHasNew(boolean hasNew) {
        isHasNew = hasNew;
    }
}
