/*
 * Response body of the list request; rows holds one DiscountEntity per promotion and stays null
 * until set.
 */
package com.melrino.cashregister.goods.discount.model;

import com.melrino.cashregister.bean.BaseEntity;

import java.util.List;

public class DiscountListEntity extends BaseEntity {
    private List<DiscountEntity> rows;

    public List<DiscountEntity> getRows() {
        return rows;
    }

    public void setRows(List<DiscountEntity> rows) {
        this.rows = rows;
    }
}
