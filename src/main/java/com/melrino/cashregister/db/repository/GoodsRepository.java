/*
 * Queries and edits goods records through a greenDAO data access object, and uses the category
 * repository to turn the category ids held by goods into category objects. Each goods item has a
 * parent category id, a child category id where 0 selects the parent-only queries, an on-sell flag
 * and a type such as NORMAL or WEIGH. Paged queries turn a one-based page number into an offset
 * and limit. Updates and deletes first find a record by its goods id, then act on its stored
 * primary key _id.
 */
package com.melrino.cashregister.db.repository;

import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.GoodsDaoDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class GoodsRepository {

    private GoodsDaoDao goodsDao;

    private GoodsCategoryRepository categoryRepository;

    /**
     * The category repository is used here only to resolve category ids collected from goods.
     */
    public GoodsRepository(GoodsDaoDao goodsDao, GoodsCategoryRepository categoryRepository) {
        this.goodsDao = goodsDao;
        this.categoryRepository = categoryRepository;
    }

    public GoodsDao findByBarcodeAndOnsell(long barcode, int onsell) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        // Both conditions must hold; limit(1) keeps unique() to at most one row when several goods
        // share the barcode.
        Query<GoodsDao> query = builder.where(builder.and(GoodsDaoDao.Properties.Onsell.eq(onsell), GoodsDaoDao.Properties.Barcode.eq(barcode))).limit(1).build();
        return query.unique();
    }

    public GoodsDao findByBarcode(String barcode){
        Query<GoodsDao> query = goodsDao.queryBuilder()
                .where(GoodsDaoDao.Properties.Barcode.eq(barcode))
                .limit(1)
                .build();
        return query.unique();
    }

    public List<GoodsCategory> findOnSellCategories() {
        List<GoodsCategory> result = new ArrayList<>();
        List<GoodsDao> goodsDaos = findByOnsell(1);
        if(!CollectionUtils.isEmpty(goodsDaos)) {
            // The child and parent category ids of every on-sell normal goods item go into one
            // set, so a category shared by many goods is fetched once; ids with no stored category
            // are dropped, and the result follows set iteration order, not priority.
            Set<Integer> idSet = new HashSet<>();
            for (GoodsDao goods : goodsDaos) {
                idSet.add(goods.getCategChildId());
                idSet.add(goods.getCategId());
            }

            if (idSet.size() > 0) {
                for (Integer categoryId : idSet) {
                    GoodsCategory category = categoryRepository.getById(categoryId);
                    if (null != category)
                        result.add(category);
                }
            }
        }
        return result;
    }

    public List<GoodsDao> findByOnsell(int onsell) {
        // Only NORMAL goods with the given on-sell state, ordered by barcode; findOnSellCategories
        // passes 1.
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        return builder.where(builder.and(GoodsDaoDao.Properties.GoodsType.eq("NORMAL"),
                GoodsDaoDao.Properties.Onsell.eq(onsell)))
                .orderAsc(GoodsDaoDao.Properties.Barcode)
                .list();
    }

    public List<GoodsDao> findPage(int page, int pageSize){
        if (page > 0 && pageSize > 0) {
            QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
            // Page is one-based: page 3 with pageSize 20 skips 40 rows and returns rows 41 to 60.
            List<GoodsDao> result = builder.offset((page-1)*pageSize).limit(pageSize).list();
            return result;
        }
        // Null, not an empty list, signals a non-positive page or size, so callers must check for
        // it.
        return null;
    }

    public List<GoodsDao> findPageByOnsell(int onsell, int page, int pageSize){
        if (page > 0 && pageSize > 0) {
            QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
            List<GoodsDao> result = builder
                    .where(GoodsDaoDao.Properties.Onsell.eq(onsell)).offset((page-1)*pageSize).limit(pageSize).list();
            return result;
        }
        return null;
    }

    public List<GoodsDao> findPageByCategory(int categId, int categChildId,int page, int pageSize) {
        // Stays null when page or pageSize is not positive.
        List<GoodsDao> result = null;
        if (page > 0 && pageSize > 0) {
            QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
            // A nonzero child id narrows the match to that subcategory; with 0 only the parent id
            // is matched, so categId 5 returns every goods item whose parent category is 5,
            // whatever its child id.
            builder = categChildId != 0 ? builder.where(
                builder.and(
                        GoodsDaoDao.Properties.CategId.eq(categId),
                        GoodsDaoDao.Properties.CategChildId.eq(categChildId))) : builder.where(
                    GoodsDaoDao.Properties.CategId.eq(categId));

            result = builder.offset((page-1)*pageSize).limit(pageSize).list();
        }
        return result;
    }

    public List<GoodsDao> findPageByOnsellAndCategory(int page,int pageSize, int categId, int categChildId, int onsellState) {
        // Unlike the other paged queries, page and pageSize are not checked here, and the on-sell
        // state is compared as a string.
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        builder = (categChildId != 0) ? builder.where(
                   builder.and(
                           GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                           GoodsDaoDao.Properties.CategId.eq(categId),
                           GoodsDaoDao.Properties.CategChildId.eq(categChildId))) : builder.where(
                   builder.and(
                           GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                           GoodsDaoDao.Properties.CategId.eq(categId)));
        return  builder.offset((page-1)*pageSize).limit(pageSize)
                .list();
    }

    public List<GoodsDao> findPageByTypeAndCategory(int categId, int categChildId, int onsellState, String type) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();

        // Same category rule as findPageByCategory, plus a goods type filter; no offset or limit
        // is applied, so every match is returned, sorted by barcode.
        List<GoodsDao> result = categChildId != 0 ? builder.where(builder.and(GoodsDaoDao
                .Properties.GoodsType.eq(type), GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                GoodsDaoDao.Properties.CategId.eq(categId),GoodsDaoDao.Properties
                        .CategChildId.eq(categChildId))).orderAsc(GoodsDaoDao.Properties.Barcode)
                .list() : builder.where(builder.and(GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                GoodsDaoDao.Properties.GoodsType.eq(type),GoodsDaoDao.Properties.CategId.eq(categId)))
                .orderAsc(GoodsDaoDao.Properties.Barcode).list();
        return result;
    }

    public List<GoodsDao> searchByOnsell(String input, int onsellState) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        // Passing several conditions to where ANDs them, so results must have the given on-sell
        // state and contain input in name or barcode; any % or _ in input acts as a LIKE wildcard.
        builder.where(GoodsDaoDao.Properties.Onsell.eq(onsellState),
                    builder.or(GoodsDaoDao.Properties.Name.like("%" + input + "%"),
                    GoodsDaoDao.Properties.Barcode.like("%" + input + "%")));
        return builder.list();
    }

    public List<GoodsDao> searchPage(String input, int page, int pageSize) {
        // Null when page or pageSize is not positive; otherwise a one-based page of name or
        // barcode matches.
        List<GoodsDao> result = null;
        if (page > 0 && pageSize > 0) {
            QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
            // Search matches name or barcode regardless of on-sell state
            builder.where(builder.or(
                    GoodsDaoDao.Properties.Name.like("%" + input + "%"),
                    GoodsDaoDao.Properties.Barcode.like("%" + input + "%")
            ));
            result = builder.offset((page-1)*pageSize).limit(pageSize).list();
        }
        return result;
    }

    public void insert(GoodsDao goods) {
        goodsDao.insert(goods);
    }

    public void updateOnsell(List<Integer> ids, int onsell) {
        // One lookup and one update per id; ids with no stored goods are skipped.
        for (int i = 0; i < ids.size(); i ++) {
            GoodsDao goods = goodsDao.queryBuilder().where(GoodsDaoDao.Properties.Id.eq(ids.get(i))).limit(1).unique();
            if (goods != null) {
                goods.setOnsell(onsell);
                goodsDao.update(goods);
            }
        }
    }

    public GoodsDao findWeighByBarcode(long barcode, int onsell) {
        // Barcode 0 returns null without querying.
        if (barcode == 0) {
            return null;
        }

        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        // Only WEIGH goods with the given on-sell state can match; limit(1) keeps unique() to one
        // row.
        Query<GoodsDao> query = builder.where(
                builder.and(
                        GoodsDaoDao.Properties.Onsell.eq(onsell),
                        GoodsDaoDao.Properties.GoodsType.eq("WEIGH"),
                        GoodsDaoDao.Properties.Barcode.eq(barcode)
                )).limit(1).build();
        return query.unique();
    }

    /**
     * Same set-based collection as findOnSellCategories, but drawn from on-sell WEIGH goods.
     */
    public List<GoodsCategory> findWeighCategories() {
        List<GoodsCategory> result = new ArrayList<>();
        List<GoodsDao> weighGoods = findWeighByOnsell(1);
        if(!CollectionUtils.isEmpty(weighGoods)) {
            Set<Integer> idSet = new HashSet<>();
            for (GoodsDao goods : weighGoods) {
                idSet.add(goods.getCategChildId());
                idSet.add(goods.getCategId());
            }

            if (idSet.size() > 0) {
                for (Integer categoryId : idSet) {
                    GoodsCategory category = categoryRepository.getById(categoryId);
                    if (null != category)
                        result.add(category);
                }
            }
        }
        return result;
    }

    /**
     * Ordered by barcode; findWeighCategories passes 1.
     */
    public List<GoodsDao> findWeighByOnsell(int onsell) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        return builder.where(builder.and(GoodsDaoDao.Properties.GoodsType.eq("WEIGH"),
                GoodsDaoDao.Properties.Onsell.eq(onsell)))
                .orderAsc(GoodsDaoDao.Properties.Barcode)
                .list();
    }

    public List<GoodsDao> findByCategory(int categId, int categChildId) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();

        // A zero child id matches on the parent only, otherwise on both ids; no paging or ordering
        // is applied.
        return categChildId != 0 ? builder.where(
                builder.and(
                        GoodsDaoDao.Properties.CategId.eq(categId),
                        GoodsDaoDao.Properties.CategChildId.eq(categChildId))).list() : builder.where(
                        GoodsDaoDao.Properties.CategId.eq(categId)).list();
    }

    public List<GoodsDao> findPageNormalByCategory(int categId,int categChildId, int onsellState) {

        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();

        // Same category rule, restricted to NORMAL goods with the given on-sell state compared as
        // a string; every match is returned without paging.
        return categChildId != 0 ? builder.where(
                builder.and(
                        GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                        GoodsDaoDao.Properties.CategId.eq(categId),
                        GoodsDaoDao.Properties.GoodsType.eq("NORMAL"),
                        GoodsDaoDao.Properties.CategChildId.eq(categChildId))).list() : builder.where(
                builder.and(
                        GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsellState)),
                        GoodsDaoDao.Properties.GoodsType.eq("NORMAL"),
                        GoodsDaoDao.Properties.CategId.eq(categId))).list();
    }

    public void delete(GoodsDao goods) {
        // The goods id identifies the item, while deleteByKey needs the primary key _id; an
        // unknown id deletes nothing.
        GoodsDao dao = goodsDao.queryBuilder()
                .where(GoodsDaoDao.Properties.Id.eq(goods.getId()))
                .unique();
        if(dao != null){
            goodsDao.deleteByKey(dao.get_id());
        }
    }

    public List<GoodsDao> findAll() {
        return goodsDao.queryBuilder().list();
    }

    public List<GoodsDao> findAllByOnsell(int onsell) {
        return goodsDao.queryBuilder()
                .where(GoodsDaoDao.Properties.Onsell.eq(onsell))
                .list();
    }

    public void update(GoodsDao goods) {
        GoodsDao dao = goodsDao.queryBuilder()
                .where(GoodsDaoDao.Properties.Id.eq(goods.getId()))
                .limit(1)
                .unique();
        if (dao != null) {
            // Copying the stored _id onto the incoming object makes insertOrReplace overwrite that
            // row instead of inserting a new one; if no row has this goods id, nothing is written.
            goods.set_id(dao.get_id());
            goodsDao.insertOrReplace(goods);
        }
    }

    public List<GoodsDao> findNormalByOnsell(int onsell) {
        QueryBuilder<GoodsDao> builder = goodsDao.queryBuilder();
        // Matches NORMAL goods with the given on-sell state, unordered.
        return builder.where(
                builder.and(
                        GoodsDaoDao.Properties.Onsell.eq(String.valueOf(onsell)),
                        GoodsDaoDao.Properties.GoodsType.eq("NORMAL"))).list();
    }
}
