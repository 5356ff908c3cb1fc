/*
 * Lets the user pick goods by category into a cart held in selectedGoods. initView creates a
 * CartPresenter and asks it for categories. showCategories then installs the category adapter and
 * selects all goods (-1, 0), which makes the presenter load goods and call back into showGoods. A
 * click on a grid cell toggles that goods in the map. Each change reaches the grid adapter and the
 * cart list through refreshCart. The sure button hands the map to submitCart, and the close button
 * clears the map and dismisses the dialog.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.adapter.CashCartAdapter;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.presenter.CartPresenter;
import com.melrino.cashregister.cashier.view.GoodsView;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.supplier.adapter.ManualGoodsAdapter;
import com.melrino.cashregister.supplier.adapter.SupplierCartAdapter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog for picking goods by category into selectedGoods, keyed by goods id. The map is a
 * LinkedHashMap, so the cart lists goods in the order they were picked. Subclasses override
 * checkCartLimit to cap the selection and submitCart to consume it.
 */
public class ManuallyGoodsDialog extends BaseDialog implements CashCartAdapter.CartChangeListener,
        GoodsView,
        SupplierCartAdapter.CartGoodsRemoveListener,
        ManualGoodsAdapter.ManualGoodsListener {

    /**
     * Row for all goods: clicking it selects main category -1, and its background color shows
     * whether that selection is active.
     */
    @BindView(R.id.goods_info_all)
    LinearLayout goods_info_all;

    //商品分类
    @BindView(R.id.ex_lv_classify)
    ExpandableListView mLvClassify;
    //商品
    @BindView(R.id.gv_goods)
    GridView mGvGoods;
    /**
     * Set as the grid's empty view, so it appears in place of the grid whenever the grid adapter
     * has no items.
     */
    @BindView(R.id.vev_manually_goods)
    ViewEmptyView vev_manually_goods;
    @BindString(R.string.hint_empty_goods)
    String hintEmptyGoods;
    @BindView(R.id.rv_cart_goods)
    RecyclerView mLvCartGoods;

    /**
     * Kept for building adapters and resolving colors after construction.
     */
    protected Context context;
    /**
     * Loads categories and goods and reports back through showCategories and showGoods, since this
     * dialog is passed to it as the GoodsView.
     */
    protected CartPresenter presenter;
    // 分类Adapter
    protected GoodsCategoryAdapter goodsCategoryAdapter;
    // 商品Adapter
    protected ManualGoodsAdapter supplierGoodsAdapter;
    // 购物车
    protected SupplierCartAdapter cartAdapter;
    // 已选择商品
    protected Map<Integer, GoodsDao> selectedGoods = new LinkedHashMap<>();

    /**
     * Both repositories are only handed on to the presenter in initView.
     */
    protected GoodsRepository goodsDataSource;
    protected GoodsCategoryRepository categoryDataSource;

    public ManuallyGoodsDialog(Context context, GoodsRepository goodsDataSource,
                               GoodsCategoryRepository categoryDataSource) {
        // Views do not exist yet; they are bound and initialized in onCreate.
        super(context, R.style.ManuallyGoodsDialog);
        this.context = context;
        this.goodsDataSource = goodsDataSource;
        this.categoryDataSource = categoryDataSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manually_goods);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);

        initView();
    }

    @OnClick(R.id.goods_info_all)
    void goodsInfoAll() {
        // Main id -1 with sub id 0 means all goods, the same pair showCategories selects first.
        selectCategory(-1, 0);
    }

    @OnItemClick(R.id.gv_goods)
    void onItemAddGoodsCart(int position) {
        // checkCartLimit gets the count before this click is applied. When it returns false, the click
        // neither adds nor removes.
        if (checkCartLimit(new ArrayList<>(selectedGoods.values()).size())) {
            // The position indexes the goods list the adapter currently holds, which changes with
            // the selected category.
            GoodsDao goods = supplierGoodsAdapter.getGoodsAt(position);
            // Acts as a toggle: clicking goods already in the cart takes it out.
            if (selectedGoods.containsKey(goods.getId())) {
                selectedGoods.remove(goods.getId());
            } else {
                selectedGoods.put(goods.getId(), goods);
            }
            supplierGoodsAdapter.setSelectedGoods(selectedGoods);
            refreshCart();
        }
    }

    @OnClick(R.id.btn_sure)
    void sureCart() {
        // Passes the live map, so an override sees exactly the goods picked so far.
        submitCart(selectedGoods);
    }

    @OnClick(R.id.btn_close_dialog)
    void closeDialog() {
        // The dialog object keeps its map across dismissals, so clearing here makes a later show
        // start with an empty cart.
        selectedGoods.clear();
        dismiss();
    }

    public void initView() {
        // With outside touches ignored, the close and sure buttons are the ways out.
        setCanceledOnTouchOutside(false);

        presenter = new CartPresenter(context, this, categoryDataSource, goodsDataSource);
        // 设置商品列表空View
        vev_manually_goods.setHintTxt(hintEmptyGoods);
        // Grid shows the empty-goods hint when a category has no goods.
        mGvGoods.setEmptyView(vev_manually_goods);
        // 分类选中监听
        initCategoryListeners();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLvCartGoods.setLayoutManager(linearLayoutManager);

        // Listeners are in place before categories arrive, since showCategories immediately
        // selects a category.
        presenter.loadCategories();

        refreshCart();
    }

    public boolean checkCartLimit(int selectCount) {
        // Allows any count by default. selectCount is the cart size before the clicked goods is
        // added or removed.
        return true;
    }

    public void submitCart(Map<Integer, GoodsDao> selectedGoods) {
        // Default ignores the selection and only dismisses.
        this.dismiss();
    }

    private void initCategoryListeners() {
        // 主分类监听
        mLvClassify.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Group 0 is neither selected nor expanded. Other groups select their main id with
                // sub id 0 and toggle expansion by hand.
                if (0 != groupPosition) {
                    GoodsCategory category = goodsCategoryAdapter.getCategoryAt(groupPosition);
                    selectCategory(category.getId(), 0);
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                    }
                }
                // Returning true consumes the click, so the list's own expand handling does not
                // run as well as the toggle above.
                return true;
            }
        });

        ExpandableListView.OnChildClickListener childClickListener =
                new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View clickedView,
                                                int groupPosition, int childPosition, long id) {
                        GoodsCategory son2 = goodsCategoryAdapter.getSonAt(groupPosition, childPosition);
                        GoodsCategory group = goodsCategoryAdapter.getCategoryAt(groupPosition);

                        // A child click selects its parent group's id together with the child's
                        // id.
                        selectCategory(group.getId(), son2.getId());

                        return true;
                    }
                };
        mLvClassify.setOnChildClickListener(childClickListener);
    }

    private void selectCategory(int mainCategoryId, int subCategoryId) {
        updateCategorySelection(mainCategoryId, subCategoryId);
        // The highlight changes at once. The goods arrive later through showGoods.
        presenter.loadGoodsByCategory(mainCategoryId, subCategoryId);
    }

    private void updateCategorySelection(int mainCategoryId, int subCategoryId) {
        //选中全部商品的处理
        if (mainCategoryId == -1) {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.Color_all_goods_selected));
        } else {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(context,
                    R.color.Color_classify_group_unselected));
        }

        // The adapter is null until showCategories runs, so earlier calls only recolor the
        // all-goods row.
        if (this.goodsCategoryAdapter != null) {
            goodsCategoryAdapter.setSelectedGroupId(mainCategoryId);
            goodsCategoryAdapter.setSelectedSonId(subCategoryId);
            goodsCategoryAdapter.notifyDataSetChanged();
        }
    }

    private void refreshCart() {
        // Copies the values in the map's insertion order. Example: pick A, pick B, remove A, pick
        // A again, and the cart reads B, A.
        List<GoodsDao> cartGoods = new ArrayList<>(selectedGoods.values());
        // Created on the first call, and each later call swaps in the new list.
        if (cartAdapter == null) {
            cartAdapter = new SupplierCartAdapter(context, cartGoods, this);
            mLvCartGoods.setAdapter(cartAdapter);
        } else {
            cartAdapter.setGoods(cartGoods);
        }

        // Requires supplierGoodsAdapter, which exists only once showGoods has run.
        supplierGoodsAdapter.setSelectedGoods(selectedGoods);

        if (CollectionUtils.isNotEmpty(cartGoods)) {
            // Scrolls to the last entry, which is the most recently picked goods.
            mLvCartGoods.scrollToPosition(cartGoods.size() - 1);
        }
    }

    @Override
    public void showCategories(List<GoodsCategory> mainCategories, Map<Integer, List<GoodsCategory>> map) {
        goodsCategoryAdapter = new GoodsCategoryAdapter(context, mainCategories, map);
        mLvClassify.setAdapter(goodsCategoryAdapter);
        // Every category load resets the view to all goods.
        selectCategory(-1, 0);
    }

    @Override
    public void showGoods(List<GoodsDao> goods) {
        // Created once. Later loads swap the data and pass the selection again, so picked goods
        // stay marked when the category changes.
        if (supplierGoodsAdapter == null) {
            supplierGoodsAdapter = new ManualGoodsAdapter(context, goods, selectedGoods, this);
            mGvGoods.setAdapter(supplierGoodsAdapter);
        } else {
            supplierGoodsAdapter.setData(goods, selectedGoods);
        }
    }

    @Override
    public void onQuantityChanged(BigDecimal amount, int itemIndex, MemoBean memo) {

    }

    @Override
    public void onGoodsSubtract(int id) {
        // Drops the whole entry for the id. An id that is not in the cart leaves the map
        // unchanged.
        selectedGoods.remove(id);
        supplierGoodsAdapter.setSelectedGoods(selectedGoods);
        refreshCart();
    }

    @Override
    public void onGoodsRemove(GoodsDao dao) {
        // Same as onGoodsSubtract, but keyed by the removed goods' id.
        selectedGoods.remove(dao.getId());
        supplierGoodsAdapter.setSelectedGoods(selectedGoods);
        refreshCart();
    }
}
