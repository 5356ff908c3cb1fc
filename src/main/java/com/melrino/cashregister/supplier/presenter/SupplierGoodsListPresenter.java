/*
 * Holds one supplier's goods list and the category tree built around it, and feeds both to a
 * SupplierGoodsView. loadGoods fetches the goods together with a category dictionary. handleGoods
 * then replaces the cached goods and rebuilds three shared public structures: categories (a
 * synthetic first entry followed by top-level categories), childCategories (child lists keyed by
 * parent id) and categoryById. Later calls work on that cached state: mergeGoods adds goods and
 * pulls their categories from the local database through addCategories, removeGoods and
 * removeEmptyCategories prune it, and filterGoods and updateCost read or change it. Any method
 * that iterates goods needs it set first, either by a load with non-empty rows or by mergeGoods.
 */
package com.melrino.cashregister.supplier.presenter;

import android.content.Context;

import com.melrino.cashregister.net.ApiCallSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.net.callback.ResultCallback;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.supplier.SupplierApi;
import com.melrino.cashregister.supplier.data.SupplierGoodsBean;
import com.melrino.cashregister.supplier.ui.SupplierGoodsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierGoodsListPresenter {
    private Context context;
    private SupplierGoodsView view;
    private SupplierApi api;
    private GoodsCategoryRepository categoryRepo;
    /**
     * Public and changed in place by this presenter; showCategories is given these same instances.
     */
    public List<GoodsCategory> categories = new ArrayList<>();
    public Map<Integer, List<GoodsCategory>> childCategories = new HashMap<>();
    public Map<Integer, GoodsCategory> categoryById = new HashMap<>();
    /**
     * Stays null until a successful non-empty load or a mergeGoods call; filterGoods, updateCost,
     * removeGoods and removeEmptyCategories all iterate it.
     */
    public List<GoodsDao> goods;

    public SupplierGoodsListPresenter(Context context, SupplierGoodsView view) {
        this.context = context;
        this.view = view;
        this.api = RetrofitSingleton.INSTANCE.getRetrofit().create(SupplierApi.class);
        DaoSession daoSession = ((RegisterApplication) context.getApplicationContext()).getDaoSession();
        this.categoryRepo = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
    }

    /**
     * Adds only a top-level category (parent id 0), and skips it when its id is already listed, so
     * repeated merges do not duplicate entries.
     */
    private void addTopCategory(GoodsCategory category) {
        if (category.getParentId() == 0) {
            boolean flag = false;
            for (GoodsCategory tmp : categories) {
                if (category.getId() == tmp.getId()) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                categories.add(category);
            }
        }
    }

    /**
     * An empty rows list only clears the view and leaves the cached goods and categories
     * untouched. Otherwise all three category structures are cleared and rebuilt from the server's
     * dictionary.
     */
    private void handleGoods(SupplierGoodsBean result) {
        List<GoodsDao> rows = result.getRows();
        if (CollectionUtils.isEmpty(rows)) {
            view.clearMember();
        } else {
            view.hideLoading();
            goods = rows;
            List<GoodsCategory> list = result.getCategDict();
            categories.clear();
            childCategories.clear();
            categoryById.clear();
            // The synthetic first entry is built with -1000, the value removeEmptyCategories
            // checks by id so that it never removes this entry.
            categories.add(new GoodsCategory(-1000, 0, rows.size(), "全部分类", 0));
            for (GoodsCategory category : list) {
                categoryById.put(category.getId(), category);
                if (category.getParentId() == 0) {
                    categories.add(category);
                }
            }
            if (CollectionUtils.isNotEmpty(categories)) {
                for (GoodsCategory category : categories) {
                    // Skips a top-level entry with id 0, which would otherwise collect as its
                    // children every category whose parent id is 0, that is, all top-level ones.
                    if (category.getParentId() == 0 && category.getId() == 0) {
                        continue;
                    }
                    List<GoodsCategory> children = new ArrayList<>();
                    for (GoodsCategory tmp : list) {
                        if (tmp.getParentId() == category.getId()) {
                            children.add(tmp);
                        }
                    }
                    // Every remaining top-level entry gets a list, empty when it has no children;
                    // for example, top-level 5 with children 51 and 52 maps 5 to [51, 52].
                    childCategories.put(category.getId(), children);
                }
            }
            view.showCategories(categories, childCategories, categoryById);
        }
    }

    /**
     * Acts only on a category with a non-zero parent id and a non-zero id. It appends the category
     * to its parent's list unless that id is already there; when the parent has no list or an
     * empty one, a new list holding just this category is stored under the parent id.
     */
    private void addChildCategory(GoodsCategory category) {
        if (!(category.getParentId() == 0 || category.getId() == 0)) {
            List<GoodsCategory> children = childCategories.get(category.getParentId());
            if (CollectionUtils.isNotEmpty(children)) {
                boolean flag = false;
                for (GoodsCategory tmp : children) {
                    if (category.getId() == tmp.getId()) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    children.add(category);
                }
            } else {
                children = new ArrayList<>();
                children.add(category);
                childCategories.put(category.getParentId(), children);
            }
        }
    }

    /**
     * A listed entry survives only if some cached goods item has its id as getCategId; child ids
     * are not checked. For example, with goods in categories 3 and 3 and entries 3 and 8, entry 8
     * and its child list are removed, while the -1000 entry always stays.
     */
    public void removeEmptyCategories() {
        List<GoodsCategory> undetermined = new ArrayList<>();
        boolean flag;
        for (GoodsCategory category : categories) {
            flag = false;
            for (GoodsDao dao : goods) {
                if (category.getId() == dao.getCategId()) {
                    flag = true;
                    break;
                }
            }
            if (!flag && category.getId() != -1000) {
                undetermined.add(category);
            }
        }
        if (CollectionUtils.isNotEmpty(undetermined)) {
            // Entries are collected first and removed afterwards, because removing from categories
            // while the for-each loop walks it would throw ConcurrentModificationException.
            categories.removeAll(undetermined);
            for (GoodsCategory category : undetermined) {
                childCategories.remove(category.getId());
            }
        }
    }

    public void loadGoods(int supplierId) {
        api.listGoods(supplierId)
                .compose(RxSchedulers.<SupplierGoodsBean>applySchedulers())
                .subscribe(new ApiCallSubscriber(context, "", new ResultCallback<SupplierGoodsBean>() {
                    @Override
                    public void onSuccess(SupplierGoodsBean result) {
                        if (result.isSuccess()) {
                            handleGoods(result);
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
     * A catId1 of -1 shows the whole cached list. Otherwise a non-zero catId2 requires both top
     * and child ids to match, while a catId2 of 0 matches on the top id alone; for example, (4, 0)
     * keeps every item with getCategId 4, and (4, 9) keeps only those that also have child id 9.
     */
    public void filterGoods(int catId1, int catId2) {
        if (catId1 == -1) {
            view.showGoods(goods);
        } else {
            List<GoodsDao> filter = new ArrayList<>();
            if (catId2 != 0) {
                for (GoodsDao dao : goods) {
                    if (catId1 == dao.getCategId() && catId2 == dao.getCategChildId()) {
                        filter.add(dao);
                    }
                }
            } else {
                for (GoodsDao dao : goods) {
                    if (catId1 == dao.getCategId()) {
                        filter.add(dao);
                    }
                }
            }
            view.showGoods(filter);
        }
    }

    /**
     * Changes only the first cached item with that goods id and stores the cost as the given
     * string; nothing is sent to the server or the view.
     */
    public void updateCost(int goodsId, String cost) {
        for (GoodsDao dao : goods) {
            if (goodsId == dao.getGoodsId()) {
                dao.setCost(cost);
                break;
            }
        }
    }

    /**
     * Collects each item's top and child category ids, looks them up in the local category
     * repository and merges the results into all three structures. The synthetic -1000 entry is
     * added only when categories is still empty.
     */
    public void addCategories(List<GoodsDao> list) {
        if (CollectionUtils.isEmpty(categories)) {
            categories.add(new GoodsCategory(-1000, 0, list.size(), "全部分类", 0));
        }
        List<Integer> ids = new ArrayList<>();
        for (GoodsDao dao : list) {
            // Both ids of every item are added, duplicates included, before the single findByIds
            // lookup.
            ids.add(dao.getCategId());
            ids.add(dao.getCategChildId());
        }
        List<GoodsCategory> tmp = categoryRepo.findByIds(ids);
        if (CollectionUtils.isNotEmpty(tmp)) {
            for (GoodsCategory category : tmp) {
                addTopCategory(category);
                addChildCategory(category);
                categoryById.put(category.getId(), category);
            }
        }
    }

    /**
     * 移除商品
     *
     * @param goodsId 商品id
     */
    public void removeGoods(int goodsId) {
        // Only the first match is removed; removeEmptyCategories then runs even when no item
        // matched.
        GoodsDao item = null;
        for (GoodsDao dao : goods) {
            if (goodsId == dao.getGoodsId()) {
                item = dao;
                break;
            }
        }
        if (item != null) {
            goods.remove(item);
        }
        removeEmptyCategories();
    }

    /**
     * The first batch becomes the list itself; later batches append only items whose barcode
     * matches no existing item. Every adopted item gets goodsId copied from id.
     */
    public void mergeGoods(List<GoodsDao> list) {
        if (CollectionUtils.isEmpty(goods)) {
            for (GoodsDao dao : list) {
                dao.setGoodsId(dao.getId());
            }
            // The caller's list becomes the cached list itself, so later additions and removals
            // here change that same list object.
            goods = list;
        } else {
            List<GoodsDao> unmerged = new ArrayList<>();
            boolean flag;
            for (GoodsDao dao : list) {
                flag = false;
                for (GoodsDao tmp : goods) {
                    if (dao.getBarcode() == tmp.getBarcode()) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    dao.setGoodsId(dao.getId());
                    unmerged.add(dao);
                }
            }
            goods.addAll(unmerged);
        }
        // Categories are looked up for every incoming item, including those skipped as already
        // present, and the view is then refreshed with the shared structures.
        addCategories(list);
        view.showCategories(categories, childCategories, categoryById);
    }
}
