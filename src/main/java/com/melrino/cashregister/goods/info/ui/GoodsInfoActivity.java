/*
 * Shows a goods list beside an expandable category tree, with keyword search, paged load-more, a
 * detail dialog on item tap and a create dialog. onCreate asks the presenter for categories, and
 * showCategories fills the tree and then starts a goods load through goodsInfoAll, reloadGoods or
 * searchGoods, depending on the saved state. Category loads and searches both reset pageNumber to
 * 1 and clear goodsList before asking the presenter. showGoodsList appends each non-empty page and
 * advances pageNumber. The load-more handler reuses that pageNumber and picks a search or a
 * category load from the searching flag, so searching, categoryId and subCategoryId are state that
 * every loading path reads.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.adapter.GoodsInfoAdapter;
import com.melrino.cashregister.goods.info.presenter.GoodsListPresenter;
import com.melrino.cashregister.goods.info.ui.callback.GoodsInfoView;
import com.melrino.cashregister.goods.info.ui.dialog.GoodsCreateDialog;
import com.melrino.cashregister.goods.info.ui.dialog.GoodsDetailDialog;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品信息Activity
 */
public class GoodsInfoActivity extends BaseBackActivity implements GoodsInfoView {

    @BindView(R.id.et_title_search) EditText et_title_search;
    @BindView(R.id.toolbar_title_search) RelativeLayout toolbar_title_search;
    @BindView(R.id.toolbar_title_search_bt) Button toolbar_title_search_bt;
    @BindView(R.id.head_bar_more) TextView head_bar_more;
    @BindView(R.id.head_bar_title) TextView head_bar_title;
    @BindView(R.id.goods_info_all) LinearLayout goods_info_all;
    @BindView(R.id.goods_info) LinearLayout goods_info;
    @BindView(R.id.goods_info_exlv) ExpandableListView goods_info_exlv;
    @BindView(R.id.goods_info_list) ListView goods_info_lv;
    @BindView(R.id.page_default) LinearLayout page_default;
    @BindView(R.id.page_default_iv) SimpleDraweeView page_default_iv;
    @BindView(R.id.page_default_txt) TextView page_default_txt;
    @BindView(R.id.goods_info_empty) ViewEmptyView goods_shelves_empty;
    @BindView(R.id.goods_listview_container) LoadMoreListViewContainer goods_listview_container;
    @BindString(R.string.search_empty_text) String searchEmptyString;

    private GoodsListPresenter goodsInfoPresenter;
    private GoodsCategoryRepository goodsCategoryManager;

    private GoodsCategoryAdapter goodsCategoryAdapter;

    /**
     * -1 marks the "all goods" selection: reloadGoods checks it to colour goods_info_all, and
     * showCategories checks it to go through goodsInfoAll.
     */
    private int categoryId = -1;
    /**
     * 0 means no subcategory, as set by group clicks and by goodsInfoAll.
     */
    private int subCategoryId;
    /**
     * Empty until showCategories supplies the id-to-category map, which is passed to
     * GoodsInfoAdapter on every page.
     */
    private Map<Integer, GoodsCategory> categoryMap = Collections.emptyMap();
    /**
     * Set only by a search with a non-blank keyword, and cleared by reloadGoods and goodsInfoAll.
     * Load-more and showCategories branch on it.
     */
    private boolean searching = false;
    /**
     * Holds every page appended since the last reset to page 1; onActivityResult replaces entries
     * in it by list position.
     */
    private List<GoodsDao> goodsList = new ArrayList<>();
    private GoodsInfoAdapter goodsListAdapter;
    /**
     * Next page to request, counted from 1. Resets set it back to 1, and showGoodsList advances it
     * after each non-empty page.
     */
    private int pageNumber = 1;
    /**
     * A page of exactly this many items is read as "more may follow"; any shorter page ends
     * load-more.
     */
    private final int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        ButterKnife.bind(this);

