/*
 * Shows one supplier's header details and the goods it supplies, filtered by category. initViews
 * reads the supplier from the "detail" extra, creates SupplierGoodsListPresenter and asks it to
 * load goods by supplier id; the presenter answers through showCategories, showGoods, clearMember,
 * hideLoading and showError. Taps on the all row, a group or a sub category go through
 * selectCategory, which highlights the choice and asks the presenter to filter. New goods from
 * SupplierGoodsCreateActivity and deletions or cost changes from DialogGoodsDetail update both the
 * local list and the presenter.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.supplier.adapter.SupplierGoodsAdapter;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.presenter.SupplierGoodsListPresenter;
import com.melrino.cashregister.supplier.ui.dialog.DialogGoodsDetail;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 供应商商品
 */

public class SupplierGoodsActivity extends BaseBackActivity implements SupplierGoodsView {
    @BindDrawable(R.drawable.icon_plus)
    Drawable iconPlus;
    @BindString(R.string.supplier_goods_create)
    String create;
    @BindString(R.string.supplier_goods)
    String title;
    @BindView(R.id.head_bar_title)
    TextView head_bar_title; //标题
    @BindView(R.id.head_bar_more)
    TextView head_bar_more; //新建商品
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName; //供应商名称
    @BindView(R.id.tv_contacts)
    TextView tvContacts;//供应商联系人
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone; //供应商联系电话
    @BindView(R.id.tv_code)
    TextView tvCode; //助记码
    @BindView(R.id.tv_descr_tip)
    TextView tvDescrTip; //描述文字
    @BindView(R.id.tv_descr)
    TextView tvDescr; //描述

    @BindView(R.id.goods_info)
    LinearLayout goods_info;
    @BindView(R.id.goods_info_all)
    LinearLayout goods_info_all;
    @BindView(R.id.goods_info_exlv)
    ExpandableListView goods_info_exlv;
    @BindView(R.id.goods_info_list)
    ListView goods_info_lv;

    @BindView(R.id.supplier_goods_empty)
    ViewEmptyView emptyView;

    private SupplierDetail supplier;//当前供应商详情
    /**
     * One list instance shared with goodsAdapter; showGoods refills it in place instead of
     * replacing it.
     */
    private List<GoodsDao> goodsList = new ArrayList<>();
    private GoodsCategoryAdapter categoryAdapter;
    private SupplierGoodsAdapter goodsAdapter;
    /**
     * -1 selects every category and child 0 the whole group; only goodsInfoAll writes these two,
     * since selectCategory takes its ids as arguments.
     */
    private int selectedGroup = -1;//所有分类
    private int selectedChild = 0;//默认为所有
    private SupplierGoodsListPresenter presenter;
    /**
     * Starts as an empty map so goodsAdapter can be built before categories arrive; showCategories
     * replaces it, and the next showGoods passes the new map to the adapter.
     */
    private Map<Integer, GoodsCategory> categoryMap = Collections.emptyMap();

