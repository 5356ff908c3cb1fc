package com.melrino.cashregister.shoppingcard.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

/**
 * Answer of the card-number check: exist is true when the number is already a card.
 */
public class CardExistBean extends ResultBaseEntity {

    private boolean exist;

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
