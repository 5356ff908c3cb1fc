/*
 * Holds the version-check response: a description, a forced-update flag, a download location, a
 * version label and a numeric version code. The success flag and message read by CheckPresenter
 * come from ResultBaseEntity.
 */
package com.melrino.cashregister.set.check.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

public class CheckBean extends ResultBaseEntity {

    private String detail;
    /**
     * CheckDialog treats only the value 1 as a forced update, which hides cancel and blocks
     * dismissal; any other value gives a normal update prompt.
     */
    private int forcedUpdate;
    private String url;
    private String version;
    private int versionCode;

    public String getDetail() {
        return detail;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
