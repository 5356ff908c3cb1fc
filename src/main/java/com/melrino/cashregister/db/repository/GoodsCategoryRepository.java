/*
 * Reads and writes goods categories through a greenDAO data access object passed in at
 * construction. Categories form a two-level tree where parentId 0 marks a root. The list queries
 * sort by priority and fill in each root's child count by calling findChildren once per root.
 * findChildren also keeps its latest result in a shared field, so after a listing call that field
 * holds the children of the last root visited. Deletes find a row by its category id and then
 * remove it by its stored primary key.
 */
package com.melrino.cashregister.db.repository;

import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class GoodsCategoryRepository {

    private GoodsCategoryDao categoryDao;

    // Children loaded by the most recent findChildren call
    private List<GoodsCategory> lastChildren = Collections.emptyList();

    public GoodsCategoryRepository(GoodsCategoryDao categoryDao) {
        this.categoryDao = categoryDao;
    }

    public GoodsCategory getById(int categoryId) {
        return categoryDao.queryBuilder()
                .where(GoodsCategoryDao.Properties.Id.eq(categoryId))
                .limit(1)
                .unique();
    }

    public List<GoodsCategory> findAllWithChildCount() {
        // Children keep whatever child count they already carried; only roots are recounted below,
        // at one extra query per root.
        List<GoodsCategory> result = categoryDao.queryBuilder().orderAsc(GoodsCategoryDao.Properties.Priority).list();
        if (CollectionUtils.isNotEmpty(result)) {
            for (GoodsCategory category : result) {
                if (category.getParentId() == 0) {
                    category.setChildCount(findChildren(category.getId()).size());
                }
            }
        }
        return result;
    }

    public List<GoodsCategory> findByIds(List<Integer> ids) {
        StringBuilder builder = new StringBuilder();
        // -200 pads the list so it is never empty and has no trailing comma
        builder.append("id in (-200,");
        for (Integer id : ids) {
            builder.append(id.intValue() + ",");
        }
        builder.append("-200)");
        // With ids [3, 7] the clause becomes id in (-200,3,7,-200); an empty list gives id in
        // (-200,-200).
        return categoryDao.queryBuilder().where(new WhereCondition.StringCondition(builder.toString())).list();
    }

    public void insert(GoodsCategory category) {
        categoryDao.insert(category);
    }

    /**
     * Issues one lookup and one update per map entry, where each entry maps a category id to its
     * new priority.
     */
    public void updatePriorities(Map<Integer, Integer> categoryIdPriorities) {
        for (Map.Entry<Integer, Integer> priority : categoryIdPriorities.entrySet()) {
            GoodsCategory category = categoryDao.queryBuilder()
                    .where(GoodsCategoryDao.Properties.Id.eq(priority.getKey())).unique();
            category.setPriority(priority.getValue());
            categoryDao.update(category);
        }
    }

    public GoodsCategory findById(int categoryId) {
        return categoryDao.queryBuilder()
                .where(GoodsCategoryDao.Properties.Id.eq(categoryId))
                .limit(1)
                .unique();
    }


    public List<GoodsCategory> findRootCategories() {
        List<GoodsCategory> result = categoryDao.queryBuilder()
                .where(GoodsCategoryDao.Properties.ParentId.eq(0))
                .orderAsc(GoodsCategoryDao.Properties.Priority)
                .list();

        if (CollectionUtils.isNotEmpty(result)) {
            for (GoodsCategory category : result) {
                // Every row from this query has parentId 0, so each root gets its child count.
                if (category.getParentId() == 0) {
                    category.setChildCount(findChildren(category.getId()).size());
                }
            }
        }
        return result;
    }

    public void insertOrReplace(GoodsCategory category) {
        categoryDao.insertOrReplace(category);
    }

    public List<GoodsCategory> findChildren(int categoryId) {
        // Id 0 is the root marker, so no children are looked up for it; this early return leaves
        // lastChildren unchanged.
        if (categoryId == 0) {
            return new ArrayList<>();
        }

        // The returned list is the same object stored in lastChildren.
        lastChildren = categoryDao.queryBuilder()
                .where(GoodsCategoryDao.Properties.ParentId.eq(categoryId))
                .orderAsc(GoodsCategoryDao.Properties.Priority)
                .list();
        return lastChildren;
    }

    public void deleteCategory(GoodsCategory goods) {
        // Matching is by category id, but deleteByKey needs the row's primary key _id, hence the
        // lookup; an unknown id deletes nothing.
        GoodsCategory dao = categoryDao.queryBuilder()
                .where(GoodsCategoryDao.Properties.Id.eq(goods.getId()))
                .unique();

        if(dao != null){
            categoryDao.deleteByKey(dao.get_id());
        }
    }

    public void saveOrUpdate(GoodsCategory goodsDao) {
        categoryDao.insertOrReplace(goodsDao);
    }
}
