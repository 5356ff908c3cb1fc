/*
 * Holds one page of member results: the MemberBean rows, the level and store dictionaries that go
 * with them, and the page number and total count, all on top of ResultBaseEntity's fields.
 */
package com.melrino.cashregister.bean.member;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.bean.store.StoreNameBean;

import java.util.List;

public class MPersonList extends ResultBaseEntity {

    private List<LevelBean> levelDict;//	字典集合
    /**
     * Both page and total are ints that stay 0 if never set, so an unset value looks the same as a
     * real 0.
     */
    private int page;//	当前页
    private List<MemberBean> rows;//	会员详情集合
    private List<StoreNameBean> storeDict;//	门店搜索列表
    private int total;//	总数


    public List<LevelBean> getLevelDict() {
        return levelDict;
    }

    public int getPage() {
        return page;
    }

    public List<MemberBean> getRows() {
        return rows;
    }

    public List<StoreNameBean> getStoreDict() {
        return storeDict;
    }

    public int getTotal() {
        return total;
    }

    public void setLevelDict(List<LevelBean> levelDict) {
        this.levelDict = levelDict;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(List<MemberBean> rows) {
        this.rows = rows;
    }

    public void setStoreDict(List<StoreNameBean> storeDict) {
        this.storeDict = storeDict;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