        // The cast requires the application object to be a RegisterApplication. The repository
        // built here is later handed to the detail dialog.
        DaoSession daoSession = ((RegisterApplication) getApplicationContext()).getDaoSession();
        goodsCategoryManager = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());

        // Views and listeners are set up before goodsInfoPresenter is assigned, so nothing in
        // initViews or bindListeners may call the presenter during setup itself.
        initViews();
        bindListeners();

        goodsInfoPresenter = new GoodsListPresenter(this, this);
        // Categories are requested first, and showCategories then starts the first goods load.
        goodsInfoPresenter.loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every category change comes through here: restart at page 1 with an empty list, so the next
     * showGoodsList rebuilds the list from the first page.
     */
    private void reloadGoods(int categoryId, int subCategoryId) {
        // 重置页码与清空已显示数据
        pageNumber = 1;
        goodsList.clear();
        if (goodsListAdapter != null) {
            // The adapter is null until the first non-empty page reaches showGoodsList.
            goodsListAdapter.notifyDataSetChanged();
        }

        // 滚动到顶部
        goods_info_lv.smoothScrollToPosition(0);
        // 保存分类选择
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;

        // 切换分类后关闭搜索
        searching = false;
        // 清除焦点
        if (et_title_search.isCursorVisible()) {
            et_title_search.setCursorVisible(false);
            SoftInputHelper.hideSoftInput(et_title_search);
        }

        updateCategorySelection(this.categoryId, this.subCategoryId);

        // Only the -1 sentinel highlights the "all goods" row; any real category id greys it out.
        if (categoryId == -1) {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_all_goods_selected));
        } else {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_classify_group_unselected));
        }

        // The first page's result arrives in showGoodsList, which bumps pageNumber to 2 for the next
        // load-more.
        goodsInfoPresenter.loadGoods(this.categoryId, this.subCategoryId, pageNumber, pageSize);
    }

    /**
     * Pushes the chosen group and child ids to the tree adapter. searchGoods passes -1 and 0 to
     * clear the highlight. Before showCategories builds the adapter, this does nothing.
     */
    private void updateCategorySelection(int categoryId, int subCategoryId) {
        if (goodsCategoryAdapter != null) {
            // 更新选中状态
            goodsCategoryAdapter.setSelectedSonId(subCategoryId);
            goodsCategoryAdapter.setSelectedGroupId(categoryId);
            goodsCategoryAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        head_bar_title.setText("商品信息");
        head_bar_more.setText("新增商品");

        et_title_search.setHint("请输入商品名称或编码");
        et_title_search.setCursorVisible(false);
        toolbar_title_search.setVisibility(View.VISIBLE);
        toolbar_title_search_bt.setVisibility(View.VISIBLE);
        goods_shelves_empty.setHintTxt(searchEmptyString);
        // With this empty view, a list with no rows shows the search_empty_text hint instead.
        goods_info_lv.setEmptyView(goods_shelves_empty);

        // Returning false leaves normal touch handling to the EditText. This listener only brings
        // back the cursor that searches and category changes hide.
        et_title_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    et_title_search.setCursorVisible(true);// 再次点击显示光标
                }
                return false;
            }
        });
        
        et_title_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the current category, because reloadGoods sets
                // searching to false and restarts at page 1. Non-empty edits do nothing until
                // searchGoods runs.
                if (StringUtils.isEmpty(s)) {
                    reloadGoods(categoryId, subCategoryId);
                    SoftInputHelper.hideSoftInput(et_title_search);
                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

        });

        // After the first page, this handler is the only source of further pages. showGoodsList
        // reports back through loadMoreFinish whether more remain.
        goods_listview_container.setAutoLoadMore(true);
        goods_listview_container.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // Continues from the current pageNumber, which showGoodsList has already advanced
                // past the last page received: the search's next page while searching.
                if (searching) {
                    goodsInfoPresenter.searchGoods(et_title_search.getText().toString().trim(), pageNumber, pageSize);
                } else {
                    goodsInfoPresenter.loadGoods(categoryId, subCategoryId, pageNumber, pageSize);
                }
            }
        });
    }

    private void bindListeners() {
        // set group click listener
        goods_info_exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView requestCode, View v, int groupIndex, long id) {
                // Clicks on group 0 do nothing here. Any other group selects that category with
                // subcategory 0 and toggles its own expansion.
                if (groupIndex != 0) {
                    GoodsCategory category = goodsCategoryAdapter.getCategoryAt(groupIndex);
                    reloadGoods(category.getId(), 0);

                    if (requestCode.isGroupExpanded(groupIndex)) {
                        requestCode.collapseGroup(groupIndex);
                    } else {
                        requestCode.expandGroup(groupIndex);
                    }
                    goods_info_lv.clearChoices();
                }

                // Returning true marks the click as handled, so the list does not expand or
                // collapse by itself; the toggle above is the only one.
                return true;
            }
        });

        goods_info_exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long requestCode) {
                // The child gives the subcategory id and its group gives the parent id. For
                // example, a tap on child 2 of group 3 loads goods for group 3's id together with
                // that child's id.
                final GoodsCategory category = goodsCategoryAdapter.getSonAt(groupPos, childPos);
                final GoodsCategory category2 = goodsCategoryAdapter.getCategoryAt(groupPos);
                reloadGoods(category2.getId(), category.getId());

                return true;
            }
        });

        goods_info_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position travels with the id. showGoods forwards a position to
                // GoodsDetailDialog, and onActivityResult writes an edited item back using a
                // "position" extra.
                GoodsDao goodsDao = (GoodsDao) parent.getAdapter().getItem(position);
                goodsInfoPresenter.loadGoodsDetail("获取数据",goodsDao.getId(), position);
            }
        });

    }

    /**
     * Swaps the goods layout for the default page; showCategories swaps it back when categories
     * arrive.
     */
    @Override
    public void onCategoriesEmpty() {
        goods_info.setVisibility(View.GONE);
        page_default.setVisibility(View.VISIBLE);
    }

    /**
     * The repository and position are passed to the dialog unchanged.
     */
    @Override
    public void showGoods(GoodsDao goods, int position) {
        // 显示商品详情
        GoodsDetailDialog goodsDetailDialog = new GoodsDetailDialog(this, goods, goodsCategoryManager,position);
        goodsDetailDialog.show();
    }

    @Override
    public void showGoodsList(List<GoodsDao> goodsDaoList) {
        // An empty page, including an empty first page, leaves goodsList and pageNumber as they
        // are and reports loadMoreFinish(true, false) to the container.
        if (CollectionUtils.isEmpty(goodsDaoList)) {
            ToastUtils.showToast("没有更多", this);
            goods_listview_container.loadMoreFinish(true, false);
        } else {
            pageNumber++;
            // 分页的情况下, 加载的商品刚好是分页数目的情况
            boolean hasMore = goodsDaoList.size() == pageSize;
            goods_listview_container.loadMoreFinish(!hasMore, hasMore);

            goodsList.addAll(goodsDaoList);

            // The adapter is built on the first non-empty page. Later pages pass the whole
            // accumulated list and the latest categoryMap.
            if (goodsListAdapter == null) {
                goodsListAdapter = new GoodsInfoAdapter(this, goodsList, categoryMap);
                goods_info_lv.setAdapter(goodsListAdapter);
            } else {
                goodsListAdapter.updateData(goodsList, categoryMap);
            }
        }
    }

    @Override
    public void showCategories(List<GoodsCategory> categories, Map<Integer, List<GoodsCategory>> sonsCategories, Map<Integer, GoodsCategory> categoryMap) {
        // 有分类, 显示首页商品, 分为全部和各个分类
        if (page_default.getVisibility() == View.VISIBLE) {
            et_title_search.setText("");
            toolbar_title_search.setVisibility(View.VISIBLE);
            toolbar_title_search_bt.setVisibility(View.VISIBLE);
            goods_info.setVisibility(View.VISIBLE);
            page_default.setVisibility(View.GONE);
        }

        // The tree adapter is created on the first call and refreshed in place afterwards, since
        // onActivityResult can call loadCategories again.
        if (goodsCategoryAdapter == null) {
            goodsCategoryAdapter = new GoodsCategoryAdapter(true, this, categories, sonsCategories);
            goods_info_exlv.setAdapter(goodsCategoryAdapter);
        } else {
            goodsCategoryAdapter.setData(categories, sonsCategories);
        }

        this.categoryMap = categoryMap;

        // 加载商品
        if (searching) {
            searchGoods();
        } else if (categoryId == -1) {
            // performClick reaches goodsInfoAll through its click listener, which resets searching
            // and both ids before reloading.
            goods_info_all.performClick();
        } else {
            reloadGoods(categoryId, subCategoryId);
        }
    }

    @OnClick(R.id.head_bar_more)
    void addGoods() {
        GoodsCreateDialog goodsCreateDialog = new GoodsCreateDialog(this);
        goodsCreateDialog.show();
    }

    /**
     * updateData receives null rather than an empty list. If no page has arrived yet, there is no
     * adapter and nothing changes.
     */
    @Override
    public void onGoodsEmpty() {
        if (goodsListAdapter != null) {
            goodsListAdapter.updateData(null, categoryMap);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Null or whitespace-only messages are dropped without a toast.
        if (StringUtils.isNotBlank(msg)) {
            ToastUtils.showToast(msg, this);
        }
    }

    @Override
    public void onKeyInput(String key) {
        // The base class sees the key first. A non-blank key then fills the search box, puts the
        // cursor at its end and runs the same search as the button.
        super.onKeyInput(key);

        if (StringUtils.isNotBlank(key)) {
            // 将关键字填入搜索框
            et_title_search.setText(key);
            et_title_search.setSelection(key.length());
            // 搜索
            searchGoods();
        }
    }

    @OnClick(R.id.goods_info_all)
    void goodsInfoAll() {
        // Returns to the -1 "all goods" sentinel with no subcategory. showCategories also arrives
        // here through performClick.
        searching = false;
        categoryId = -1;
        subCategoryId = 0;
        reloadGoods(categoryId, subCategoryId);
    }

    @OnClick(R.id.toolbar_title_search_bt)
    void searchGoods() {
        // The keyword is trimmed, so input of only spaces counts as empty: it shows a toast and
        // changes no state.
        String keyword = et_title_search.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索内容", this);
        } else {
            // 标记搜索状态
            searching = true;
            // 清除焦点
            et_title_search.setCursorVisible(false);
            SoftInputHelper.hideSoftInput(et_title_search);

            // This is the same reset as reloadGoods, but categoryId and subCategoryId are kept and
            // only the tree highlight is cleared. Emptying the search box later therefore reloads
            // the category chosen before the search.
            pageNumber = 1;
            goodsList.clear();
            if (goodsListAdapter != null) {
                goodsListAdapter.notifyDataSetChanged();
            }
            // 标记显示所有分类（结束搜索后）
            updateCategorySelection(-1, 0);
            goods_info_lv.clearChoices();
            goodsInfoPresenter.searchGoods(keyword, pageNumber, pageSize);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code TYPE_PACKAGE with result code TYPE_COMBO carries one edited item. Any other
        // combination reloads categories, and through showCategories the goods as well.
        if (requestCode == GoodsType.TYPE_PACKAGE && resultCode == GoodsType.TYPE_COMBO) {
            //处理修改商品结果
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                GoodsDao newGoods = data.getParcelableExtra("goods");
                if (position != -1) {
                    // Expects position to still index goodsList and goodsListAdapter to exist. The
                    // list then scrolls to the replaced row.
                    goodsList.set(position, newGoods);
                    goodsListAdapter.notifyDataSetChanged();
                    goods_info_lv.setSelection(position);
                }
            }

            goods_info_lv.clearChoices();
        } else {
            goodsInfoPresenter.loadCategories();
            // RESULT_OK and TYPE_WEIGHT only clear the list's checked items; the reload above runs
            // in every case.
            if (resultCode == RESULT_OK) {
                goods_info_lv.clearChoices();
            }

            if (resultCode == GoodsType.TYPE_WEIGHT) {
                goods_info_lv.clearChoices();
            }
        }
    }
}
