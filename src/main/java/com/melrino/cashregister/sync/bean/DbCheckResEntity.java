package com.melrino.cashregister.sync.bean;

import com.melrino.cashregister.bean.BaseEntity;

import java.util.List;

/**
 * Reply of sync/check: the names of the modules whose server version differs from the one sent.
 */
public class DbCheckResEntity extends BaseEntity {

    private List<String> rows;

    public List<String> getRows() {
        return rows;
    }

    public void setRows(List<String> rows) {
        this.rows = rows;
    }
}
