/*
 * Lists the goods on sale under a two-level category tree and lets the user check goods and take
 * them off the shelf. A category click, the all-goods row or a search each resets paging and the
 * checked set, then asks ShelfPresenter for data. The results come back through the
 * SellActivityView methods this class implements, which append pages to goodsList and pass it,
 * with checkedGoods, to ShelfGoodsAdapter. goodsList, checkedGoods and selectedIds are shared by
 * the click handlers, the check-all logic and the shelf update. pullShelves records the checked
 * ids, and clearMember later applies the new state off the main thread, then prunes the list on
 * it.
 */
package com.melrino.cashregister.goods.shelves.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import butterknife.OnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.shelves.adapter.ShelfGoodsAdapter;
import com.melrino.cashregister.goods.shelves.presenter.ShelfPresenter;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;
import com.melrino.cashregister.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品下架页面
 */
public class SellActivity extends BaseBackActivity implements SellActivityView {
    /**
     * 显示虚拟键盘进行搜索的输入控件
     */
    @BindView(R.id.et_title_search)
    EditText et_title_search;
    /**
     * 点击搜索按钮显示虚拟键盘进行搜索的控件
     */
    @BindView(R.id.toolbar_title_search)
    RelativeLayout toolbar_title_search;
    /**
     * 搜索
     */
    @BindView(R.id.toolbar_title_search_bt)
    Button toolbar_title_search_bt;
    /**
     * 页面的标题
     */
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    /**
     * 可展开的层次结构商品列表
     */
    @BindView(R.id.goods_shelves_exlv)
    ExpandableListView goods_shelves_exlv;
    /**
     * 商品列表的外层
     */
    @BindView(R.id.loadMoreListViewContainer)
    LoadMoreListViewContainer loadMoreListViewContainer;
    /**
     * 商品列表
     */
    @BindView(R.id.goods_shelves_info_lv)
    ListView goods_shelves_info_lv;
    /**
     * 整个商品列表显示的外层控件
     */
    @BindView(R.id.goods_shelves_info)
    LinearLayout goods_shelves_info;
    /**
     * 全选checkbox
     */
    @BindView(R.id.shelve_or_check_all)
    CheckBox shelve_or_check_all;

    /**
     * 全部商品的显示
     */
    @BindView(R.id.goods_shelves_all)
    LinearLayout goods_shelves_all;
    /**
     * 默认显示的页面
     */
    @BindView(R.id.page_default)
    LinearLayout page_default;
    /**
     * 默认页面的显示图标
     */
    @BindView(R.id.page_default_iv)
    SimpleDraweeView page_default_iv;
    /**
     * 默认页面的显示文字
     */
    @BindView(R.id.page_default_txt)
    TextView page_default_txt;

    /**
     * 下架按钮的Layout
     */
    @BindView(R.id.shelve_or_no_layout)
    RelativeLayout shelve_or_no_layout;
    /**
     * 下架按钮
     */
    @BindView(R.id.shelve_or_no_button)
    Button shelve_or_no_button;

    /**
     * 搜索商品为空时的显示
     */
    @BindView(R.id.goods_shelves_empty)
    ViewEmptyView goods_shelves_empty;

    /**
     * Filled from the find_empty_text resource by the generated binding, and shown as the hint of
     * the empty-search view.
     */
    @BindString(R.string.find_empty_text)
    String searchEmptyString;
    /**
     * 显示更多
     */
    @BindView(R.id.head_bar_more)
    TextView head_bar_more;

    /**
     * 选中的SonCategory
     */
    protected int selectedChildId;
    /**
     * 选中的GroupCategory
     */
    protected int selectedGroupId = -1;

    /**
     * 标识当前是搜索状态
     */
    protected boolean isSearching = false;
    /**
     * 商品数据集合
     */
    protected List<GoodsDao> goodsList = new ArrayList<>();
    /**
     * 缓存将要下架的goods的ID
     */
    protected List<Integer> selectedIds = new ArrayList<>();
    /**
     * 商品类目的集合
     */
    protected Map<Integer, GoodsCategory> categoryMap = Collections.emptyMap();
    /**
     * 被选中的商品
     */
    protected Map<Integer, GoodsDao> checkedGoods = new HashMap<>();

