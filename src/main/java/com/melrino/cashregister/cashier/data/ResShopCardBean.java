/*
 * Response wrapper that adds one shop-card detail to whatever the inherited ResultBaseEntity
 * carries.
 */
package com.melrino.cashregister.cashier.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

public class ResShopCardBean extends ResultBaseEntity {
    private ShopCardDetail shopcardDetail;

    public ShopCardDetail getShopcardDetail() {
        return shopcardDetail;
    }

    public void setShopcardDetail(ShopCardDetail shopcardDetail) {
        this.shopcardDetail = shopcardDetail;
    }
}
