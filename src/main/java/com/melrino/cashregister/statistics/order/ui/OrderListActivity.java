/*
 * Lists sales orders twenty per page, with pull-to-refresh, automatic load-more and search by
 * order number, and opens the detail screen for a tapped row. Every load goes through loadOrders,
 * which sends the current page and an optional query to the loader. Results come back to
 * showOrderList, which appends rows and advances page, or to showError. Refresh, search and
 * clearing the search box first reset page to 1 and empty rows. Load-more keeps both and asks for
 * the next page.
 */
package com.melrino.cashregister.statistics.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.statistics.order.adapter.OrderListAdapter;
import com.melrino.cashregister.statistics.order.bean.OrderListBean;
import com.melrino.cashregister.statistics.order.bean.OrderRowBean;
import com.melrino.cashregister.statistics.order.remote.OrderListLoader;
import com.melrino.cashregister.statistics.order.ui.callback.OrderListCallback;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.ViewEmptyView;
import com.lorvidor.ptr.core.PtrClassicFrameLayout;
import com.lorvidor.ptr.core.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderListActivity extends BaseBackActivity implements OrderListCallback {

    @BindView(R.id.head_bar_title)
    TextView headBarTitle;

    @BindView(R.id.toolbar_title_search)
    RelativeLayout toolbar_title_search;
    @BindView(R.id.et_title_search)
    EditText et_title_search;
    // 搜索按钮
    @BindView(R.id.toolbar_title_search_bt)
    Button toolbar_title_search_bt;


    @BindView(R.id.lv_order_list)
    ListView lvOrder;

    @BindView(R.id.vev_order_list)
    ViewEmptyView orderEmpty;

    @BindView(R.id.ptr_order_list)
    PtrClassicFrameLayout ptr_order_list;

    @BindView(R.id.load_more_lv_container)
    LoadMoreListViewContainer listViewContainer;

    /**
     * Holds every row loaded since the last reset. Its size is compared with the server total to
     * decide whether more pages remain.
     */
    private List<OrderRowBean> rows = new ArrayList<>();

    private OrderListAdapter adapter;

    private OrderListLoader presenter;

    /**
     * The next page to request: 1 after a reset, then one past the page the server last returned.
     */
    private int page = 1;

    /**
     * Called from onCreate after binding. It sets up the views and listeners, then creates the
     * loader and issues the first unfiltered request.
     */
    private void clearMember() {
        headBarTitle.setText("销售明细");
        orderEmpty.setHintTxt("未找到相关订单");
        lvOrder.setEmptyView(orderEmpty);

        toolbar_title_search.setVisibility(View.VISIBLE);
        toolbar_title_search_bt.setVisibility(View.VISIBLE); //显示搜索按钮

        ptr_order_list.setPtrHandler(new com.lorvidor.ptr.core.PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check is made against the list view instead of the content view passed in.
                return super.checkCanDoRefresh(frame, lvOrder, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                String startInput = et_title_search.getText().toString().trim();
                // A refresh keeps the current search text but starts again from page 1 with no
                // rows.
                resetPaging();
                loadOrders(startInput);
            }
        });

        listViewContainer.setAutoLoadMore(true);
        listViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreEvent event) {
                // Uses the current search text and the page already advanced by the last result,
                // without clearing rows.
                loadOrders(et_title_search.getText().toString().trim());
            }
        });

        //搜索框添加提示内容
        et_title_search.setHint("订单编号");
        et_title_search.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
        //搜索框中的动作监听
        et_title_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //输入框保持焦点
                    et_title_search.setFocusable(true);
                }
                // Returning false leaves the editor action to default handling. The listener only
                // touches focusability.
                return false;
            }
        });
        // 搜索框内文字变化监听
        et_title_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, by hand or through onKeyInput with an empty key, resets paging
                // and reloads the unfiltered list.
                if (StringUtils.isEmpty(s)) {
                    // 自动刷新数据列表

                    //页数置为1
                    resetPaging();
                    //直接查询所有数据
                    loadOrders("");
                    SoftInputHelper.hideSoftInput(et_title_search);

                }
            }
        });

        presenter = new OrderListLoader(this, this);
        // The loader must exist before this first call, because loadOrders uses presenter.
        loadOrders("");
    }

    /**
     * The adapter is notified after clearing so the list stops showing removed rows. The adapter
     * stays null until the first non-empty result.
     */
    private void resetPaging() {
        page = 1;
        rows.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The q key is left out for an empty input, which requests all orders. page is read at call
     * time, so callers reset or advance it first.
     */
    private void loadOrders(String input) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pnum", 20);
        if (StringUtils.isNotEmpty(input)) {
            params.put("q", input);//搜索的内容
        }
        presenter.loadOrderList("获取数据中～～", params);
    }

    @Override
    public void showOrderList(OrderListBean order) {
        // Ends the pull-to-refresh spinner whenever one is running, whatever triggered this load.
        if (ptr_order_list.isRefreshing()) {
            ptr_order_list.refreshComplete();
        }
        if (CollectionUtils.isEmpty(order.getRows())) {
            // An empty page shows the no-more toast only when earlier rows exist. On a first empty
            // load, the empty view shows instead.
            if (CollectionUtils.isNotEmpty(rows)) {
                ToastUtils.showToast("没有更多", OrderListActivity.this);
            }
            listViewContainer.loadMoreFinish(true, false);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // The next page comes from the server's page number, not the local counter. With total
            // 45 and 20 per page: after page 1, rows holds 20 and page becomes 2; after page 2,
            // rows holds 40; after page 3, rows holds 45 and hasMore turns false.
            page = order.getPage() + 1;
            rows.addAll(order.getRows());
            boolean hasMore = order.getTotal() != rows.size();
            listViewContainer.loadMoreFinish(!hasMore, hasMore);
            // The adapter is created on the first non-empty result. Later results only notify it.
            if (adapter == null) {
                adapter = new OrderListAdapter(this, rows);
                lvOrder.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String msg) {
        if (ptr_order_list.isRefreshing()) {
            ptr_order_list.refreshComplete();
        }
        ToastUtils.showToast(msg, this);
        // Puts the load-more footer into its error state with code 0 and the message.
        listViewContainer.loadMoreError(0, msg);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKeyInput(String keyInput) {
        // setText fires afterTextChanged. An empty key therefore reloads everything, and
        // searchOrder then only shows its prompt. A non-empty key loads through searchOrder alone.
        super.onKeyInput(keyInput);
        et_title_search.setText(keyInput);
        searchOrder();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        clearMember();
    }

    //点击 查询按钮，触发
    @OnClick(R.id.toolbar_title_search_bt)
    void searchOrder() {
        String startInput = et_title_search.getText().toString().trim();
        // An empty box only prompts. Loading every order happens through the text watcher when the
        // box is cleared.
        if (StringUtils.isEmpty(startInput)) {
            ToastUtils.showToast("请输入搜索内容", OrderListActivity.this);
        } else {
            //页数置为1
            page = 1;
            rows.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            //按输入内容查询
            loadOrders(startInput);
        }
    }

    @OnItemClick(R.id.lv_order_list)
    public void onItemOrder(int position) {
        // Taps that ClickFilter flags as repeats are ignored, so a double tap doesn't open the
        // detail screen twice.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        // The position indexes rows directly; positions past the rows (a tap before the cleared list is
        // laid out again) are ignored.
        if (position < 0 || position >= rows.size()) {
            return;
        }
        OrderRowBean order = rows.get(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        // OrderDetailActivity reads this extra under the same key to load its detail.
        intent.putExtra("orderNo", order.getOrderNo());
        startActivity(intent);
    }
}
