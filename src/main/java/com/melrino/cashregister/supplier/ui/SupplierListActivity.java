/*
 * Shows a paged, searchable list of suppliers and lets the user open a supplier's detail or create
 * a new one. Every load goes through presenter.loadList with pageNumber, pageSize and keyword.
 * Results come back through showSupplierList, which appends rows to the suppliers list that the
 * adapter displays and advances pageNumber while more rows remain. clearMember, search and the
 * text watcher restart at page 1, and the load-more container asks for later pages. Results from
 * the create and edit screens patch suppliers in place in onActivityResult instead of reloading
 * the list.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melrino.cashregister.loadmore.LoadMoreEvent;
import com.melrino.cashregister.loadmore.LoadMoreHandler;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.supplier.adapter.SupplierAdapter;
import com.melrino.cashregister.supplier.data.Supplier;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.data.SupplierDetailBean;
import com.melrino.cashregister.supplier.data.SupplierListBean;
import com.melrino.cashregister.supplier.presenter.SupplierListPresenter;
import com.melrino.cashregister.supplier.ui.dialog.DialogSupplierDetail;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.widget.ViewEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplierListActivity extends BaseBackActivity implements LoadMoreHandler, SupplierView {

  @BindView(R.id.head_bar_title)
  TextView head_bar_title;
  @BindView(R.id.et_title_search)
  EditText editSearch;
  @BindView(R.id.head_bar_more)
  TextView head_bar_more;
  @BindView(R.id.supplier_listview)
  ListView supplierListview;
  @BindView(R.id.supplier_listview_container)
  LoadMoreListViewContainer supplierLoadMore;
  @BindView(R.id.ll_supplier)
  LinearLayout layoutSupplier;
  @BindView(R.id.supplier_empty)
  ViewEmptyView emptySupplier;

  @BindView(R.id.toolbar_title_search)
  RelativeLayout toolbar_title_search;
  @BindView(R.id.toolbar_title_search_bt)
  Button toolbar_title_search_bt;

  @BindDrawable(R.drawable.icon_plus)
  Drawable iconPlus;

  @BindString(R.string.supplier_title)
  String title;
  @BindString(R.string.supplier_search_hint)
  String hint;
  @BindString(R.string.supplier_create)
  String create;


  private SupplierListPresenter presenter;
  private SupplierAdapter adapter;
  /**
   * Next page to request; reset to 1 for a fresh query and incremented only after a page arrives
   * while total still exceeds the rows held.
   */
  private int pageNumber = 1;
  private int pageSize = 20;
  /**
   * Row count reported by the last response, compared with suppliers.size() to decide whether
   * another page exists.
   */
  private int total = 0;
  private String keyword = "";
  private List<Supplier> suppliers = new ArrayList<>();

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supplier);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    head_bar_title.setText(title);
    editSearch.setHint(hint);
    head_bar_more.setText(create);
    // setCompoundDrawables uses the bounds already set on the drawable, so they must be set before
    // the call.
    iconPlus.setBounds(0, 0, iconPlus.getMinimumWidth(), iconPlus.getMinimumHeight());
    head_bar_more.setCompoundDrawables(iconPlus, null, null, null);
    presenter = new SupplierListPresenter(this, this);
    editSearch.addTextChangedListener(searchWatcher);
    // Needs presenter assigned on the line above, since this call triggers the first load.
    clearMember();
    // 上拉加载
    supplierLoadMore.setAutoLoadMore(true);
    supplierLoadMore.setLoadMoreHandler(this);
  }

  TextWatcher searchWatcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Only an emptied box triggers a reload, which brings back the unfiltered first page; typing
      // a keyword waits for the search button.
      if (s.length() == 0) {
        clearMember();
      }
    }
  };

  public void clearMember() {
    pageNumber = 1;
    keyword = "";
    presenter.loadList(pageNumber, pageSize, keyword);
  }

  @Override
  public void showError(String errorMsg) {
    ToastUtils.showToast(errorMsg, this);
  }

  @Override
  public void showDetailError(String errorMsg) {
    ToastUtils.showToast(errorMsg, this);
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showToast(message, this);
  }

  @Override
  public void onLoadMore(LoadMoreEvent event) {
    presenter.loadList(pageNumber, pageSize, keyword);
  }

  @Override
  public void showSupplierList(SupplierListBean supplierBean) {
    // On the first page the old rows are dropped. If that page is empty and no keyword was given,
    // the empty state replaces the list and the method returns before total or the adapter is
    // updated. An empty page for a keyword search keeps the list visible but empty.
    if (pageNumber == 1) {
      suppliers.clear();
      if (CollectionUtils.isEmpty(supplierBean.getRows()) && StringUtils.isEmpty(keyword)) {
        // 0 is the value of View.VISIBLE, and here it means show the empty placeholder.
        showEmptyState(0);
        return;
      } else {
        showEmptyState(View.GONE);
      }
    }
    total = supplierBean.getTotal();
    List<Supplier> temp = supplierBean.getRows();
    if (CollectionUtils.isNotEmpty(temp)) {
      suppliers.addAll(temp);
    }
    refreshAdapter();
    // Example with pageSize 20 and total 45: pages 1 and 2 bring suppliers to 20 and then 40,
    // moving pageNumber to 2 and then 3. Page 3 brings it to 45, which is not below total, so the
    // else branch runs and pageNumber stays at 3.
    if (total > suppliers.size()) {
      pageNumber++;
      supplierLoadMore.loadMoreFinish(false, true);
    } else {
      supplierLoadMore.loadMoreFinish(true, false);
    }
  }

  private void showEmptyState(int show) {
    // Any value other than 0 or View.GONE leaves all visibility unchanged.
    if (0 == show) {
      toolbar_title_search.setVisibility(View.GONE);
      toolbar_title_search_bt.setVisibility(View.GONE);
      layoutSupplier.setVisibility(View.GONE);
      emptySupplier.setVisibility(View.VISIBLE);
      emptySupplier.setEmptyText(getString(R.string.supplier_list_empty), getString(R.string
              .supplier_list_empty_extra));
    } else if (View.GONE == show) {
      toolbar_title_search.setVisibility(View.VISIBLE);
      toolbar_title_search_bt.setVisibility(View.VISIBLE);
      layoutSupplier.setVisibility(View.VISIBLE);
      emptySupplier.setVisibility(View.GONE);
    }
  }

  private void refreshAdapter() {
    // Created once with suppliers; later calls only notify it of changes.
    if (adapter == null) {
      adapter = new SupplierAdapter(this, suppliers);
      supplierListview.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
  }

  @OnClick(R.id.toolbar_title_search_bt)
  void search() {
    pageNumber = 1;
    // The keyword is kept so that load-more requests for later pages use the same filter.
    keyword = editSearch.getText().toString();
    presenter.loadList(pageNumber, pageSize, keyword);
  }

  @OnItemClick(R.id.supplier_listview)
  void onItemClick(int position) {
    // Detail is requested only when ClickFilter.isRepeatClick returns false; the dialog opens
    // later, from showSupplierDetail.
    if(!ClickFilter.isRepeatClick()) {
      Supplier supplier = adapter.getSupplierAt(position);
      presenter.loadDetail(supplier.getId());
    }
  }

  @OnClick(R.id.head_bar_more)
  void createSupplier() {
    Intent intent = new Intent(this, SupplierEditActivity.class);
    intent.setAction("CREATE");
    // Request code 1 routes the result to the create branch of onActivityResult.
    startActivityForResult(intent, 1);
  }

  @Override
  public void showSupplierDetail(SupplierDetailBean supplierBean) {
    new DialogSupplierDetail(this, supplierBean.getSupplier()).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than RESULT_OK leaves the list and the adapter untouched.
    if (resultCode == RESULT_OK){
      if (requestCode == 1) {
        SupplierDetail supplierDetail = data.getExtras().getParcelable("supplier");
        // A new supplier goes to the top of the list, and the empty state is hidden because the
        // list now has at least one row.
        suppliers.add(0, new Supplier(supplierDetail.getId(),
            supplierDetail.getName(),
            supplierDetail.getMnemonicCode(),
            supplierDetail.getContacts(),
            supplierDetail.getContactPhone()));
        showEmptyState(View.GONE);
      } else if (requestCode == 2) {
        String action = data.getAction();
        // With action SAVE, the matching row is replaced by one built from the returned detail.
        // Any other action is treated as removing the row whose id equals the supplierId extra.
        if (StringUtils.equals("SAVE", action)){
          SupplierDetail supplierDetail = data.getExtras().getParcelable("supplier");
          if (supplierDetail == null) return;
          int cnt = suppliers.size();
          for (int i = 0; i < cnt; i++) {
            if (supplierDetail.getId() == suppliers.get(i).getId()) {
              suppliers.set(i, new Supplier(supplierDetail.getId(),
                  supplierDetail.getName(),
                  supplierDetail.getMnemonicCode(),
                  supplierDetail.getContacts(),
                  supplierDetail.getContactPhone()));
              break;
            }
          }
        } else {
          int supplierId = data.getIntExtra("supplierId", 0);
          for (Supplier supplier : suppliers){
            if (supplierId == supplier.getId()) {
              // Removing inside the for-each is followed at once by break, so iteration never
              // continues over the changed list.
              suppliers.remove(supplier);
              break;
            }
          }
        }
      }
      refreshAdapter();
    }
  }
}
