/*
 * Plain data holder of a Long id and a detail string; both start null with the no-argument
 * constructor and are set through the setters.
 */
package com.melrino.cashregister.db.dao;

/**
 * One stored promotion detail, kept in table SPECIAL_ENTITY by SpecialEntityDao.
 */
public class SpecialEntity {

    /**
     * Boxed, so a null id stays distinct from 0.
     */
    private Long id;
    private String detail;

    public SpecialEntity() {
    }

    public SpecialEntity(Long id, String detail) {
        this.id = id;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    public Long getId() {
        return id;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
