/*
 * Holds one row of the sync table: a module name, its version, its priority and an update time
 * that overrides BaseEntity's accessors.
 */
package com.melrino.cashregister.db.dao;

import com.melrino.cashregister.bean.BaseEntity;

/**
 * 同步表
 */
public class SyncEntity extends BaseEntity {
    private String module;
    private long version;
    private int priority;
    /**
     * updateTime has no column in SyncEntityDao, so that DAO neither writes nor reads it.
     */
    private String updateTime;

    public SyncEntity() {

    }

    public SyncEntity(String module, long version, int priority) {
        this.module = module;
        this.version = version;
        this.priority = priority;
    }

    public String getModule() {
        return module;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    public long getVersion() {
        return version;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }

}
