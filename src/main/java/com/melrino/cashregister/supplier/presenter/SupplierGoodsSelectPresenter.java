/*
 * Supports picking goods to attach to a supplier: it exposes the local goods and category
 * repositories, opens a dialog for choosing goods by hand, and submits the chosen goods with their
 * cost prices to the server. Both repositories are built from the application's DaoSession, and
 * the goods repository is given the category repository. The manual dialog's cart is passed to
 * GoodsListView.showGoods. submitGoods turns a SparseArray of goods into a JSON detail list and
 * calls clearMember when the server reports success.
 */
package com.melrino.cashregister.supplier.presenter;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.bean.ResultBaseEntity;
import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.supplier.SupplierApi;
import com.melrino.cashregister.supplier.data.SupplierGoodsDetail;
import com.melrino.cashregister.supplier.ui.GoodsListView;
import com.melrino.cashregister.supplier.ui.dialog.ManuallyGoodsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierGoodsSelectPresenter {
    private Context context;
    private GoodsListView view;
    private SupplierApi api;
    private GoodsRepository goodsRepo;
    private GoodsCategoryRepository categoryRepo;

    public SupplierGoodsSelectPresenter(Context context, GoodsListView view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplierApi.class);
        DaoSession daoSession = ((RegisterApplication) context.getApplicationContext()).getDaoSession();
        this.categoryRepo = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        // The goods repository is given the category repository, so categoryRepo has to be built
        // first.
        this.goodsRepo = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryRepo);
    }

    public GoodsRepository getGoodsRepo() {
        return goodsRepo;
    }

    /**
     * Each entry becomes a detail holding the goods id and the cost parsed by Money.parseDecimal;
     * an empty array still sends a request with an empty list.
     */
    public void submitGoods(int supplierId, SparseArray<GoodsDao> goods) {
        Map<String, Object> params = new HashMap<>();
        List<SupplierGoodsDetail> details = new ArrayList<>();
        int size = goods.size();
        for (int i = 0; i < size; i++) {
            // valueAt walks the SparseArray by position, so entries go in ascending key order and
            // the keys themselves are not sent.
            details.add(new SupplierGoodsDetail(goods.valueAt(i).getId(), Money.parseDecimal(goods.valueAt(i).getCost())));
        }
        params.put("supplierId", supplierId);
        // The whole detail list goes as one JSON string under a single key, not as separate form
        // fields.
        params.put("supplierGoodsDetail", JSON.toJSONString(details));
        api.createGoods(params)
                .compose(RxSchedulers.<ResultBaseEntity>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<ResultBaseEntity>() {
                    @Override
                    public void onSuccess(ResultBaseEntity result) {
                        if (result.isSuccess()) {
                            view.clearMember();
                        } else {
                            view.showError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showError(message);
                    }
                }));
    }

    /**
     * Builds a new map from the local repository on every call, keyed by category id; when the
     * repository returns no categories the map is empty.
     */
    public Map<Integer, GoodsCategory> getCategoryMap() {
        Map<Integer, GoodsCategory> categories = new HashMap<>();
        List<GoodsCategory> list = categoryRepo.findAllWithChildCount();
        if (!CollectionUtils.isEmpty(list)) {
            for (GoodsCategory category : list) {
                categories.put(category.getId(), category);
            }
        }
        return categories;
    }

    public void showManualGoodsDialog() {
        new ManuallyGoodsDialog(context, goodsRepo, categoryRepo) {
            @Override
            public void submitCart(Map<Integer, GoodsDao> cart) {
                // The dialog's own submit handling runs before the cart is handed to the view.
                super.submitCart(cart);
                List<GoodsDao> list = new ArrayList<>(cart.values());
                List<GoodsDao> goods = new ArrayList<>();
                int size = cart.size();
                for (int i = 0; i < size; i++) {
                    // Each cart item is passed on as the result of its clone() call rather than as
                    // the object held in the cart, in the iteration order of cart.values().
                    goods.add((GoodsDao) list.get(i).clone());
                }
                view.showGoods(goods);
            }
        }.show();
    }
}
