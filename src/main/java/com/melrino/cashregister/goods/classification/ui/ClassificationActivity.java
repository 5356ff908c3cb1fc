/*
 * Shows goods categories in two linked lists: the left list holds a synthetic first-level entry
 * followed by the categories the presenter loads, and the right list shows what the selected left
 * entry expands to. Picking the synthetic entry lists the loaded categories themselves on the
 * right, while picking a real one asks the presenter for its children. The presenter answers
 * through the CategoryListView callbacks, which rewrite the shared lists in place and notify the
 * adapters. Sort mode snapshots the right list and lets it be reordered. It then either restores
 * the snapshot or sends the new order to the presenter, after which everything is reloaded.
 */
package com.melrino.cashregister.goods.classification.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.adapter.SecondLevelAdapter;
import com.melrino.cashregister.goods.classification.adapter.FirstLevelAdapter;
import com.melrino.cashregister.goods.classification.presenter.CategoryListPresenter;
import com.melrino.cashregister.goods.classification.presenter.CategoryListPresenterImpl;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.ui.view.CategoryListView;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.util.DialogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的分类
 */
public class ClassificationActivity extends BaseBackActivity implements CategoryListView {
    @BindView(R.id.head_bar_more)
    TextView tvCreate;
    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.bt_sort)
    Button btSort;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.lv_cat)
    ListView lvCate;
    @BindView(R.id.lv_cat_sec)
    ListView lvCateSec;
    @BindView(R.id.ll_root_edit)
    RelativeLayout llRootEdit;
    @BindView(R.id.bt_save)
    Button btSave;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.container)
    LoadMoreListViewContainer container;

    /**
     * Left-list data; after a non-empty load, index 0 is the synthetic entry with id -1 and the
     * loaded categories follow it.
     */
    private List<GoodsCategory> rootCategories = new ArrayList<>();
    /**
     * Right-list data shared with subCategoryAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<GoodsCategory> childCategories = new ArrayList<>();
    /**
     * Copy of the right list taken when sort mode starts; cancel() restores it.
     */
    private List<GoodsCategory> savedCategories = new ArrayList<>();
    private BaseAdapter categoryAdapter;
    private SecondLevelAdapter subCategoryAdapter;
    /**
     * Starts at 1 so the first load selects the first real category, since index 0 is the
     * synthetic entry; later clicks overwrite it so a reload re-selects the same row.
     */
    private int selectedPosition = 1;
    private CategoryListPresenter presenter;
    private GoodsCategoryRepository repository;

    /**
     * Must run after ButterKnife.bind, as it uses the bound views, and before the first load,
     * whose callbacks notify these adapters.
     */
    private void clearMember() {
        tvTitle.setText(R.string.title_activity_goods_classification);
        tvCreate.setText(R.string.goods_clas_create);
        // 设置listView为空时显示的view
        lvCateSec.setEmptyView(findViewById(R.id.classify_empty));
        // 设置上拉加载更多的容器
        container.setLoadMoreHandler(new LoadMoreHandler() {
            // No more items are fetched; the handler only satisfies the container.
            @Override
            public void onLoadMore(LoadMoreEvent loadMoreEvent) {}
        });
        categoryAdapter = new FirstLevelAdapter(this, rootCategories);
        // deleteListener is a field set at construction, so it already exists by the time onCreate
        // runs this.
        subCategoryAdapter = new SecondLevelAdapter(this, childCategories, deleteListener);
        lvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                GoodsCategory item = (GoodsCategory) adapterView.getAdapter().getItem(position);
                // The id -1 marks the synthetic entry created in showCategories.
                if (item.getId() == -1) {
                    // 点击“一级分类”项
                    showSortEditor();
                } else {
                    presenter.loadChildren(item.getId());
                }
                // Remembered even for the synthetic entry, so showCategories can replay this click
                // after a reload.
                selectedPosition = position;
            }
        });
        lvCate.setAdapter(categoryAdapter);
        lvCateSec.setAdapter(subCategoryAdapter);
    }

    @OnClick(R.id.bt_cancel)
    public void cancel() {
        // Puts back the order captured in sort(), dropping any reordering done in sort mode.
        childCategories.clear();
        childCategories.addAll(savedCategories);
        subCategoryAdapter.setSortMode(false);
        llEdit.setVisibility(View.GONE);
        btSort.setVisibility(View.VISIBLE);
        setListEnabled(true);
    }

    @OnClick(R.id.head_bar_more)
    public void create() {
        Intent intent = new Intent(this, CreateClassificationActivity.class);
        // Request code 1 is matched in onActivityResult to reload after a category is created.
        startActivityForResult(intent, 1);
    }

    private void setListEnabled(boolean enabled) {
        lvCate.setEnabled(enabled);
        lvCate.setFocusable(enabled);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    public void showHint(String hint) {
        ToastUtils.showToast(hint, this);
    }

    /**
     * 保存排序
     */
    private void saveSortOrder() {
        // LinkedHashMap keeps entries in list order; each category id maps to its new index, e.g.
        // a list [id 7, id 3] gives {7=0, 3=1}.
        Map<Integer, Integer> sortOrders = new LinkedHashMap<>();
        for (int i = 0; i < childCategories.size(); i++) {
            GoodsCategory c = childCategories.get(i);
            sortOrders.put(c.getId(), i);
        }
        // All entries are taken to share the parent id of the first one, so the list must hold at
        // least one category when saving.
        presenter.sortCategories(childCategories.get(0).getParentId(), sortOrders);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads; a cancelled child screen leaves the lists as they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // 商品分类创建成功
                presenter.loadCategories();
            } else if (requestCode == 2) {
                presenter.loadCategories();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification);
        ButterKnife.bind(this);
        // The repository wraps the application-wide DAO session and is used both by the presenter
        // and by showCategoryDeleted.
        DaoSession daoSession = ((RegisterApplication) getApplication()).getDaoSession();
        repository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        presenter = new CategoryListPresenterImpl(this, this, repository);
        clearMember();
        // Loading comes last because its callback notifies the adapters and replays a click on the
        // left list.
        presenter.loadCategories();
    }

    @OnClick(R.id.bt_save)
    public void save() {
        // Nothing changes until the dialog's confirm button is pressed.
        DialogUtils.showConfirm(this, "是否保存当前的分类排序?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCategoryAdapter.setSortMode(false);
                llEdit.setVisibility(View.GONE);
                btSort.setVisibility(View.VISIBLE);
                lvCate.setEnabled(true);
                setListEnabled(true);
                // The order is sent after the UI has left sort mode; the presenter's answer
                // arrives in showSortSaved.
                saveSortOrder();
            }
        }, "确定");
    }

    @OnClick(R.id.bt_sort)
    public void sort() {
        // Snapshot taken before reordering starts, for cancel().
        savedCategories.clear();
        savedCategories.addAll(childCategories);
        subCategoryAdapter.setSortMode(true);
        llEdit.setVisibility(View.VISIBLE);
        btSort.setVisibility(View.GONE);
        // The left list is disabled so another selection cannot replace the right list while it is
        // being reordered.
        setListEnabled(false);
    }

    private void showSortEditor() {
        llRootEdit.setVisibility(View.VISIBLE);
        // The right list shows the loaded categories themselves; remove(0) drops the synthetic
        // entry so it never appears there.
        childCategories.clear();
        childCategories.addAll(rootCategories);
        childCategories.remove(0);
        subCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCategoryDeleted(GoodsCategory goodsCategory) {
        // The row is removed from the local store before reloading, so the reload no longer
        // includes it.
        repository.deleteCategory(goodsCategory);
        presenter.loadCategories();
    }

    @Override
    public void showCategories(List<GoodsCategory> categories) {
        rootCategories.clear();
        if (!categories.isEmpty()) {
            // Counts the loaded categories, so it always equals categories.size(); it becomes the
            // synthetic entry's child count.
            int childSize = 0;// 子级商品类目
            for (GoodsCategory c : categories) {
                rootCategories.add(c);
                childSize++;
            }
            GoodsCategory goodsCategory = new GoodsCategory();
            goodsCategory.setId(-1);
            goodsCategory.setParentId(0);
            goodsCategory.setName("一级分类");
            goodsCategory.setChildCount(childSize);
            // Inserted at index 0, e.g. 3 loaded categories give a left list of 4 rows with the
            // real ones at positions 1 to 3.
            rootCategories.add(0, goodsCategory);
            categoryAdapter.notifyDataSetChanged();
            // Replays the last click so the right list is refilled for the same row; this goes
            // through onItemClick, i.e. either showSortEditor or presenter.loadChildren.
            lvCate.performItemClick(lvCate, selectedPosition, 0);
        } else {
            // With nothing loaded, the left list stays empty without the synthetic entry, and the
            // right list is cleared.
            llRootEdit.setVisibility(View.GONE);
            childCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSubCategories(List<GoodsCategory> subCategories) {
        if (!subCategories.isEmpty()) {
            childCategories.clear();
            childCategories.addAll(subCategories);
            subCategoryAdapter.notifyDataSetChanged();
            // The edit area shows only while the right list has entries; the empty case hides it
            // and leaves the empty view set in clearMember.
            llRootEdit.setVisibility(View.VISIBLE);
        } else {
            childCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            llRootEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSortSaved(String updateTime) {
        // Reloads the lists and does not show updateTime.
        presenter.loadCategories();
    }

    /**
     * 删除分类
     */
    private final SecondLevelAdapter.OnCategoryDeleteListener deleteListener = new SecondLevelAdapter.OnCategoryDeleteListener() {
        @Override
        public void onDelete(GoodsCategory goodsCategory) {
            // Deletion goes through the presenter; this listener does not touch the lists itself.
            presenter.deleteCategory(goodsCategory);
        }
    };
}