    /**
     * 商品列表的分页
     */
    protected int pageNo = 1;
    /**
     * Page size for category loads; each load-more asks for page pageNo of this many goods.
     */
    protected int pageSize = 10;
    /**
     * 商品上下架类型:下架为1，其他为上架
     */
    protected int shelveType = 1;
    /**
     * 是否要进行上架全选操作
     */
    protected boolean pendingSelectAll = false;
    /**
     * 当前列表显示的是搜索结果
     */
    private boolean showingSearch = false;

    /**
     * Created on the first showCategories call and reused after that; refreshAdapter does nothing
     * while this is still null.
     */
    protected GoodsCategoryAdapter categoryAdapter;
    /**
     * Created by the first showGoods call and afterwards refreshed only through updateData, so it
     * keeps using the goodsList and checkedGoods objects this class edits.
     */
    protected ShelfGoodsAdapter shelvesAdapter;
    /**
     * Built the first time clearMember runs, reused for every later update, and dismissed in
     * onDestroy if still showing.
     */
    protected ProgressDialog loadingDialog;

    protected ShelfPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelves_no);
        // Views must be bound before the presenter and initViews use them, because initViews
        // starts the category load whose result touches the bound views.
        ButterKnife.bind(this);
        presenter = new ShelfPresenter(this, this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        selectedIds.clear();
        goodsList.clear();
        checkedGoods.clear();
    }

    protected void initViews() {
        head_bar_title.setText("在售商品");// 标题
        shelve_or_no_button.setText("下架");// 下架

        et_title_search.setHint("请输入商品名称或编码");// 搜索框

        goods_shelves_empty.setHintTxt(searchEmptyString);// 搜索商品为空时画面的显示

        // The list switches to goods_shelves_empty whenever its adapter has no rows.
        goods_shelves_info_lv.setEmptyView(goods_shelves_empty);

        loadMoreListViewContainer.setAutoLoadMore(true);// 商品分页加载

        // The category result then drives the first goods load through showCategories.
        presenter.loadCategories();// 加载商品的分类

        setupExpandListeners();// 商品分类选中

        et_title_search.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press shows the cursor; returning false leaves focus and keyboard
                // handling to the EditText.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_title_search.setCursorVisible(true);// 竖线
                }
                return false;
            }
        });

        // 搜索框被清空时重新加载当前类目的商品
        et_title_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // StringUtils.isEmpty is true for null or length 0, so whitespace alone does not
                // trigger a reload. isSearching makes the next showGoods clear goodsList before
                // appending; the current category then reloads from page 1.
                if (StringUtils.isEmpty(s)) {
                    isSearching = true;
                    reloadGoods(selectedGroupId, selectedChildId);
                    SoftInputHelper.hideSoftInput(et_title_search);
                }
            }
        });

        // 设置上架或下架商品的全选
        shelve_or_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is its new state.
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                checkAll(isChecked);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // Search results are not paged, so there is nothing more to load for them.
                if (showingSearch) {
                    loadMoreListViewContainer.loadMoreFinish(false, false);
                    return;
                }
                // showGoods has advanced pageNo, so this requests the next page: after page 1
                // arrives pageNo is 2.
                updateSelection(pageNo, pageSize, selectedGroupId, selectedChildId);
            }
        });
    }

    /**
     * 加载指定类目的商品
     *
     * @param pageNo   页码
     * @param pageSize 每页的记录数
     */
    private void updateSelection(int pageNo, int pageSize, int groupId, int childId) {
        // Check-all is set from the lists as they stand before the request: 4 loaded and 4 checked
        // ticks it, and an empty list always leaves it unticked.
        if (checkedGoods.size() == goodsList.size() && goodsList.size() != 0) {
            shelve_or_check_all.setChecked(true);
        } else {
            shelve_or_check_all.setChecked(false);
        }

        // Stored so later load-more calls and showCategories reuse this category.
        selectedGroupId = groupId;
        selectedChildId = childId;

        // 改变头部 “ 全部商品”的背景色
        if (groupId == -1) {
            // Group id -1 stands for the all-goods row, which is highlighted in that case.
            goods_shelves_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_classify_group_selected));
        } else {
            goods_shelves_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_classify_group_unselected));
        }
        // 刷新类目的选中状态
        refreshAdapter(selectedGroupId, selectedChildId);

        // Asks for page pageNo of the selected category, filtered by shelveType.
        presenter.filterGoods(pageNo, pageSize, selectedGroupId, selectedChildId, shelveType);
    }

    /**
     * 刷新adapter
     *
     * @param groupId 选中的GroupCategoryId
     * @param childId 选中的SonCategoryId
     */
    private void refreshAdapter(int groupId, int childId) {
        // With no categories shown there is no adapter and no selection to redraw.
        if (categoryAdapter == null) {
            return;
        }
        // Only the adapter's highlight changes here; the goods load is started separately in
        // updateSelection.
        categoryAdapter.setSelectedSonId(childId);
        categoryAdapter.setSelectedGroupId(groupId);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * 设置展开商品分类选中监听
     */
    private void setupExpandListeners() {
        // 展开
        goods_shelves_exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // 展开头部
            @Override
            public boolean onGroupClick(ExpandableListView adapterView, View view, int position, long l) {
                // 第一项不响应点击
                if (position != 0) {
                    GoodsCategory item = categoryAdapter.getCategoryAt(position);
                    selectedGroupId = item.getId();
                    // Child id 0 loads the whole group with no subcategory chosen.
                    reloadGoods(item.getId(), 0);
                    // The group is expanded or collapsed by hand because returning true below
                    // stops the list from doing it itself.
                    if (adapterView.isGroupExpanded(position)) {
                        adapterView.collapseGroup(position);
                    } else {
                        adapterView.expandGroup(position);
                    }
                }
                return true;
            }
        });

        // 点击二级类目
        goods_shelves_exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView adapterView, View view, int groupPos, int childPos, long position) {
                // Both ids are stored before reloading so the highlight and later pages follow
                // this subcategory.
                GoodsCategory sonCategory = categoryAdapter.getSonAt(groupPos, childPos);
                GoodsCategory parentCategory = categoryAdapter.getCategoryAt(groupPos);
                selectedGroupId = parentCategory.getId();
                selectedChildId = sonCategory.getId();
                reloadGoods(parentCategory.getId(), sonCategory.getId());
                return true;
            }

        });
    }


    @Override
    public void clearMember() {
        // 启动dialog，开始上架或下架
        if (loadingDialog == null) {
            // The label depends on shelveType: 1 shows 下架中 and any other value shows 上架中.
            loadingDialog = new ProgressDialog(this, R.style.DialogLoadingStyle, shelveType == 1 ? "下架中" : "上架中");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();

        // 刷新下架或上架后的状态
        final List<Integer> ids = new ArrayList<>(selectedIds);
        // A copy of selectedIds is handed to the worker, so a later pullShelves that rebuilds
        // selectedIds on the main thread cannot change the list being processed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // shelveType 1 maps to state 0 and any other type to state 1; this call runs off
                // the main thread.
                presenter.updateShelfState(ids, shelveType == 1 ? 0 : 1);

                // List changes, view changes and the toast must run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectedIds.clear();
                        // Each checked item is removed from goodsList, so its row disappears
                        // without reloading from the presenter.
                        List<GoodsDao> goodsDaos = new ArrayList<>(checkedGoods.values());
                        for (GoodsDao goods : goodsDaos) {
                            goodsList.remove(goods);
                        }
                        checkedGoods.clear();
                        // pendingSelectAll asks for a full reload of all goods after the toast; it
                        // is reset so the next update does not repeat it.
                        if (pendingSelectAll) {
                            ToastUtils.showToast("全部上架成功", SellActivity.this);
                            goods_shelves_all.performClick();// 刷新商品列表
                            pendingSelectAll = false;
                        }
                        // Recomputes the check-all box and hides the button bar if the list is now
                        // empty.
                        refreshCheckState();
                        // 下架完毕，关闭dialog
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 加载商品列表数据
     *
     * @param groupId 父类id
     * @param childId 子类id
     */
    protected void reloadGoods(int groupId, int childId) {
        // Leaving search mode re-enables load-more; the list, the checked set and the page all
        // restart, so the first showGoods fills page 1.
        showingSearch = false;
        pageNo = 1;
        goodsList.clear();// 分页改变
        checkedGoods.clear();
        if (shelvesAdapter != null) {
            // The adapter is told at once so the emptied list is drawn before new results arrive.
            shelvesAdapter.notifyDataSetChanged();
        }
        updateSelection(pageNo, pageSize, groupId, childId);
    }

    @Override
    public void showGoods(List<GoodsDao> goodsList) {
        shelve_or_no_layout.setVisibility(View.VISIBLE);
        loadMoreListViewContainer.loadMoreFinish(false, true);
        // Counts the pages received: reloadGoods sets it to 1, so after the first page it is 2 and
        // the next load-more asks for page 2.
        pageNo++;

        // isSearching works as a one-shot flag: when set by a search or by clearing the search
        // box, it makes this page replace the list instead of extending it.
        if (isSearching) {
            this.goodsList.clear();
            isSearching = false;
        }

        this.goodsList.addAll(goodsList);

        if (shelvesAdapter == null) {
            // The adapter receives the same goodsList and checkedGoods objects this class changes.
            shelvesAdapter = new ShelfGoodsAdapter(this, this.goodsList, categoryMap, checkedGoods);
            goods_shelves_info_lv.setAdapter(shelvesAdapter);
        } else {
            shelvesAdapter.updateData(this.goodsList, checkedGoods);
        }
    }

    @Override
    public void showCategories(List<GoodsCategory> goodsList, Map<Integer, List<GoodsCategory>> sonCategories, Map<Integer, GoodsCategory> categoryMap) {

        toolbar_title_search.setVisibility(View.VISIBLE);
        toolbar_title_search_bt.setVisibility(View.VISIBLE);

        page_default.setVisibility(View.GONE);

        // Later calls only notify the existing adapter; the lists passed in reach it only the
        // first time.
        if (categoryAdapter == null) {
            categoryAdapter = new GoodsCategoryAdapter(this, goodsList, sonCategories);
            goods_shelves_exlv.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

        this.categoryMap = categoryMap;

        // Picks the first goods load: it reruns a pending search, clicks the all-goods row (which
        // runs goodsInfoAll through the binding), or reloads the remembered category.
        if (isSearching) {
            searchGoods();
        } else if (selectedGroupId == -1) {
            goods_shelves_all.performClick();
        } else {
            reloadGoods(selectedGroupId, selectedChildId); // 层次结构
        }
    }

    /**
     * 全选或取消全选
     *
     * @param allChecked true：全选；false：取消全选
     */
    void checkAll(boolean allChecked) {
        // Unchecking empties the checked set, and checking puts every loaded item in it by id, so
        // an item already there is replaced rather than duplicated. Each item's onsell becomes 0
        // when checking and 1 when clearing.
        if (allChecked == false){
            checkedGoods.clear();
        }
        for (GoodsDao goods : goodsList) {
            goods.setOnsell(allChecked ? 0 : 1);
            if (allChecked){
                checkedGoods.put(goods.getId(), goods);
            }
        }
        refreshCheckState();
    }

    @Override
    public void showEmpty() {
        page_default.setVisibility(View.VISIBLE);
        goods_shelves_info.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinished() {
        loadMoreListViewContainer.loadMoreFinish(false, false);
        // pageNo still at 1 means no page has arrived since the last reset, so the bar is hidden
        // and the adapter's data is cleared.
        if (pageNo == 1 && shelvesAdapter != null) {
            shelve_or_no_layout.setVisibility(View.GONE);
            shelvesAdapter.updateData(null, checkedGoods);
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message, this);
    }

    /**
     * 刷新商品checkbox的状态
     */
    public void refreshCheckState() {
        if (goodsList.size() == 0) {
            shelve_or_no_layout.setVisibility(View.GONE);
        }
        // Ticked only when every loaded item is checked and at least one is loaded: 3 loaded with
        // 2 checked leaves it unticked.
        if (checkedGoods.size() == goodsList.size() && goodsList.size() != 0 ) {
            shelve_or_check_all.setChecked(true);
        } else {
            shelve_or_check_all.setChecked(false);
        }
        if (shelvesAdapter != null) {
            shelvesAdapter.updateData(goodsList, checkedGoods);
        }
    }

    @Override
    public void onKeyInput(String key) {
        super.onKeyInput(key);
        // Blank input is ignored. setText fires afterTextChanged, but a non-empty key skips its
        // reload.
        if (StringUtils.isNotBlank(key)) {
            et_title_search.setText(key);
            et_title_search.setSelection(key.length());
            searchGoods();
        }
    }

    @OnClick({R.id.toolbar_title_search_bt})
    void searchGoods() {
        // 根据搜索关键字找到相应的商品
        String key = et_title_search.getText().toString().trim();
        // The check comes after trim, so input of only whitespace shows a prompt instead of
        // searching.
        if (StringUtils.isEmpty(key)) {
            ToastUtils.showToast("请输入搜索内容", this);
            return;
        }
        isSearching = true;
        et_title_search.setCursorVisible(false);
        SoftInputHelper.hideSoftInput(et_title_search);
        // 取消类目的点击状态
        refreshAdapter(-1, 0);
        // Search results arrive in one batch, so load-more stays off until reloadGoods clears this
        // flag.
        showingSearch = true;
        pageNo = 1;
        goodsList.clear();
        checkedGoods.clear();
        if (shelvesAdapter != null) {
            shelvesAdapter.notifyDataSetChanged();
        }
        presenter.searchGoods(key, shelveType);// 查询条件为在售商品
    }

    @OnItemClick(R.id.goods_shelves_info_lv)
    void goodsShelvesItem(int position) {
        // 添加当前选择的对象放入缓存对象中或从缓存对象中移除
        GoodsDao goods = shelvesAdapter.getGoods(position);
        // Toggles by id: tapping a checked row unchecks it, and tapping an unchecked row checks
        // it.
        if (checkedGoods.containsKey(goods.getId())) {
            checkedGoods.remove(goods.getId());
        } else {
            checkedGoods.put(goods.getId(), goods);
        }
        refreshCheckState();
    }

    @OnClick({R.id.goods_shelves_all})
    void goodsInfoAll() {
        isSearching = false;
        // -1 and 0 select all goods with no subcategory.
        selectedGroupId = -1;
        selectedChildId = 0;

        reloadGoods(selectedGroupId, selectedChildId);
    }

    @OnClick({R.id.shelve_or_no_button})
    void pullShelves() {
        if (checkedGoods.size() == 0) {
            ToastUtils.showToast("请选中商品后下架", this);
            return;
        }
        // Builds a comma list with a trailing comma, so ids 3 and 7 give "3,7,", in the map's
        // iteration order. selectedIds receives the same ids so clearMember can use them later.
        StringBuilder builder = new StringBuilder();
        selectedIds.clear();
        List<GoodsDao> goodsDaos = new ArrayList<>(checkedGoods.values());
        for (GoodsDao goodsDao : goodsDaos) {
            selectedIds.add(goodsDao.getId());

            builder.append(goodsDao.getId()).append(",");
        }
        presenter.pullOffGoods(builder.toString());
    }
}
