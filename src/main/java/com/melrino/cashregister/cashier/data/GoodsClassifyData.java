/*
 * Splits a flat category list into top-level groups and their direct children at construction.
 * builder puts a synthetic 全部分类 entry first, then adds every non-null category whose parent id is
 * 0. It maps each group's id to the categories whose parent id equals that id. A null or empty
 * input leaves both collections empty. The getters return the internal collections themselves.
 */
package com.melrino.cashregister.cashier.data;

import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsClassifyData {


    private List<GoodsCategory> all ;

    private List<GoodsCategory> groupList = new ArrayList<>();



    private Map<Integer, List<GoodsCategory>> sonsMap = new HashMap<>();

    public GoodsClassifyData(List<GoodsCategory> all){
        this.all = all;
        builder();
    }

    private void builder(){
        if(!CollectionUtils.isEmpty(all)){
            // Example: for A(id 1, parent 0), B(id 5, parent 1) and C(id 2, parent 0), the groups
            // become [全部分类, A, C] and the map holds 1→[B] and 2→[], plus an entry for the
            // synthetic group.
            groupList.add(new GoodsCategory(-1000, 0, 0, "全部分类", 0));
            //section
            for (GoodsCategory categoryDao : all) {
                if(categoryDao == null){continue;}
                if(categoryDao.getParentId() == 0){
                    groupList.add(categoryDao);
                }
            }
            if(CollectionUtils.isNotEmpty(groupList)){

                for (GoodsCategory category : groupList) {
                    // A group whose parent id and id are both 0 gets no map entry.
                    if(category.getParentId() == 0 && category.getId() == 0){continue;}
                    List<GoodsCategory> CategoryDaoList = new ArrayList<>();
                    for (GoodsCategory goodsCategory : all) {
                        if(goodsCategory == null){continue;}
                        if(goodsCategory.getParentId() == category.getId()){
                            CategoryDaoList.add(goodsCategory);
                        }
                    }
                    // Groups that share an id write the same key, and the later list replaces the
                    // earlier one.
                    sonsMap.put(category.getId(), CategoryDaoList);
                }
            }
        }
    }

    public List<GoodsCategory> getGroupsList() {
        return groupList;
    }

    public Map<Integer, List<GoodsCategory>> getSonsMap() {
        return sonsMap;
    }
}
