/*
 * Shows a dialog for picking a supplier for one row, identified by position, from either a list
 * handed in by the caller or pages fetched through SupplierListPresenter with the current search
 * keyword. onCreate binds the views and sizes the window before initView fills the list, so no
 * view is touched before binding. Loaded pages come back through onSupplierAllLoaded, which
 * replaces the list on page 1 and appends otherwise, and through onSupplierAllRefreshed, which
 * only appends. Both advance currentPage while rows remain. Tapping a row calls the
 * onSupplierChosen hook with the row number and then dismisses.
 */
package com.melrino.cashregister.supply.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DensityUtils;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.supplier.ui.SupplierEditActivity;
import com.melrino.cashregister.supply.adapter.SupplierListAdapter;
import com.melrino.cashregister.supply.callback.SupplierSelectListener;
import com.melrino.cashregister.supply.data.ResSupplierAllList;
import com.melrino.cashregister.supply.data.SupplierInfo;
import com.melrino.cashregister.supply.presenter.SupplierListPresenter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered as the presenter's SupplierSelectListener, so results and errors come back into this
 * dialog. Subclasses or anonymous instances override onSupplierChosen to receive the pick.
 */
public class DialogChooseSupplier extends BaseDialog implements SupplierSelectListener {

    @BindView(R.id.tv_supplier_label)
    TextView tvSupplierLabel;
    @BindView(R.id.btn_add_supplier)
    Button btnAddSupplier;
    @BindView(R.id.btn_choose_other_supplier)
    Button btnChooseOtherSupplier;
    @BindView(R.id.toolbar_iv_one)
    ImageView toolbarIvOne;
    @BindView(R.id.et_title_search)
    EditText etTitleSearch;
    @BindView(R.id.toolbar_search)
    LinearLayout toolbarSearch;
    @BindView(R.id.iv_supplier_clear)
    ImageView ivSupplierClear;
    @BindView(R.id.toolbar_title_search_bt)
    Button toolbarTitleSearchBt;
    @BindView(R.id.toolbar_title_search)
    RelativeLayout toolbarTitleSearch;
    @BindView(R.id.loadMoreListView)
    LoadMoreListViewContainer loadMoreListView;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.bt_close)
    TextView btClose;

    /**
     * Used for the presenter, adapter, toasts, size conversion and starting the edit screen.
     * addNewSupplier casts it to Activity, so it must be one when that button is used.
     */
    private Context context;
    //供应商显示的行号
    private int position;

    /**
     * Shared by the adapter clicks and the result callbacks: taps index into it, and the callbacks
     * clear and refill it in place, so a list passed in by the caller is changed as well.
     */
    private List<SupplierInfo> suppliers;
    private SupplierListAdapter supplierAdapter;
    private SupplierListPresenter supplierPresenter;
    //分页加载的当前页数
    private int currentPage = 1;
    //搜索关键字
    private String searchKeyword = "";

    /**
     * Views are not bound yet here; nothing touches them until onCreate. Pass an empty list to
     * make the dialog fetch page 1 itself.
     */
    public DialogChooseSupplier(Context context, List<SupplierInfo> suppliers, int position) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.position = position;
        this.suppliers = suppliers;
        supplierAdapter = new SupplierListAdapter(context);
        supplierPresenter = new SupplierListPresenter(context, this);
    }

    private void initView() {
        //让标签获取焦点，防止EditText在Dialog初始化时自动获取焦点
        tvSupplierLabel.setFocusable(true);
        tvSupplierLabel.setFocusableInTouchMode(true);
        tvSupplierLabel.requestFocus();

        //设置供应商列表滑动到底部自动加载
        loadMoreListView.setAutoLoadMore(true);
        listView.setAdapter(supplierAdapter);
        loadSuppliers();
        setListeners();
    }

    /**
     * 加载供应商
     */
    private void loadSuppliers() {
        //没有传入供应商时，需要获取供应商列表
        if (CollectionUtils.isEmpty(suppliers)) {
            //获取第一页数据
            btnChooseOtherSupplier.setVisibility(View.GONE);
            // Resets to page 1 so paging restarts from the beginning for the current
            // searchKeyword.
            currentPage = 1;
            supplierPresenter.loadSuppliers(currentPage,
                    searchKeyword);
        } else {
            // A caller-supplied list is shown as it is, and the choose-other button stays visible
            // so the user can fetch the full list instead.
            supplierAdapter.replaceSuppliers(suppliers);
        }
    }

    //设置列表事件
    private void setListeners() {
        //列表选择事件
        supplierAdapter.addItemClickListener(new SupplierListAdapter.OnSupplierClickListener() {
            @Override
            public void onSupplierClick(int position) {
                // The parameter position is the tapped index into suppliers and shadows the field.
                // The qualified DialogChooseSupplier.this.position is the row number given to the
                // constructor. The hook runs before dismiss.
                onSupplierChosen(suppliers.get(position), DialogChooseSupplier.this.position);
                dismiss();
            }
        });

        //加载更多供应商
        loadMoreListView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent loadMoreEvent) {
                // The last result callback already moved currentPage to the next page, so this
                // asks for the page after the ones shown, with the same keyword.
                supplierPresenter.loadMoreSuppliers(currentPage,
                        searchKeyword);
            }
        });
    }

    /**
     * Page 1 replaces the list and later pages append to it. With empty rows the list is cleared
     * and loading more stops.
     */
    @Override
    public void onSupplierAllLoaded(ResSupplierAllList data) {
        // Once server results arrive, the list is no longer the caller's subset, so the
        // choose-other button is hidden.
        btnChooseOtherSupplier.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(data.getRows())) {
            //刷新供应商列表
            if (data.getPage() == 1){
                suppliers.clear();
                suppliers.addAll(data.getRows());
                supplierAdapter.replaceSuppliers(suppliers);
            } else {
                suppliers.addAll(data.getRows());
                supplierAdapter.replaceSuppliers(suppliers);
            }
            DebugLog.debug(data.getPage() + "页");
            DebugLog.debug(data.getTotal() + "条");
            // Example: the total is 45 with 20 rows per page. After page 1 the list holds 20, and
            // 20 < 45, so currentPage becomes 2 and the container is told more rows remain. After
            // page 3 adds 5 rows the list holds 45, and loading more stops.
            if (suppliers.size() < data.getTotal()) {
                currentPage = data.getPage() + 1;
                loadMoreListView.loadMoreFinish(false, true);
            } else {
                loadMoreListView.loadMoreFinish(false, false);
            }
        } else {
            suppliers.clear();
            supplierAdapter.replaceSuppliers(suppliers);
            loadMoreListView.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onSupplierAllRefreshed(ResSupplierAllList data) {
        // Empty rows only stop further loading. Unlike onSupplierAllLoaded, the rows already shown
        // are kept.
        if (CollectionUtils.isEmpty(data.getRows())) {
            loadMoreListView.loadMoreFinish(false, false);
        } else {
            //加载更多供应商
            suppliers.addAll(data.getRows());
            supplierAdapter.replaceSuppliers(suppliers);
            DebugLog.debug(data.getPage() + "页");
            DebugLog.debug(data.getTotal() + "条");
            if (suppliers.size() < data.getTotal()) {
                currentPage = data.getPage() + 1;
                loadMoreListView.loadMoreFinish(false, true);
            } else {
                loadMoreListView.loadMoreFinish(false, false);
            }
        }
    }

    // 选中供应商后的回调，默认不处理
    public void onSupplierChosen(SupplierInfo supplier, int rowNum) {

    }

    @Override
    public void onKeyInput(String keyword) {
        // Fills the search box with the keyword and restarts paging at page 1 for it.
        super.onKeyInput(keyword);
        etTitleSearch.setText(keyword);
        searchKeyword = keyword;
        currentPage = 1;
        supplierPresenter.loadSuppliers(currentPage, searchKeyword);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.showToast(errorMsg, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_supplier);
        // Binding must come after setContentView so ButterKnife can find the views, and before
        // initView, which uses them.
        ButterKnife.bind(this);

        // 设置对话框Size
        Window window = getWindow();
        // Fixes the window at 1000 by 600 dp, converted to pixels for this screen's density, and
        // centres it. Without a window the default size stays.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtils.dpToPx(context, 1000.0f);
            layoutParams.height = DensityUtils.dpToPx(context, 600.0f);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(layoutParams);
        }

        initView();
    }

    @OnClick(R.id.btn_add_supplier)
    void addNewSupplier() {
        // Dismisses first, then opens SupplierEditActivity tagged with the "FLAG_SUPPLY_ORDER"
        // action and the row position. The cast needs context to be an Activity, and the result
        // comes back to that Activity's onActivityResult with request code 16.
        dismiss();
        Intent intent = new Intent(context, SupplierEditActivity.class);
        intent.setAction("FLAG_SUPPLY_ORDER");
        intent.putExtra("position", position);
        ((Activity)context).startActivityForResult(intent, 16);
    }

    @OnClick(R.id.btn_choose_other_supplier)
    void chooseOtherSupplier() {
        // Swaps the caller's list for the full list. Page 1 is fetched with the current keyword,
        // and the loaded callback clears and refills suppliers.
        currentPage = 1;
        supplierPresenter.loadSuppliers(currentPage, searchKeyword);
    }

    @OnClick(R.id.iv_supplier_clear)
    void clearEditText() {
        // Only clears the box and the keyword. The list already shown stays until the next load.
        etTitleSearch.setText("");
        searchKeyword = "";
    }

    @OnClick(R.id.toolbar_title_search_bt)
    void searchButton() {
        String searchWord = etTitleSearch.getText().toString().trim();
        // Blank input is ignored, so the previous keyword and list stay. A new keyword restarts
        // paging at page 1.
        if (StringUtils.isNoneEmpty(searchWord)) {
            searchKeyword = searchWord;
            currentPage = 1;
            supplierPresenter.loadSuppliers(currentPage, searchKeyword);
        }
    }

    @OnClick(R.id.bt_close)
    void close() {
        dismiss();
    }
}
