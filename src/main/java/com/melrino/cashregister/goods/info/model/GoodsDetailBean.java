/*
 * Carries the goods-detail response: it inherits the shared result fields from ResultBaseEntity
 * and adds one goods record plus the list of CardDictionary entries held in categDict.
 */
package com.melrino.cashregister.goods.info.model;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.bean.member.CardDictionary;
import com.melrino.cashregister.db.dao.GoodsDao;

import java.util.List;

public class GoodsDetailBean extends ResultBaseEntity {
  private List<CardDictionary> categDict;
  private GoodsDao goods;

  public List<CardDictionary> getCategDict() {
    return categDict;
  }

  public GoodsDao getGoods() {
    return goods;
  }

  public void setCategDict(List<CardDictionary> categDict) {
    this.categDict = categDict;
  }

  public void setGoods(GoodsDao goods) {
    this.goods = goods;
  }
}
