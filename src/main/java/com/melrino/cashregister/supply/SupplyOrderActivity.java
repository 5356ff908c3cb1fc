/*
 * Runs the supply-order screen: the user builds a list of goods rows, sets each row's supplier,
 * unit cost and quantity, and submits the list as one order. The presenter is given this activity
 * as its listener, and goods arrive through the onGoodsLoaded, onGoodsSelected, onGoodsDaoLoaded
 * and onKeyInput paths. goodsList holds the rows in display order, goodsAmounts holds one line
 * total per goodsId, and refreshTotalPrice sums that map into totalPrice and the total label.
 * Every edit changes the row first, then the map, then the total, and then pushes goodsList to the
 * adapter again so the screen matches the data.
 */
package com.melrino.cashregister.supply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.ui.SupplierEditActivity;
import com.melrino.cashregister.supply.adapter.SupplyOrderGoodsAdapter;
import com.melrino.cashregister.supply.callback.GoodsListener;
import com.melrino.cashregister.supply.data.OrderGoods;
import com.melrino.cashregister.supply.data.SupplierDetailsBean;
import com.melrino.cashregister.supply.data.SupplierInfo;
import com.melrino.cashregister.supply.dialog.DialogChooseSupplier;
import com.melrino.cashregister.supply.dialog.DialogInputQty;
import com.melrino.cashregister.supply.dialog.DialogIntoPrice;
import com.melrino.cashregister.supply.dialog.DialogNoSupplier;
import com.melrino.cashregister.supply.dialog.DialogPrompt;
import com.melrino.cashregister.supply.dialog.GoodsSubmitDialog;
import com.melrino.cashregister.supply.presenter.SupplyGoodsPresenter;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.widget.dialog.ActionConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 我要订货界面
 */
