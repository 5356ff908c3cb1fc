package com.melrino.cashregister.bean;

import java.util.List;

/**
 * An answer that carries a list of rows.
 */
public class ResultSetEntity<T> extends ResultBaseEntity {
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
