package com.melrino.cashregister.sync.bean;

/**
 * One customer-display resource as synced from the server. filePath and resId are local only:
 * filePath is the downloaded copy, resId a bundled picture used when nothing was synced.
 */
public class ADEntity {

    private String url;
    // AD_FULL_SCREEN, AD_CASHIER, MEMBER_BG_SMALL ...
    private String type;
    // PIC or VIDEO
    private String resourceType;
    private String filePath;
    private int resId;

    public String getFilePath() {
        return filePath;
    }

    public int getResId() {
        return resId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
