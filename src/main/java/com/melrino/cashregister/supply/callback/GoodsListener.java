/*
 * Callback for goods work: receives loaded, selected or GoodsDao result lists, a cleared notice,
 * or an error message.
 */
package com.melrino.cashregister.supply.callback;

import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supply.data.OrderGoods;

import java.util.List;

public interface GoodsListener {
	void onGoodsLoaded(List<OrderGoods> goods);
	void onGoodsCleared();
	void onGoodsSelected(List<OrderGoods> goods);
	void onGoodsDaoLoaded(List<GoodsDao> daos);
	void onError(String error);
}
