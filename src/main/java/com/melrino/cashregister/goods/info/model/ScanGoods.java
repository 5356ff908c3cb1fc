/*
 * Response bean for a barcode scan request, adding the matched goods record to the shared result
 * fields.
 */
package com.melrino.cashregister.goods.info.model;

import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.db.dao.GoodsDao;

public class ScanGoods extends ResultBaseEntity {
  private GoodsDao goods;
  public GoodsDao getGoods() {
    return goods;
  }

  public void setGoods(GoodsDao goods) {
    this.goods = goods;
  }
}
