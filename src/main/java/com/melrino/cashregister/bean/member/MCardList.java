/*
 * Wraps a list of CardBean rows and a list of upgrade dictionary entries alongside the
 * ResultBaseEntity fields. Either list is null until it is set.
 */
package com.melrino.cashregister.bean.member;

import com.melrino.cashregister.bean.DictionaryEntity;
import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

public class MCardList extends ResultBaseEntity {
    private List<CardBean> rows;
    private List<DictionaryEntity> upgradeDict;


    public List<CardBean> getRows() {
        return rows;
    }

    public List<DictionaryEntity> getUpgradeDict() {
        return upgradeDict;
    }

    public void setRows(List<CardBean> rows) {
        this.rows = rows;
    }

    public void setUpgradeDict(List<DictionaryEntity> upgradeDict) {
        this.upgradeDict = upgradeDict;
    }
}
