/*
 * Stores and reads PutOrderDao records through a greenDAO data access object, offering listing,
 * insert, a first-row lookup, delete and a count.
 */
package com.melrino.cashregister.db.repository;

import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.PutOrderDao;
import com.melrino.cashregister.db.dao.PutOrderDaoDao;

import java.util.List;

public class PutOrderRepository {

    private PutOrderDaoDao putOrderDao;

    public PutOrderRepository(PutOrderDaoDao putOrderDao) {
        this.putOrderDao = putOrderDao;
    }

    public List<PutOrderDao> findAll() {
        return putOrderDao.queryBuilder().list();
    }

    public void insert(PutOrderDao putOrder) {
        putOrderDao.insert(putOrder);
    }

    /**
     * limit(1) keeps unique() to at most one row, so the first stored order is returned even
     * when several exist.
     */
    public PutOrderDao findFirst() {
        return putOrderDao.queryBuilder()
                .limit(1)
                .unique();
    }

    public void delete(PutOrderDao order) {
        putOrderDao.delete(order);
    }

    public int count() {
        // The count loads every row, and when rows exist the full query runs a second time to take
        // its size; an empty result counts as 0.
        return CollectionUtils.isEmpty(putOrderDao.queryBuilder().list()) ? 0 : putOrderDao
                .queryBuilder().list().size();
    }
}
