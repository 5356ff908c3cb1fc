package com.melrino.cashregister.sync.bean;

import com.melrino.cashregister.bean.BaseEntity;

import java.util.List;

/**
 * Reply of one module's sync call: the changed rows, the module's new version, and fullUpdate 1
 * when the rows replace the whole local table.
 */
public class SyncModuleBean<T> extends BaseEntity {

    private List<T> rows;
    private long version;
    private int fullUpdate;

    public int getFullUpdate() {
        return fullUpdate;
    }

    public List<T> getRows() {
        return rows;
    }

    public long getVersion() {
        return version;
    }

    public void setFullUpdate(int fullUpdate) {
        this.fullUpdate = fullUpdate;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SyncModuleBean{status=" + getStatus() + ", msg=" + getMsg() + ", version=" + version
                + ", fullUpdate=" + fullUpdate + "}";
    }
}
