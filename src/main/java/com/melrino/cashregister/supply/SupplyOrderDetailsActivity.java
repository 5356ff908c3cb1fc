/*
 * Shows one supply order from the intent's "id": its header fields, a grid of status steps with
 * the last step shown on its own, and its goods lines. A single action button either cancels the
 * order or confirms receipt, depending on the current status, and a refresh icon reloads the
 * status. The presenter reports results through the OrderDetailListener callbacks, which update
 * the stored order and the button. On back, the order and the intent's "position" are returned as
 * the result.
 */
package com.melrino.cashregister.supply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.supply.adapter.GridOrderStatusGAdapter;
import com.melrino.cashregister.supply.adapter.SupplyOrderDetailsAdapter;
import com.melrino.cashregister.supply.callback.OrderDetailListener;
import com.melrino.cashregister.supply.data.OrderStatusProcess;
import com.melrino.cashregister.supply.data.ResRefreshOrderStatus;
import com.melrino.cashregister.supply.data.ResSupplyOrderDetails;
import com.melrino.cashregister.supply.data.SupplyOrder;
import com.melrino.cashregister.supply.presenter.SupplyOrderDetailsPresenter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 订货单详情
 */
public class SupplyOrderDetailsActivity extends SupplyBaseActivity implements
    OrderDetailListener {
  private SupplyOrderDetailsPresenter presenter;
  /**
   * -1 when the intent has no "id"; in that case no details are loaded.
   */
  private int orderId;
  /**
   * The status sent when the action button is clicked; an empty value makes the click do nothing.
   */
  private String cancelStatus;
  /**
   * Null until details load; it is patched on status updates and returned from onBackPressed.
   */
  private SupplyOrder supplyOrder;
  private GridOrderStatusGAdapter statusAdapter;
  /**
   * Read from the intent and passed back unchanged in the result.
   */
  private int position;
  @BindView(R.id.rv_supply_order_details)
  RecyclerView rvSupplyOrderDetails;
  @BindView(R.id.btn_cancel_order)
  Button btnCancelOrder;
  @BindView(R.id.iv_refresh_status)
  ImageView ivRefreshStatus;
  @BindView(R.id.tv_order_supplier_name)
  TextView tvOrderSupplierName;
  @BindView(R.id.tv_order_contact)
  TextView tvOrderContact;
  @BindView(R.id.tv_order_contact_tel)
  TextView tvOrderContactTel;
  @BindView(R.id.tv_supply_order_no)
  TextView tvSupplyOrderNo;
  @BindView(R.id.tv_supply_order_time)
  TextView tvSupplyOrderTime;
  @BindView(R.id.tv_supply_order_price)
  TextView tvSupplyOrderPrice;
  @BindView(R.id.tv_last_status)
  TextView tv_last_status;
  @BindView(R.id.tv_last_status_extra)
  TextView tvLastStatusExtra;
  @BindView(R.id.gv_order_status)
  GridView gvOrderStatus;

  private void showOrderInfo(SupplyOrder supplyOrderDetails) {
    tvSupplyOrderTime.setText(Html.fromHtml(getResources().getString(R.string.order_time, supplyOrderDetails.getCreateTime())));
    tvSupplyOrderNo.setText(Html.fromHtml(getResources().getString(R.string.order_code, supplyOrderDetails.getSupplierOrderNo())));
    tvOrderSupplierName.setText(Html.fromHtml(getResources().getString(R.string.order_supplier_name, supplyOrderDetails.getSupplierName())));
    tvOrderContact.setText(Html.fromHtml(getResources().getString(R.string.order_contacts, supplyOrderDetails.getContacts())));
    tvOrderContactTel.setText(Html.fromHtml(getResources().getString(R.string.order_contacts_phone, supplyOrderDetails.getContactPhone())));
    tvSupplyOrderPrice.setText(Html.fromHtml(getResources().getString(R.string.order_total_price, Money.formatAmount(supplyOrderDetails.getSupplierOrderAmount()))));
    updateCancelButton(supplyOrderDetails.getSupplierOrderStatus());
  }

  /**
   * 显示订单状态
   */
  private void showOrderStatus(List<OrderStatusProcess> statsList) {
    // With n of at least 2 steps, the grid gets n - 1 columns and the last step is shown on its
    // own. For example, 4 steps give 3 columns plus the last step's text. With fewer steps, the
    // column count and last-step text keep their old values.
    if (CollectionUtils.isNotEmpty(statsList) && statsList.size() > 1) {
      gvOrderStatus.setNumColumns(statsList.size() - 1);
      tv_last_status.setText(statsList.get(statsList.size() - 1).getStatusStr());
      // Only when the last step is the current one is it highlighted and its description shown;
      // otherwise the description is hidden.
      if(statsList.get(statsList.size() - 1).getIsCurrentStatus()==1){
        tvLastStatusExtra.setVisibility(View.VISIBLE);
        tv_last_status.setTextColor(getResources().getColor(R.color.colorTheme));
        tvLastStatusExtra.setText(statsList.get(statsList.size() - 1).getDesc());
      }else{
        tv_last_status.setTextColor(getResources().getColor(R.color.Color_font_hint));
        tvLastStatusExtra.setVisibility(View.GONE);
      }
    }
    // The adapter is created once and then only given the new list, but it is set on the grid
    // again on each call.
    if (statusAdapter == null) {
      statusAdapter = new GridOrderStatusGAdapter(this, statsList);
    }
    statusAdapter.setStatusList(statsList);
    gvOrderStatus.setAdapter(statusAdapter);
  }

  private void initViews() {
    setTitleText("订单详情");
    btnCancelOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (StringUtils.isNotEmpty(cancelStatus)) {
          presenter.updateOrderStatus(orderId, cancelStatus, "加载中");
        }
      }
    });
    ivRefreshStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.refreshOrderStatus(orderId, "获取订单状态");
      }
    });

    presenter = new SupplyOrderDetailsPresenter(this, this);
    orderId = getIntent().getIntExtra("id", -1);
    position = getIntent().getIntExtra("position", -1);
    if (orderId != -1) {
      presenter.loadOrderDetails(orderId, "获取订单详情");
    }
  }

  /**
   * SUBMITED and COMMITED offer cancel (target "CACELED"), DISTRIBUTION offers confirm receipt
   * ("COMPLETED"), COMPLETED hides the button while keeping its space, and CACELED shows a plain
   * label with an empty cancelStatus. Any other status leaves the button and cancelStatus as they
   * were.
   */
  private void updateCancelButton(String status) {
    if (StringUtils.equals(status, "SUBMITED")) {
      btnCancelOrder.setVisibility(View.VISIBLE);
      btnCancelOrder.setText("取消订单");
      cancelStatus = "CACELED";
      btnCancelOrder.setBackgroundResource(R.drawable.a_button_secondary);
      btnCancelOrder.setTextColor(getResources().getColor(R.color.colorWhite));
    } else if (StringUtils.equals(status, "COMMITED")) {//可以取消订货订单
      btnCancelOrder.setVisibility(View.VISIBLE);
      btnCancelOrder.setText("取消订单");
      btnCancelOrder.setBackgroundResource(R.drawable.a_button_secondary);
      btnCancelOrder.setTextColor(getResources().getColor(R.color.colorWhite));
      cancelStatus = "CACELED";
    } else if (StringUtils.equals(status, "DISTRIBUTION")) {//配送中  可以确认收货订货订单
      btnCancelOrder.setVisibility(View.VISIBLE);
      btnCancelOrder.setText("确认收货");
      cancelStatus = "COMPLETED";
      btnCancelOrder.setBackgroundResource(R.drawable.a_button_theme);
      btnCancelOrder.setTextColor(getResources().getColor(R.color.colorWhite));
    } else if (StringUtils.equals(status, "COMPLETED")) {
      btnCancelOrder.setVisibility(View.INVISIBLE);
    } else if (StringUtils.equals(status, "CACELED")) {
      btnCancelOrder.setBackground(null);
      btnCancelOrder.setVisibility(View.VISIBLE);
      btnCancelOrder.setText("订单已取消");
      cancelStatus = "";
      btnCancelOrder.setTextColor(getResources().getColor(R.color.Color_secondary));
    }

  }

  // 刷新订单状态
  @Override
  public void onOrderStatusRefreshed(ResRefreshOrderStatus resRefreshOrderStatus) {
    // Refresh results go through the same path as status updates, so both show the same toast and
    // redraw.
    onOrderStatusUpdated(resRefreshOrderStatus);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_supply_order_details;
  }

  @Override
  public void onOrderDetailsLoaded(ResSupplyOrderDetails resSupplyOrderDetails) {
    supplyOrder = resSupplyOrderDetails.getSupplierOrderDetail();
    showOrderInfo(supplyOrder);
    showOrderStatus(resSupplyOrderDetails.getOrderStatusProcessList());
    // A new details adapter is built for each load, replacing any earlier one.
    SupplyOrderDetailsAdapter detailsAdapter = new SupplyOrderDetailsAdapter(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvSupplyOrderDetails.setLayoutManager(linearLayoutManager);
    rvSupplyOrderDetails.setAdapter(detailsAdapter);
    detailsAdapter.replaceGoods(supplyOrder.getMemoList());
  }

  /**
   * 订单状态成功
   */
  @Override
  public void onOrderStatusUpdated(ResRefreshOrderStatus resRefreshOrderStatus) {
    ToastUtils.showToast("刷新订单状态成功", this);
    // The stored order is patched only if details have loaded, so the result from onBackPressed
    // carries the latest status.
    if (supplyOrder != null) {
      supplyOrder.setSupplierOrderStatus(resRefreshOrderStatus.getSupplierOrderStatus());
      supplyOrder.setSupplierOrderStatusStr(resRefreshOrderStatus.getSupplierOrderStatusStr());
    }
    showOrderStatus(resRefreshOrderStatus.getOrderStatusProcessList());
    updateCancelButton(resRefreshOrderStatus.getSupplierOrderStatus());
  }

  @Override
  public void backFinish(View view) {
    // The toolbar back action goes through onBackPressed, so it also sets the result.
    onBackPressed();
  }

  @Override
  public void onLoadError(String message) {
    ToastUtils.showToast(message, this);
  }

  @Override
  public void onSubmitError(String message) {
    ToastUtils.showToast(message, this);
  }

  @Override
  public void onCancelError(String message) {
    ToastUtils.showToast(message, this);
  }

  @Override
  public void onBackPressed() {
    // Always returns RESULT_OK; supplyOrder may still be null if details never loaded.
    Intent intent = new Intent();
    intent.putExtra("supplyOrder", supplyOrder);
    intent.putExtra("position", position);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }
}
