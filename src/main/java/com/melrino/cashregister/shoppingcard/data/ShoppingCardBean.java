/*
 * Response wrapper that adds one ShoppingCardDetail to the fields inherited from ResultBaseEntity.
 */
package com.melrino.cashregister.shoppingcard.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

public class ShoppingCardBean  extends ResultBaseEntity {

    private ShoppingCardDetail shopcardDetail;

    public ShoppingCardDetail getShopcardDetail() {
        return shopcardDetail;
    }

    public void setShopcardDetail(ShoppingCardDetail shopcardDetail) {
        this.shopcardDetail = shopcardDetail;
    }

}
