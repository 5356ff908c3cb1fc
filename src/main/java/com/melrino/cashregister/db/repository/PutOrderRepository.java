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
     * unique() expects at most one stored order; with several rows, greenDAO throws instead of
     * returning the first.
     */
    public PutOrderDao findFirst() {
        return putOrderDao.queryBuilder()
                .unique();
    }

    public void delete(PutOrderDao order) {
        putOrderDao.delete(order);
    }

    /**
     * Loads every row to count it; an empty list counts as 0.
     */
    public int count() {
        return CollectionUtils.isEmpty(putOrderDao.queryBuilder().list()) ? 0 : putOrderDao
                .queryBuilder().list().size();
    }
}
