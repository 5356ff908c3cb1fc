/*
 * Shows supply orders as a paged list with search and load-more. initViews sets up the header and
 * adapter, creates the presenter, wires listeners and requests page 1 with no keyword. The
 * presenter answers through onOrderListLoaded, which replaces or appends rows and moves page
 * forward while fewer rows are shown than the server total. The fields page and keyword are shared
 * by every loader call and the callback: a search resets page to 1 with a new keyword. A result
 * from the create screen reloads the list, and one from the detail screen updates one row.
 */
package com.melrino.cashregister.supply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.supply.adapter.SupplyOrderAdapter;
import com.melrino.cashregister.supply.data.ResSupplyOrderList;
import com.melrino.cashregister.supply.data.SupplyOrder;
import com.melrino.cashregister.supply.presenter.SupplyOrderListPresenter;
import com.melrino.cashregister.supply.view.SupplyOrderListView;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DebugLog;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplyListActivity extends SupplyBaseActivity implements SupplyOrderListView {

    @BindView(R.id.loadMoreListView)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.viewEmpty)
    ViewEmptyView viewEmpty;

    @BindView(R.id.ll_content_layout)
    LinearLayout llContentLayout;

    private SupplyOrderAdapter orderAdapter;

    private SupplyOrderListPresenter orderLoader;
    /**
     * Next page to request. It is reset to 1 for new searches and set to the server's page + 1
     * after each load that leaves rows remaining.
     */
    private int page = 1;
    /**
     * Remembered so load-more pages keep the same filter as the first page.
     */
    private String keyword = "";

    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private final int requestDetail = 32;
    private final int requestCreate = 33;

    private void loadOrders(String supplierName, int page) {
        // Pages are always requested 20 rows at a time.
        orderLoader.loadOrderList(page, 20, supplierName, "加载中");
    }

    private void initViews() {
        setTitleText("一键订货");
        setRightButtonVisible(true);
        setSearchVisible(true);
        orderAdapter = new SupplyOrderAdapter(this);
        orderAdapter.notifyDataSetChanged();
        loadMoreListViewContainer.setAutoLoadMore(true);
        listView.setAdapter(orderAdapter);

        orderAdapter.notifyDataSetChanged();

        orderLoader = new SupplyOrderListPresenter(this, this);
        bindListeners();
        loadFirstPage();
    }

    private void loadFirstPage() {
        page = 1;
        keyword = "";
        // Clears the keyword too, so later load-more calls are unfiltered.
        loadOrders("", page);//初始化
    }

    private void bindListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplyListActivity.this, SupplyOrderActivity.class);
                startActivityForResult(intent, requestCreate);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = searchEdit.getText().toString().trim();
                // Non-blank trimmed text searches through onKeyInput. Blank text returns to the
                // unfiltered first page.
                if (StringUtils.isNoneEmpty(string)) {
                    onKeyInput(string);
                } else {
                    loadFirstPage();
                }
            }
        });

        orderAdapter.setListener(new SupplyOrderAdapter.OnSupplyOrderClickListener() {
            @Override
            public void onSupplyOrderClick(SupplyOrder order, int position) {
                Intent intent = new Intent(SupplyListActivity.this, SupplyOrderDetailsActivity.class);
                intent.putExtra("id", order.getId());
                intent.putExtra("position", position);
                startActivityForResult(intent, requestDetail);
            }
        });

        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // Uses the current page and keyword, both kept up to date by onOrderListLoaded and
                // onKeyInput.
                loadOrders(keyword, page);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_list;
    }

    @Override
    public void onOrderListLoaded(ResSupplyOrderList data) {
        List<SupplyOrder> orders = data.getRows();
        // Only an empty first page shows the empty view. An empty later page goes to the else
        // branch, appends nothing and then compares counts as usual.
        if (page == 1 && CollectionUtils.isEmpty(orders)) {//没有数据
            loadMoreListViewContainer.loadMoreFinish(true, false);
            llContentLayout.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);

            Spannable span = new SpannableString("点击右上角【我要订货】开始订货");
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTheme)), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewEmpty.getEmptyTextView().setTextColor(getResources().getColor(R.color.colorBlack));
            viewEmpty.getEmptyTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            viewEmpty.showEmpty("当前没有订货订单", span.toString());
        } else {                                         //有数据
            llContentLayout.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
            if (page == 1) {     //第一页
                // Page 1 replaces the rows and later pages append, so a new search never mixes
                // with old results.
                orderAdapter.replaceOrders(orders);
            } else {
                orderAdapter.addOrders(orders);
            }

            DebugLog.error(data.getPage() + "页");
            DebugLog.error(data.getTotal() + "条");

            // Example with a total of 45: after page 1 there are 20 rows, so page becomes 2; after
            // page 2 there are 40, so page becomes 3; page 3 brings the count to 45, so no further
            // page is offered.
            if (orderAdapter.getOrderList().size() < data.getTotal()) {
                page = data.getPage() + 1;
                loadMoreListViewContainer.loadMoreFinish(false, true);
            } else {
                loadMoreListViewContainer.loadMoreFinish(false, false);
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    public void onKeyInput(String input) {
        super.onKeyInput(input);
        // Puts the text in the search box so input arriving through key input shows there too.
        searchEdit.setText(input);
        keyword = input;
        page = 1;
        loadOrders(keyword, page);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A detail result updates the row at the returned position in place. The position defaults
        // to -1 when absent. A null order (its detail failed to load) leaves the row as it was.
        if (data != null && requestCode == requestDetail) {
            SupplyOrder order = data.getParcelableExtra("supplyOrder");
            // The position is the one passed to the detail screen when the row was clicked.
            int position = data.getIntExtra("position", -1);
            if (order != null) {
                orderAdapter.updateOrder(position, order);
            }
        }
        // Any returned data from the create screen reloads the unfiltered first page.
        if (data != null && requestCode == requestCreate) { //有返回数据就刷新列表
            loadFirstPage();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has set the layout and found the header views that
        // initViews uses.
        initViews();
    }

}
