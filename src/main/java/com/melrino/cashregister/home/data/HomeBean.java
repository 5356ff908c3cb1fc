/*
 * Response entity carrying two lists of menu entries on top of what ResultBaseEntity holds; each
 * list is null until set, and the getters return the stored list itself.
 */
package com.melrino.cashregister.home.data;

import com.melrino.cashregister.bean.ResultBaseEntity;

import java.util.List;

public class HomeBean extends ResultBaseEntity {

    private List<NaviBean> firstNavi;
    private List<NaviBean> secondNavi;

    public List<NaviBean> getFirstNavi() {
        return firstNavi;
    }

    public List<NaviBean> getSecondNavi() {
        return secondNavi;
    }

    public void setFirstNavi(List<NaviBean> firstNavi) {
        this.firstNavi = firstNavi;
    }

    public void setSecondNavi(List<NaviBean> secondNavi) {
        this.secondNavi = secondNavi;
    }
}