public class SupplyOrderActivity extends SupplyBaseActivity
        implements SupplyOrderGoodsAdapter.GoodsActionListener, GoodsListener {

    /**
     * Built in onCreate with this activity as both arguments, so search, load and submit results
     * come back to the callbacks below.
     */
    private SupplyGoodsPresenter presenter;

    private SupplyOrderGoodsAdapter goodsAdapter;

    /**
     * The rows in the order they are shown; the positions the adapter reports index straight into
     * this list.
     */
    private List<OrderGoods> goodsList = new ArrayList<>();

    /**
     * Line totals keyed by goodsId; refreshTotalPrice sums only these entries, so a row with no
     * entry adds nothing to the total.
     */
    private SparseArray<BigDecimal> goodsAmounts = new SparseArray<BigDecimal>();

    /**
     * The last computed total; createSupplyOrder reads it for the 100000000 limit, so it must be
     * refreshed after any change to goodsAmounts.
     */
    private BigDecimal totalPrice = BigDecimal.ZERO;

    @BindView(R.id.rv_order_goods_list)
    RecyclerView rvOrderGoodsList;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    @BindView(R.id.btn_self_complete)
    Button btnSelfComplete;
    @BindView(R.id.tv_scan_add_goods)
    TextView tvScanAddGoods;
    @BindView(R.id.tv_total_price)
    TextView tvOrderTotalPrice;
    @BindView(R.id.tv_total_price_rules)
    TextView tvTotalPriceRules;

    /**
     * Copies the chosen supplier onto the row, including its supply price as the row's cost, then
     * recomputes the row's map entry and the total.
     */
    private void applySupplier(SupplierInfo supplier, int position) {
        OrderGoods targetGoods = goodsList.get(position);

        targetGoods.setSupplierId(supplier.getId());
        targetGoods.setContacts(supplier.getContacts());
        targetGoods.setSupplierName(supplier.getName());
        targetGoods.setMnemonicCode(supplier.getMnemonicCode());
        targetGoods.setContactPhone(supplier.getContactPhone());
        targetGoods.setCost(supplier.getCost()); // 默认成本价与供应商绑定的供货价一致

        // Rows still lacking cost or quantity keep no entry in goodsAmounts.
        if (targetGoods.getCost() != null && targetGoods.getQty() != null) {
            goodsAmounts.put(targetGoods.getGoodsId(), targetGoods.getTotalAmount());
        } else {
            goodsAmounts.remove(targetGoods.getGoodsId());
        }
        refreshTotalPrice();

        goodsAdapter.setGoods(goodsList);
    }

    private void showClearConfirm() {
        new ActionConfirmDialog(this, "当前操作会清空订货列表，是否继续？", new ActionConfirmDialog.Callback() {
            @Override
            public void onCancel() {
                // Do nothing
            }

            @Override
            public void onConfirm() {
                // Resetting the map and the list together keeps them in step; refreshTotalPrice
                // then recomputes zero and hides the over-limit rules text.
                totalPrice = BigDecimal.ZERO;
                goodsAmounts.clear();
                goodsList.clear();
                goodsAdapter.setGoods(goodsList);
                refreshTotalPrice();
            }
        }).show();
    }

    /**
     * Example: entries 12.50 and 3.25 add up to 15.75, which is below 100000000, so the label
     * takes the theme color and the rules text is hidden. A total of exactly 100000000 fails the
     * strict "less than" test and shows the rules text.
     */
    private void refreshTotalPrice() {
        BigDecimal temp = BigDecimal.ZERO;
        for (int index = 0; index < goodsAmounts.size(); index++) {
            int goodsId = goodsAmounts.keyAt(index);
            temp = DecimalUtils.add(goodsAmounts.get(goodsId), temp);
        }
        // The sum goes through DecimalUtils.multiplyScaled with ONE and scale 2 before it is
        // stored and shown.
        totalPrice = DecimalUtils.multiplyScaled(BigDecimal.ONE, temp, 2);
        tvOrderTotalPrice.setText(totalPrice.toString());

        if(totalPrice.compareTo(BigDecimal.valueOf(100000000))==-1){
            tvOrderTotalPrice.setTextColor(this.getResources().getColor(R.color.colorTheme));
            tvTotalPriceRules.setVisibility(View.GONE);
        }else{
            tvOrderTotalPrice.setTextColor(this.getResources().getColor(R.color.colorTxtHint));
            tvTotalPriceRules.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_order;
    }

    @Override
    public void onPriceClick(final int position) {
        // ClickFilter drops repeated taps, so quick double taps do not open two dialogs.
        if (!ClickFilter.isRepeatClick()) {
            new DialogIntoPrice(SupplyOrderActivity.this, goodsList.get(position).getCost()) {
                @Override
                public void onPriceConfirmed(BigDecimal price) {
                    super.onPriceConfirmed(price);
                    // 更新成本价
                    OrderGoods targetGoods = goodsList.get(position);
                    targetGoods.setCost(price);

                    // The invalid mark is cleared and the amount recorded only once both cost and
                    // quantity are set; a row with only a price stays out of the total.
                    if (targetGoods.getCost() != null && targetGoods.getQty() != null) {
                        targetGoods.setInvalid(false);
                        goodsAmounts.put(targetGoods.getGoodsId(), targetGoods.getTotalAmount());
                        refreshTotalPrice();
                    }
                    goodsAdapter.setGoods(goodsList);
                }
            }.show();
        }
    }

    /**
     * The loop runs over the whole list, old rows included, so every row with a non-null total
     * ends up in goodsAmounts before the total is redrawn.
     */
    @Override
    public void onGoodsLoaded(List<OrderGoods> newGoods) {
        goodsList.addAll(newGoods);
        goodsAdapter.setGoods(goodsList);
        for (OrderGoods orderGoods : goodsList) {
            if (orderGoods.getTotalAmount() != null) {
                goodsAmounts.put(orderGoods.getGoodsId(), orderGoods.getTotalAmount());
            }
        }
        refreshTotalPrice();
    }

    @Override
    public void onGoodsCleared() {
        // Returns RESULT_OK with an empty intent and closes the screen.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onSupplierClick(final int position) {
        if (!ClickFilter.isRepeatClick()) {
            // Converts the row's supplier details into SupplierInfo objects for the chooser
            // dialog. A null or empty list gives an empty chooser, which is still reachable
            // through "choose existing" in the no-supplier dialog.
            List<SupplierDetailsBean> supplierDetailList = goodsList.get(position).getSupplierDetailList();
            List<SupplierInfo> supplierList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(supplierDetailList)) {
                for (SupplierDetailsBean supplierDetails : supplierDetailList) {
                    SupplierInfo supplierInfo = new SupplierInfo();
                    supplierInfo.setId(supplierDetails.getSupplierId());
                    supplierInfo.setMnemonicCode(supplierDetails.getMnemonicCode());
                    supplierInfo.setContactPhone(supplierDetails.getContactPhone());
                    supplierInfo.setContacts(supplierDetails.getContacts());
                    supplierInfo.setName(supplierDetails.getSupplierName());
                    supplierInfo.setCost(supplierDetails.getCost());
                    supplierList.add(supplierInfo);
                }
            }
            final DialogChooseSupplier chooser = new DialogChooseSupplier(this, supplierList, position) {
                @Override
                public void onSupplierChosen(SupplierInfo supplierInfo, int position) {
                    super.onSupplierChosen(supplierInfo, position);
                    applySupplier(supplierInfo, position);
                }
            };
            if (CollectionUtils.isEmpty(supplierDetailList)) {
                // 用户没有供应商则提示用户
                new DialogNoSupplier(this, position) {
                    @Override
                    public void addNewSupplier() {
                        super.addNewSupplier();
                        Intent intent = new Intent(SupplyOrderActivity.this, SupplierEditActivity.class);
                        intent.setAction("FLAG_SUPPLY_ORDER");
                        intent.putExtra("position", position);
                        // Request code 16 links the result to onActivityResult; the row position
                        // travels in the intent and comes back in the result data.
                        startActivityForResult(intent, 16);
                    }

                    @Override
                    public void chooseExistSupplier() {
                        super.chooseExistSupplier();
                        chooser.show();
                    }
                }.show();
            } else {
                chooser.show();
            }
        }
    }

    @Override
    public void onGoodsSelected(List<OrderGoods> chosenGoods) {
        if (CollectionUtils.isEmpty(chosenGoods)) {
            ToastUtils.showToast("没找到商品", this);
        } else {
            // Any existing row whose barcode matches a chosen row is dropped along with its
            // amount, so picking a product again replaces its row. Per StringUtils.equals, two
            // null barcodes count as a match.
            List<OrderGoods> oldRemovals = new ArrayList<>();

            for (OrderGoods goods : goodsList) {
                for (OrderGoods tempGoods : chosenGoods) {
                    if (StringUtils.equals(goods.getBarcode(), tempGoods.getBarcode())) {
                        oldRemovals.add(goods);
                        goodsAmounts.remove(goods.getGoodsId());
                    }
                }
            }
            goodsList.removeAll(oldRemovals);
            // Replacement rows go to the end of the list, which is why the view then scrolls to
            // the last position.
            goodsList.addAll(chosenGoods);

            for (OrderGoods orderGoods : chosenGoods) {
                if (orderGoods.getTotalAmount() != null) {
                    goodsAmounts.put(orderGoods.getGoodsId(), orderGoods.getTotalAmount());
                }
            }
            refreshTotalPrice();
            goodsAdapter.setGoods(goodsList);

            if (goodsList.size() > 0) {
                rvOrderGoodsList.smoothScrollToPosition(goodsList.size() - 1);
            }
        }
    }

    @Override
    public void onCountClick(final int position) {
        if (!ClickFilter.isRepeatClick()) {
            new DialogInputQty(SupplyOrderActivity.this) {
                @Override
                public void onAmountConfirmed(BigDecimal newAmount) {
                    super.onAmountConfirmed(newAmount);
                    // A quantity of zero is ignored completely, so the row keeps its previous
                    // quantity and total.
                    if (newAmount.compareTo(BigDecimal.ZERO) != 0) {
                        // 更新数量
                        OrderGoods targetGoods = goodsList.get(position);
                        targetGoods.setQty(newAmount);

                        if (targetGoods.getCost() != null && targetGoods.getQty() != null) {
                            targetGoods.setInvalid(false);
                            goodsAmounts.put(targetGoods.getGoodsId(), targetGoods.getTotalAmount());
                            refreshTotalPrice();
                        }

                        goodsAdapter.setGoods(goodsList);
                    }
                }
            }.show();
        }
    }

    @Override
    public void onGoodsDaoLoaded(List<GoodsDao> localGoods) {
        // Joins the barcodes with commas and cuts the trailing one, e.g. "A" and "B" give "A,B,",
        // then "A,B". The list is not empty, so the string always has at least that one comma to
        // remove.
        if (CollectionUtils.isNotEmpty(localGoods)) {
            StringBuilder builder = new StringBuilder();
            for (GoodsDao goodsDao : localGoods) {
                builder.append(goodsDao.getBarcode()).append(",");
            }

            String barcodes = builder.toString();
            barcodes = barcodes.substring(0, barcodes.length() - 1);
            presenter.searchGoods(barcodes);
        }
    }

    @OnClick(R.id.btn_complete)
    void createSupplyOrder() {
        // Every row missing cost or quantity is marked invalid, and all rows are checked before
        // deciding. Marks are cleared only in the price and count dialogs.
        boolean invalid = false;
        for (OrderGoods orderGoods : goodsList) {
            if (orderGoods.getCost() == null) {
                orderGoods.setInvalid(true);
                invalid = true;
            }

            if (orderGoods.getQty() == null) {
                orderGoods.setInvalid(true);
                invalid = true;
            }
        }

        // Checks run in this order: incomplete rows first, then the total limit (not below
        // 100000000 is refused), and only then the whole list goes to the presenter as JSON.
        if (invalid) {
            new GoodsSubmitDialog(this).show();
            goodsAdapter.setGoods(goodsList);
        } else if(totalPrice.compareTo(BigDecimal.valueOf(100000000))!=-1){
            new DialogPrompt(this, "订单金额必须小于1亿，请删除部分商品再试。").show();
        } else {
            presenter.createOrder(JSON.toJSONString(goodsList));
        }
    }

    @OnClick(R.id.btn_self_complete)
    void selfAddGoods() {
        if (!ClickFilter.isRepeatClick()) {
            presenter.showManualGoodsDialog();
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // The map entry is removed before the row, because its goodsId is read from the row at
        // that position.
        goodsAmounts.remove(goodsList.get(position).getGoodsId());
        refreshTotalPrice();

        goodsList.remove(position);
        goodsAdapter.setGoods(goodsList);
    }

    @Override
    public void onError(String message) {
        ToastUtils.showToast(message, this);
    }

    @Override
    public void onKeyInput(String barcode) {
        super.onKeyInput(barcode);
        presenter.searchGoods(barcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the new supplier's name, contacts and id to the row at the returned position,
        // which defaults to 0. Unlike applySupplier, it does not set a cost or touch goodsAmounts,
        // so the total stays the same.
        if (requestCode == 16 && data != null) {
            SupplierDetail supplierDetail = data.getParcelableExtra("supplier");
            int position = data.getIntExtra("position", 0);
            OrderGoods targetGoods = goodsList.get(position);

            targetGoods.setMnemonicCode(supplierDetail.getMnemonicCode());
            targetGoods.setContactPhone(supplierDetail.getContactPhone());
            targetGoods.setContacts(supplierDetail.getContacts());
            targetGoods.setSupplierName(supplierDetail.getName());
            targetGoods.setSupplierId(supplierDetail.getId());

            goodsAdapter.setGoods(goodsList);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我要订货");
        setRightButtonVisible(true);
        // rightButton comes from the base activity. Here it becomes the clear-list action, with
        // its icons removed.
        rightButton.setText("一键清空列表");
        rightButton.setCompoundDrawables(null, null, null, null);

        presenter = new SupplyGoodsPresenter(this, this);

        // The adapter is attached here, so rows added by scan or picker show even when the
        // default goods fail to load.
        goodsAdapter = new SupplyOrderGoodsAdapter(this);
        rvOrderGoodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvOrderGoodsList.setAdapter(goodsAdapter);
        presenter.loadDefaultGoods();
        goodsAdapter.setListener(this);
        // The clear confirmation is shown only when there are rows to clear.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    showClearConfirm();
                }
            }
        });
    }
}