    /**
     * Highlights the choice first, colours the all row as selected only when groupId is -1, then
     * asks the presenter to filter by the group and child ids.
     */
    private void selectCategory(int groupId, int sonId) {
        refreshAdapters(groupId, sonId);
        if (groupId == -1) {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_all_goods_selected));
        } else {
            goods_info_all.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_classify_group_unselected));
        }
        presenter.filterGoods(groupId, sonId);
    }

    /**
     * categoryAdapter is null until the first showCategories, so earlier calls only skip the
     * highlight.
     */
    private void refreshAdapters(int selectedGroupId, int selectedSonId) {
        if (categoryAdapter != null) {
            categoryAdapter.setSelectedSonId(selectedSonId);
            categoryAdapter.setSelectedGroupId(selectedGroupId);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        head_bar_title.setText(title);
        head_bar_more.setText(create);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first.
        iconPlus.setBounds(0, 0, iconPlus.getMinimumWidth(), iconPlus.getMinimumHeight());
        head_bar_more.setCompoundDrawables(iconPlus, null, null, null);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "detail" extra is required: with no extras or no detail the next lines throw a
        // NullPointerException.
        supplier = bundle.getParcelable("detail");

        tvSupplierName.setText(supplier.getName());
        tvCode.setText(supplier.getMnemonicCode());
        tvContacts.setText(supplier.getContacts());
        tvContactPhone.setText(supplier.getContactPhone());
        String descr = supplier.getDescr();
        // A null or empty description hides both the text and its label.
        if (StringUtils.isEmpty(descr)) {
            tvDescr.setVisibility(View.GONE);
            tvDescrTip.setVisibility(View.GONE);
        } else {
            tvDescr.setText(descr);
        }
        //请求商品列表
        presenter = new SupplierGoodsListPresenter(this, this);
        // The presenter created just above must exist before the listeners and the first load,
        // both of which reach it, and before onResume reads presenter.goods.
        bindListeners();
        presenter.loadGoods(supplier.getId());
    }

    private void bindListeners() {
        goods_info_exlv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long childPosition) {
                // Returning true consumes every group click, so expansion happens only in
                // expandListItem; position 0 is consumed without selecting or expanding anything.
                if (groupPosition == 0) {
                    return true;
                }
                expandListItem(groupPosition);
                return true;
            }

            private void expandListItem(int groupPosition) {
                // A group click selects the whole group (child 0), toggles its expansion and
                // clears any checked goods row.
                GoodsCategory category = categoryAdapter.getCategoryAt(groupPosition);
                selectCategory(category.getId(), 0);
                if (goods_info_exlv.isGroupExpanded(groupPosition)) {
                    goods_info_exlv.collapseGroup(groupPosition);
                } else {
                    goods_info_exlv.expandGroup(groupPosition);
                }
                goods_info_lv.clearChoices();
            }
        });
        goods_info_exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // Filters by the parent group's id together with the tapped sub category's id.
                GoodsCategory son = categoryAdapter.getSonAt(groupPosition, childPosition);
                GoodsCategory group = categoryAdapter.getCategoryAt(groupPosition);
                selectCategory(group.getId(), son.getId());
                return true;
            }
        });
    }

    /**
     * Shows the empty-state message in place of the goods area.
     */
    @Override
    public void clearMember() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setMessage(
                getString(R.string.supplier_goods_list_empty),
                getString(R.string.supplier_goods_list_empty_extra)
        );
        goods_info.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    public void showGoods(List<GoodsDao> goodsDaoList) {
        // The adapter is built on the first call only; later calls reuse it and pass the current
        // categoryMap.
        if (goodsAdapter == null) {
            goodsAdapter = new SupplierGoodsAdapter(this, goodsList, categoryMap);
            goods_info_lv.setAdapter(goodsAdapter);
        }
        goodsList.clear();
        goodsList.addAll(goodsDaoList);
        goodsAdapter.setData(goodsList, categoryMap);
    }

    @Override
    public void showCategories(List<GoodsCategory> categories, Map<Integer, List<GoodsCategory>> childCategories, Map<Integer, GoodsCategory> categoryMap) {
        if (categoryAdapter == null) {
            categoryAdapter = new GoodsCategoryAdapter(true, this, categories, childCategories);
            goods_info_exlv.setAdapter(categoryAdapter);
        } else {
            categoryAdapter.setData(categories, childCategories);
        }
        // Stores the map and then resets the selection to all, so every category delivery restarts
        // filtering from the full list.
        this.categoryMap = categoryMap;
        goodsInfoAll();
    }

    @Override
    public void hideLoading() {
        emptyView.setVisibility(View.GONE);
        goods_info.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.head_bar_more)
    void createGoods() {
        //跳转新建商品
        Intent intent = new Intent(this, SupplierGoodsCreateActivity.class);
        // Request code 0; onActivityResult ignores request codes and checks only RESULT_OK.
        intent.putExtra("supplierId", supplier.getId());
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.goods_info_all)
    void goodsInfoAll() {
        selectedGroup = -1;
        selectedChild = 0;
        selectCategory(selectedGroup, selectedChild);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // New goods arrive as a SparseArray under "goodsDaoList"; a null or empty array
            // changes nothing, otherwise values are copied in ascending key order and merged in
            // the presenter.
            SparseArray<GoodsDao> array = bundle.getSparseParcelableArray("goodsDaoList");
            if (array == null || array.size() == 0) {
                return;
            }
            List<GoodsDao> goodsDaoList = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                goodsDaoList.add(array.valueAt(i));
            }
            presenter.mergeGoods(goodsDaoList);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_goods);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the create screen, choosing the
        // empty state or the list from the presenter's goods.
        if (CollectionUtils.isEmpty(presenter.goods)) {
            clearMember();
        } else {
            hideLoading();
        }
    }

    @OnItemClick(R.id.goods_info_list)
    void orderItemClick(int position) {
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        final GoodsDao goods = goodsAdapter.getGoodsAt(position);
        // The dialog is subclassed here so its delete callbacks also update this screen after
        // running their default behaviour.
        DialogGoodsDetail dialog = new DialogGoodsDetail(this, goods, supplier.getId()) {
            @Override
            public void dismissOnDeleted(int goodsId) {
                super.dismissOnDeleted(goodsId);
                // Deleted goods leave the local list and the presenter, then both adapters redraw,
                // the category one from the presenter's categories.
                goodsList.remove(goods);
                presenter.removeGoods(goodsId);
                goodsAdapter.notifyDataSetChanged();
                categoryAdapter.refreshData(presenter.categories, presenter.childCategories);
            }

            @Override
            public void dismissOnDeleteFailed(int goodsId, String cost) {
                super.dismissOnDeleteFailed(goodsId, cost);
                // The cost string from the callback is written to the goods object and to the
                // presenter before the list redraws.
                goods.setCost(cost);
                presenter.updateCost(goodsId, cost);
                goodsAdapter.notifyDataSetChanged();
            }
        };
        dialog.show();
    }
}
