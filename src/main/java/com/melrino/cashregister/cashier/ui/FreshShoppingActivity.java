/*
 * Runs the fresh-produce checkout screen. The cashier browses weighed or packaged goods by
 * category, reads weights from a serial scale, and adds items by grid pick, barcode or keyboard
 * code. The same screen applies order discounts and rounding, parks and restores orders, and
 * starts cash, single-channel or mixed payments. onCreate must call initServices before initData
 * and initViews, because those two read the DAO session, repositories, controllers and the
 * discount list that initServices and initData fill. cartState is one Cart shared by this
 * activity, cartManager and payManager. The controllers receive this activity as their view, so
 * the overridden listener methods are where cart, member, discount and payment changes reach the
 * screen and the customer display.
 */
package com.melrino.cashregister.cashier.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.LevelBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.adapter.WeighGoodsAdapter;
import com.melrino.cashregister.cashier.adapter.PaymentAdapter;
import com.melrino.cashregister.cashier.adapter.ShoppingCartAdapter;
import com.melrino.cashregister.cashier.common.ui.HintDialog;
import com.melrino.cashregister.cashier.data.GoodsClassifyData;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.OrderDiscountBean;
import com.melrino.cashregister.cashier.data.PayBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.pay.BlendPayDialogActivity;
import com.melrino.cashregister.cashier.pay.PayOkActivity;
import com.melrino.cashregister.cashier.pay.dialog.DialogMoneyInput;
import com.melrino.cashregister.cashier.presenter.CartController;
import com.melrino.cashregister.cashier.presenter.DiscountPopupPresenter;
import com.melrino.cashregister.cashier.ui.dialog.DialogMemberInfo;
import com.melrino.cashregister.cashier.ui.dialog.SelVipDialog;
import com.melrino.cashregister.cashier.view.CashierViewListener;
import com.melrino.cashregister.cashier.view.FreshShopGoodInfoView;
import com.melrino.cashregister.cashier.view.PayView;
import com.melrino.cashregister.cashier.view.PopupHost;
import com.melrino.cashregister.cashier.view.ShopSearchKeyboardView;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.Bill;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.repository.PutOrderRepository;
import com.melrino.cashregister.display.screen.CustomerDisplay;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.serialport.SerialPortCore;
import com.melrino.cashregister.sync.bean.OrderDiscountdao;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.DensityUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.dialog.DialogToast;
import com.melrino.cashregister.widget.dialog.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FreshShoppingActivity extends BaseBackActivity implements ShoppingCartAdapter.CartActionListener,
        CashierViewListener, PayView, PopupHost, SerialPortCore.onDataReceiveListener {
    /**
     * Side panel holding the category list; closeMenu switches its width between 76 and 210
     * pixels.
     */
    @BindView(R.id.classify)
    LinearLayout classify;
    @BindView(R.id.ll_common_goods)
    RelativeLayout llCommonGoods;
    /**
     * Soft keyboard is disabled for this field in initViews.
     */
    @BindView(R.id.et_weight_device)
    EditText et_weight_device;
    @BindView(R.id.gv_pay_type)
    GridView gv_pay_type;
    @BindView(R.id.tv_shop_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.rlv_fresh_cart)
    RecyclerView freshCart;
    @BindString(R.string.createMemberTitle)
    String createMemberTitle;
    @BindString(R.string.createMemberHint)
    String createMemberHint;
    @BindDrawable(R.drawable.a_button_theme)
    Drawable unSelectDrawable;
    /**
     * Button-useless drawable, applied to the order-discount button when no discount records
     * exist.
     */
    @BindDrawable(R.drawable.a_button_useless)
    Drawable selectDrawable;
    @BindView(R.id.fresh_shop_info)
    FreshShopGoodInfoView shopGoodInfo;
    @BindView(R.id.tv_shop_order_discount)
    TextView tvShopOrderDiscount;
    @BindView(R.id.kv_weight_search)
    ShopSearchKeyboardView keyboardView;
    @BindView(R.id.ex_lv_classify)
    ExpandableListView mLvClassify;
    @BindView(R.id.gv_weigh_goods)
    GridView mGvGoods;
    /**
     * The _s drawables mark the selected goods-kind tab and the _d drawables the other one, as set
     * by setWeighSelected.
     */
    @BindDrawable(R.drawable.btn_weigh_s)
    Drawable btn_weigh_s;
    @BindDrawable(R.drawable.btn_weigh_d)
    Drawable btn_weigh_d;
    @BindDrawable(R.drawable.btn_package_s)
    Drawable btn_package_s;
    @BindDrawable(R.drawable.btn_package_d)
    Drawable btn_package_d;
    @BindView(R.id.btn_weight_goods)
    Button btn_weight_goods;
    @BindView(R.id.btn_pkg_goods)
    Button btn_pkg_goods;
    @BindView(R.id.tv_classify_all)
    TextView tv_classify_all;
    // 支付方式适配器
    public PaymentAdapter payTypeAdapter;
    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName;
    @BindView(R.id.tv_member_type)
    TextView tvMemberType;
    /**
     * Filled with the three rounding choices in initData and handed to the discount presenter by
     * moLing.
     */
    private List<String> eraseTypes = new ArrayList<>();
    @BindView(R.id.btn_shop_moling) Button btnShopMoling;
    @BindView(R.id.btn_shop_sale)
    Button btnShopSale;
    @BindView(R.id.btn_put_order) Button btnPutOrder;
    @BindView(R.id.btn_take_order) Button btnTakeOrder;
    @BindView(R.id.rl_bottom_layout) RelativeLayout rlBottomLayout;
    private DaoSession daoSession;
    private CustomerDisplay customerDisplay;
    /**
     * Latest mixed-payment dialog; payMore dismisses it before opening a new one, and onDestroy
     * dismisses it too.
     */
    BlendPayDialogActivity blendPayDialog;
    private SerialPortCore serialPort;
    // 订单折扣
    private List<String> orderDiscounts = new ArrayList<>();

    /**
     * One-stream pool used only for the goods-not-found sound.
     */
    public SoundPool mSP;
    // used to mark the scanning action
    public boolean scanningBarcode = false;
    /**
     * Sample id returned by SoundPool.load; the sample can only be played after loading completes.
     */
    public int not_goodsMusic = 0;

    private ShoppingCartAdapter cartAdapter;
    private GoodsCategoryAdapter categoryAdapter;
    public PutOrderRepository putOrderService;

    /**
     * Latest weight as text. onSerialDataReceive supplies it in kilograms with three decimals;
     * addGoods resets it to "0" after each weighed item is added.
     */
    private String goodsWeight = "0";
    /**
     * 1 selects weighed goods and 2 packaged goods; loadGoods uses it to pick both the query and
     * the "WEIGH"/"NORMAL" type filter.
     */
    private int goodsKind = 1;
    /**
     * Created by the first loadGoods call and null before that.
     */
    private @Nullable
    WeighGoodsAdapter goodsAdapter;
    private CartController cartManager;

    /**
     * Recomputed by computeTotalQty before each payment and passed on as a string.
     */
    private BigDecimal totalQty=BigDecimal.ZERO;
    /**
     * payAmount and changeAmount are set in pay and read back by showPayResult for the result
     * screen and the customer display.
     */
    private BigDecimal payAmount=BigDecimal.ZERO;
    private BigDecimal changeAmount=BigDecimal.ZERO;

    private GoodsCategoryRepository goodsCategoryService;
    private GoodsRepository goodsService;
    private DiscountPopupPresenter payManager;
    /**
     * Single cart instance given to both controllers, so totals, remark and rounding changes made
     * here are visible to them.
     */
    private Cart cartState;

    /*
     * 加载商品
     */
    private void loadGoods(int typeId, int categoryId) {
        // typeId -1 means the all-goods entry and categoryId 0 means the whole type, as passed by
        // commonGoodsClick and onGroupClick.
        highlightCategory(typeId, categoryId);
        mGvGoods.clearChoices();

        List<GoodsDao> goods;
        // For the all-goods entry only on-sale goods of the current kind are listed; otherwise the
        // first page for the type and category is loaded.
        if (typeId == -1) {
            if (goodsKind == 1) {
                goods = goodsService.findWeighByOnsell(1);
            } else {
                goods = goodsService.findByOnsell(1);
            }
        } else {
            goods = goodsService.findPageByTypeAndCategory(typeId,
                    categoryId, 1, goodsKind == 1 ? "WEIGH" : "NORMAL");
        }

        // Only the first load creates the adapter. Later loads swap the data and clear the info
        // panel, because the previously shown goods may no longer be in the grid.
        if (goodsAdapter == null) {
            goodsAdapter = new WeighGoodsAdapter(goods, this);
            mGvGoods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setGoods(goods);
            showGoodsInfo((GoodsDao)null);
        }
    }

    /**
     * A null goods clears the panel. Otherwise a memo is built through createMemo only for
     * display, not added to the cart, and shown with the current weight.
     */
    private void showGoodsInfo(GoodsDao goods) {
        if (goods == null) {
            shopGoodInfo.bindGoods(null, goodsWeight);
        } else {
            shopGoodInfo.bindGoods(cartManager.createMemo(goods), goodsWeight);
        }
    }

    /**
     * The all-goods row is highlighted only for typeId -1. The adapter then gets the selected ids
     * so the list redraws its own highlight.
     */
    private void highlightCategory(int typeId, int categoryId) {
        if (typeId == -1) {
            llCommonGoods.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_all_goods_selected));
        } else {
            llCommonGoods.setBackgroundColor(ContextCompat.getColor(this, R.color.Color_classify_group_unselected));
        }

        // refresh categories view after type and category changes
        if (categoryAdapter != null) {
            categoryAdapter.setSelectedGroupId(typeId);
            categoryAdapter.setSelectedSonId(categoryId);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the group list and child map from the flat category list, then sets the adapter again
     * so the expandable list rebuilds from the new data.
     */
    private void loadCategories(List<GoodsCategory> categories) {
        GoodsClassifyData categoryTree = new GoodsClassifyData(categories);

        categoryAdapter.setData(categoryTree.getGroupsList(), categoryTree.getSonsMap());
        mLvClassify.setAdapter(categoryAdapter);
    }

    private void setWeighSelected(boolean weighSelected) {
        if (weighSelected) {
            btn_weight_goods.setBackgroundDrawable(btn_weigh_s);
            btn_pkg_goods.setBackgroundDrawable(btn_package_d);
        } else {
            btn_pkg_goods.setBackgroundDrawable(btn_package_s);
            btn_weight_goods.setBackgroundDrawable(btn_weigh_d);
        }
    }

    private void initServices() {
        // Order matters: the DAO session comes first, goodsService needs goodsCategoryService, and
        // cartState must exist before both controllers so they share it.
        daoSession = ((RegisterApplication) getApplicationContext()).getDaoSession();
        customerDisplay = new CustomerDisplay(this);
        serialPort = new SerialPortCore(this);

        goodsCategoryService = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        goodsService = new GoodsRepository(daoSession.getGoodsDaoDao(), goodsCategoryService);
        putOrderService = new PutOrderRepository(daoSession.getPutOrderDaoDao());

        // One stream at a time on the voice-call stream; load returns at once and the sample
        // becomes playable only after asynchronous loading.
        mSP = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 5);
        not_goodsMusic = mSP.load(this, R.raw.notgoods, 1);

        cartState = new Cart();
        cartManager = new CartController(this, this, cartState);
        payManager = new DiscountPopupPresenter(this, this, cartState);

        categoryAdapter = new GoodsCategoryAdapter(this);
    }

    private void initData() {
        // Every payment entity row becomes a tile in the payment grid, including switched-off
        // ones, which pay then rejects.
        List<PaymentEntity> dataList = daoSession.getPaymentEntityDao().queryBuilder()
                .list();
        payTypeAdapter = new PaymentAdapter(dataList, this);
        // 初始化抹零类型
        eraseTypes.add("抹元");
        eraseTypes.add("抹角");
        eraseTypes.add("抹分");
        // 初始化订单折扣
        List<OrderDiscountdao> orderDiscountdaolists = daoSession.getOrderDiscountdaoDao().loadAll();
        if (CollectionUtils.isNotEmpty(orderDiscountdaolists)) {
            for (OrderDiscountdao sb : orderDiscountdaolists) {
                orderDiscounts.add(sb.getDiscount());
            }
            // The "原价" entry is added only when there are at least two records, since the loop
            // runs only for a non-empty list.
            if (orderDiscountdaolists.size() != 1) {
                orderDiscounts.add("原价");
            }
        }
        // A barcode passed in the intent is handled as if scanned. scanningBarcode is raised
        // during the call so that a not-found sound waits for the sample, which was only just
        // queued for loading in initServices.
        String weighGoodBarcode = getIntent().getStringExtra("barcode");
        if (StringUtils.isNotEmpty(weighGoodBarcode)){
            scanningBarcode = true;
            onKeyInput(weighGoodBarcode);
            scanningBarcode = false;
        }
    }

    private void initViews() {
        head_bar_title.setText("生鲜店收银");
        SoftInputHelper.disableSoftInput(et_weight_device,this);
        // 初始化整单打折
        if (CollectionUtils.isEmpty(orderDiscounts)) {
            btnShopSale.setBackgroundDrawable(selectDrawable);
        }
        gv_pay_type.setAdapter(payTypeAdapter);
        tvSumPrice.setText(Money.formatAmount(cartState.getPayableTotal()));
        freshCart.setLayoutManager(new LinearLayoutManager(this));

        // Group 0 is skipped. Returning true consumes the click, so expanding and collapsing has
        // to be done by hand below.
        mLvClassify.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (groupPosition != 0) {
                    GoodsCategory type = categoryAdapter.getCategoryAt(groupPosition);
                    loadGoods(type.getId(), 0);

                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                    }
                }

                return true;
            }

        });
        // Loads goods for the clicked child category inside its parent type.
        mLvClassify.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { // 当孩子被点击的时候调用
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                GoodsCategory category = categoryAdapter.getSonAt(groupPosition, childPosition);
                GoodsCategory type = categoryAdapter.getCategoryAt(groupPosition);
                loadGoods(type.getId(), category.getId());
                return true;
            }
        });
    }

    @Override
    public void refreshTotal() {
        refreshTakeOrderButton();
    }

    private void refreshTakeOrderButton() {
        // Example: 3 parked orders give the label "取单 (3 ) " and a clickable button; 0 gives "取单",
        // not clickable, with the useless-button background.
        int pendingCount  = putOrderService != null && putOrderService.count() > 0 ? putOrderService.count() : 0;
        String pendingCountInfo = pendingCount > 0 ? ("取单 (" + putOrderService.count() + " ) ") : "取单";
        btnTakeOrder.setText(pendingCountInfo);
        btnTakeOrder.setClickable(pendingCount > 0);
        btnTakeOrder.setBackgroundResource(pendingCount > 0 ? R.drawable.a_et_corner_stroke : R.drawable.a_button_useless);
    }

    /**
     * Keeps the customer display and the total label showing the same payable amount.
     */
    private void refreshSumPrice() {
        customerDisplay.showAmount(cartState.getPayableTotal());
        tvSumPrice.setText(Money.formatAmount(cartState.getPayableTotal()));
    }

    /**
     * Clears the rounding type, order-discount remark and rounding amount. applyOrderDiscount then
     * finds no remark and sets payable back to the retail total.
     */
    private void resetCart() {
        cartState.setMemoNo("");
        cartState.setRemark("");
        cartState.setRoundingAdjust(BigDecimal.ZERO);

        refreshRounding();
        applyOrderDiscount();
    }

    /**
     * A normal item adds its quantity, while each weighed line counts as one piece whatever its
     * weight. Example: 3 of a normal item plus two weighed lines give 5.
     */
    private void computeTotalQty() {
        totalQty = BigDecimal.ZERO;
        for (MemoBean item : cartManager.getMemos().values()) {
            if (StringUtils.equals(item.getGoodsType(), "NORMAL")) {
                totalQty = totalQty.add(item.getQty());
            } else {
                totalQty = totalQty.add(BigDecimal.ONE);
            }
        }
    }

    // 更新优惠信息
    @Override
    public void showDiscounts(List<OrderDiscountBean> discountdaos) {
        // The order discount is applied before rounding because applyOrderDiscount clears any
        // rounding. A value missing from orderDiscounts ends the whole method, so rounding in the
        // same list is skipped too.
        for (OrderDiscountBean discountBean : discountdaos) {
            String type = discountBean.getType();
            if (type.equals("ENTIRE_ORDER_DISCOUNT")) {
                if (!orderDiscounts.contains(discountBean.getValue())) {
                    return;
                } else {
                    cartState.setRemark(discountBean.getValue());
                    applyOrderDiscount();

                }
            }
        }
        // The rounding type is stored in memoNo and its amount subtracted from the already
        // discounted payable. Example: retail 100.00 with "90" gives 90.00; a rounding value of
        // 0.50 then gives 89.50.
        for (OrderDiscountBean discountBean : discountdaos) {
            String type = discountBean.getType();
            if (type.equals("ERASED_JIAO") || type.equals("ERASED_YUAN") || type.equals("ERASED_CENT")) {
                cartState.setMemoNo(discountBean.getType());
                //抹零的数据
                cartState.setRoundingAdjust(Money.parseDecimal(discountBean.getValue()));
                cartState.setPayableTotal(cartState.getPayableTotal().subtract(cartState.getRoundingAdjust()));
                refreshRounding();
            }
        }
    }

    /**
     * 收银项改变触发的事件
     * @param model 变更类型
     * @param data 将发生改变的收银项
     * @param qty 数量
     */
    @Override
    public void onQuantityChange(int model, MemoBean data, BigDecimal qty) {
        // Callers in this class always pass model 1 when adding to a line.
        cartManager.changeQuantity(model, data, qty);
    }

    @Override
    public void backFinish(View v) {
        onBackPressed();
    }

    @Override
    public void showMember(MemberDetailBean memberDetail) {
        // A null member clears both labels; a member without a level shows an empty level label.
        if (memberDetail == null) {
            tvMemberName.setText("");
            tvMemberType.setText("");
        } else {
            LevelBean level = memberDetail.getLevelDict();
            if (level != null) {
                tvMemberType.setText(level.getName());
            } else {
                tvMemberType.setText("");
            }

            tvMemberName.setText(memberDetail.getMember().getName());
        }

        // The customer display gets a copy of the current cart lines and totals together with the
        // member.
        customerDisplay.updateCart(new ArrayList<MemoBean>(cartManager.getMemos().values()),
                cartState.getPayableTotal(),
                cartState.getOriginalTotal(),
                memberDetail);
    }

    /**
     * Refreshes the parked-order count, rebuilds the cart view without scrolling, and reports a
     * successful hold.
     */
    @Override
    public void clearMember() {
        refreshTakeOrderButton();
        setDiscountEnabled(false);
        ToastUtils.showToast("挂单成功", this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message, this);
    }

    @Override
    public void setDiscountEnabled(boolean recovery) {
        // The cart list is rebuilt from a fresh copy of the memo map values. The adapter is
        // created on first use and refilled after that.
        List<MemoBean> cartData = new ArrayList<>(cartManager.getMemos().values());

        if(cartAdapter==null){
            cartAdapter = new ShoppingCartAdapter(this, cartState.getQuantities(), cartData, 1,this);
            freshCart.setAdapter(cartAdapter);
        }else{
            cartAdapter.setData(cartData, cartState.getQuantities());
        }

        if (customerDisplay != null) {
            customerDisplay.updateCart(cartData, cartState.getPayableTotal(), cartState.getOriginalTotal(), cartManager.getMember());
        }

        // When the flag is true and the cart has rows, the list scrolls to the last row.
        if (recovery && CollectionUtils.isNotEmpty(cartData)) {
            freshCart.scrollToPosition(cartData.size()-1);
        }

        // Any refresh through this method drops the order discount and rounding and recomputes
        // payable from the retail total.
        resetCart();
        tvSumPrice.setText(Money.formatAmount(cartState.getPayableTotal()));
    }

    /**
     * 确认抹零的类型
     */
    @OnClick(R.id.btn_shop_moling)
    public void moLing(View v) {
        // Offers the three rounding choices from initData through the discount presenter.
        payManager.showEraseOptions(eraseTypes);
    }

    /**
     * 执行整单打折
     */
    @OnClick(R.id.btn_shop_sale)
    public void allSale(View v) {
        // Offers the loaded order-discount values through the discount presenter.
        payManager.showDiscountOptions(orderDiscounts);
    }

    @Override
    public void showErasePopup(CustomDialog dialog) {
        // The popup is 140dp wide and aligned with the rounding button's left edge. The negative y
        // offset lifts it above the bottom bar: a 200px popup over an 80px bar gives -280.
        dialog.setWidth(DensityUtils.dpToPx(this, 140));
        dialog.showAsDropDown(rlBottomLayout,
                btnShopMoling.getLeft(),
                -(dialog.getHeight() + rlBottomLayout.getMeasuredHeight()));
    }

    /**
     * 整单打折的弹出框显示位置
     * @param dialog
     */
    @Override
    public void showDiscountPopup(CustomDialog dialog) {
        // Same placement rule as the rounding popup, but aligned with the discount button.
        dialog.setWidth(DensityUtils.dpToPx(this, 140));
        dialog.showAsDropDown(rlBottomLayout,
                btnShopSale.getLeft(),
                -(dialog.getHeight() + rlBottomLayout.getMeasuredHeight()));
    }

    // 称重商品加入购物车，相同称重键的商品合并数量
    @Override
    public void addGoods(MemoBean data) {
        // Lines are keyed by weigh key, so the same key merges quantities. A new line is stored
        // with quantity zero and then raised by the original amount, so both cases add quantity
        // through the same change path.
        if (cartManager.getMemos().containsKey(data.getWeighKey())) {
            onQuantityChange(1, cartManager.getMemos().get(data.getWeighKey()), data.getQty());
        } else {
            BigDecimal qty = data.getQty();
            data.setQty(BigDecimal.ZERO);
            cartManager.getMemos().put(data.getWeighKey(), data);
            onQuantityChange(1, data, qty);
        }
        // Resetting the weight to "0" stops the same reading from being reused for the next item.
        goodsWeight = "0";
        mGvGoods.clearChoices();
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    // 更新抹零按钮并刷新总价
    @Override
    public void refreshRounding() {
        // A non-empty memoNo means rounding is active, so the button offers to cancel it.
        btnShopMoling.setText(StringUtils.isNotEmpty(cartState.getMemoNo()) ? "取消抹零" : "抹零");
        refreshSumPrice();
    }

    // 按商品编码查找商品
    @Override
    public void searchGoods(String code) {
        // The code is converted with BarcodeUtils.parseCode before the on-sale lookup; a miss
        // shows a hint in the keyboard view instead of a toast.
        GoodsDao goods = goodsService.findByBarcodeAndOnsell(BarcodeUtils.parseCode(code), 1);
        if (goods == null) {
            keyboardView.setHint("没有该商品");
            mGvGoods.clearChoices();
        } else {
            keyboardView.setHint("请输入商品编码");
            showGoodsInfo(goods);
        }
    }

    /**
     * 删除抹零或者整单打折后重置条目显示信息
     */
    @Override
    public void applyOrderDiscount() {
        // Clears rounding first, since any rounding was computed on the previous payable.
        cartState.setMemoNo("");
        cartState.setRoundingAdjust(BigDecimal.ZERO);

        refreshRounding();

        String discountNo = cartState.getRemark();
        // 拿到优惠券的字符，如果整单打折的记录只存在1条，对数据进行处理
        if (orderDiscounts.size() == 1) {
            if (StringUtils.isEmpty(discountNo)) {
                btnShopSale.setText("整单打折");
            } else {
                btnShopSale.setText("取消打折");
            }
        }
        // The remark holds a percentage string. Example: "85" gives rate 85/100 = 0.85 at scale 2,
        // so a retail total of 40.00 becomes 34.00. An empty remark or "原价" restores the retail
        // total and hides the label.
        if (!StringUtils.isEmpty(discountNo) && !StringUtils.equals("原价", discountNo)) {
            tvShopOrderDiscount.setVisibility(View.VISIBLE);
            tvShopOrderDiscount.setText(Money.divideByTen(discountNo) + "折");

            BigDecimal rate = DecimalUtils.divideScaled(Money.parseDecimal(discountNo), Money.HUNDRED, 2);
            cartState.setPayableTotal(DecimalUtils.multiplyMoney(cartState.getRetailTotal(), rate));
        } else {
            cartState.setPayableTotal(cartState.getRetailTotal());

            tvShopOrderDiscount.setVisibility(View.GONE);
            tvShopOrderDiscount.setText("");
        }
        refreshSumPrice();
    }

    @Override
    public void onHidInput(String barcode) {
        super.onHidInput(barcode);
        // Stores the raw text as the current weight and shows it in the goods info view.
        this.goodsWeight = barcode;
        shopGoodInfo.setGoodsWeight(barcode);
    }

    @Override
    public void onKeyInput(String barcode) {
        super.onKeyInput(barcode);
        // The input is normalised before lookup as on the convenience screen; an empty input does nothing.
        if (!StringUtils.isEmpty(barcode)) {
            GoodsDao item = cartManager.getGoodsRepository().findByBarcodeAndOnsell(BarcodeUtils.normalize(barcode), 1);
            // When scanningBarcode is set, the sound is played from the load-complete listener,
            // because the sample may still be loading; the listener also clears the flag.
            if (item == null) { // 不存在这个条码的商品的情况
                if (mSP != null) {
                    if (scanningBarcode) {// 如果扫码不出声需要注意
                        mSP.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                mSP.play(not_goodsMusic, 5, 5, 1, 0, 1);
                                scanningBarcode = false;
                            }
                        });
                    } else {
                        mSP.play(not_goodsMusic, 5, 5, 1, 0, 1);
                    }
                }
                ToastUtils.showToast("没有找到该商品", this);
            } else if (StringUtils.equals(item.getGoodsType(), "NORMAL")) {
                // 普通商品
                MemoBean freshMemo = cartManager.getMemos().get(String.valueOf(item.getId()));
                if (freshMemo == null) {
                    freshMemo = cartManager.createMemo(item);
                    cartManager.addMemo(freshMemo);
                }
                onQuantityChange(1, freshMemo, BigDecimal.ONE);
            } else { // 非普通商品
                // Weighed goods are only shown in the info panel with the current weight and are
                // not added to the cart here.
                MemoBean freshMemo = cartManager.createMemo(item);
                shopGoodInfo.bindGoods(freshMemo, this.goodsWeight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty cart shows a DialogToast instead of leaving the screen.
        if (cartManager.getMemos().isEmpty()) {
            super.onBackPressed();
        } else {
            new DialogToast(this).show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh_shopping);
        ButterKnife.bind(this);

        // initServices must run before initData and initViews, which use the session, repositories
        // and controllers it creates.
        initServices();
        initData();
        initViews();

        shopGoodInfo.setViewListener(this);
        keyboardView.setViewListener(this);

        // Opens on weighed goods, which also sets goodsKind 1 and loads the all-goods grid.
        selectWeightGoods();
        refreshTakeOrderButton();
        shopGoodInfo.bindGoods(null, goodsWeight);
        cartManager.authenticate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the sound pool, closes the serial port and dismisses any open payment dialog
        // before the customer display is detached.
        if (mSP != null) {
            mSP.release();
        }
        if (serialPort != null) {
            serialPort.closeSerialPort();
        }
        if (blendPayDialog != null) {
            blendPayDialog.dismiss();
        }
        if (customerDisplay != null) {
            customerDisplay.detach(this);
        }
    }

    @OnItemClick(R.id.gv_weigh_goods)
    void onItemWeigh(int position) {
        // Works because grid items exist only after loadGoods has created goodsAdapter.
        GoodsDao selectedGoods = goodsAdapter.getGoodsAt(position);
        showGoodsInfo(selectedGoods);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Scale reading stops while paused and starts again in onResume.
        serialPort.stopReadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        serialPort.startReadSerialData();
    }

    @Override
    public void onSerialDataReceive(final String weight) {
        // The raw reading is divided by 1000 at scale 3, so "1250" becomes "1.250". Only a changed
        // value is posted to the UI thread, where onHidInput updates the views.
        final String ip = DecimalUtils.divideScaled(Money.parseDecimal(weight), Money.THOUSAND, 3).toString();
        if (!StringUtils.equals(ip, this.goodsWeight)) {// 发射的新的值
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onHidInput(ip);
                }
            });
        }
    }

    @OnItemClick(R.id.gv_pay_type)
    public void pay(int position) {
        final PaymentEntity paymentEntity = payTypeAdapter.getEntity(position);
        //开关0为关闭
        if (paymentEntity.getPaymentSwitch()==0) {
            ToastUtils.showToast("当前功能暂未开通", this);
        } else if (cartManager.getMemoCount() == 0) {
            ToastUtils.showToast("请选择商品", this);
        } else {
            computeTotalQty();
            //现金
            if (StringUtils.equals("CASH", paymentEntity.getChannel())) {

                // For cash, the cashier enters the amount received; payAmount and change are
                // derived from that amount and the payable total before payment starts.
                new DialogMoneyInput(this, totalQty.toString(), cartState.getPayableTotal(), "CASH", 0, null) {
                    @Override
                    public void onAmountConfirmed(BigDecimal paidAmount) {
                        payAmount = DecimalUtils.divide(paidAmount, 2);
                        changeAmount = DecimalUtils.subtract(paidAmount, DecimalUtils.divide(cartState.getPayableTotal(), 2));

                        cartManager.startPayment("WEIGH_PAY", paymentEntity, totalQty.toString(), FreshShoppingActivity.this);
                    }
                }.show();
            } else { //非现金
                // For non-cash payment the amount paid equals the payable total, with no change.
                payAmount = cartState.getPayableTotal();
                changeAmount = BigDecimal.ZERO;
                cartManager.startPayment("WEIGH_PAY", paymentEntity, totalQty.toString(), FreshShoppingActivity.this);
            }
        }
    }

    @Override
    public void showPayResult(PayBean payBean, Bill bill, List<PaymentDetailBean> paymentEntityList) {
        // Stops scale reading before leaving for the result screen.
        serialPort.stopReadData();

        customerDisplay.showPayResult(cartState, payAmount, changeAmount, payBean.getPaymentMsg());

        Intent intent = new Intent(this, PayOkActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP is set, and change, paid amount, cash type 1, the bill and the
        // pay info are passed as extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("billChange", Money.formatAmount(changeAmount));
        intent.putExtra("payment", Money.formatAmount(payAmount));
        intent.putExtra("cashType",1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bill", bill);
        bundle.putParcelable("payInfo", payBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 更多付款方式
    @OnClick(R.id.btn_shop_pay)
    void payMore() {
        // Promotions are applied before the checks so they run on the current cart lines.
        cartManager.applyPromotions(new ArrayList<MemoBean>(cartState.getMemos().values()));

        // A non-empty quantities map blocks payment with a HintDialog; closing it rebuilds the
        // cart view and resets discounts.
        if (cartState.getQuantities().size() > 0) {
            new HintDialog(this) {
                @Override
                public void onClosed() {
                    super.onClosed();

                    setDiscountEnabled(false);
                }
            }.show();
        } else if (cartState.getPayableTotal().compareTo(Money.MAX_AMOUNT) == 1) {
            ToastUtils.showToast("总价不能超过千万", this);
        } else if (cartManager.getMemoCount() == 0) {
            ToastUtils.showToast("请选择商品", this);
        } else if (cartState.getPayableTotal().compareTo(BigDecimal.ZERO) == 0) {
            ToastUtils.showToast("0元结账只能使用现金支付", this);
        } else {
            // Dismisses the earlier dialog so only one mixed-payment dialog is open at a time.
            if (blendPayDialog != null){
                blendPayDialog.dismiss();
            }
            computeTotalQty();
            blendPayDialog = new BlendPayDialogActivity(this, 1, cartManager, customerDisplay, totalQty.toString());
            blendPayDialog.show();
        }
    }

    @OnClick(R.id.btn_put_order)
    public void putOrder() {
        cartManager.holdOrder();
    }

    @OnClick(R.id.btn_take_order)
    public void takeOrder() {
        // ClickFilter discards repeated taps so an order is not taken twice.
        if (!ClickFilter.isRepeatClick()) {
            cartManager.takeOrder();
        }
    }

    @OnClick(R.id.ll_select_member)
    public void selectMember() {
        if (!ClickFilter.isRepeatClick()) {
            // Without a member the search dialog opens; with one, that member's details are shown.
            if (cartManager.getMember() == null) {
                SelVipDialog selMemberDialog = new SelVipDialog(this, cartManager);
                selMemberDialog.show();
            } else {
                new DialogMemberInfo(this, cartManager, cartManager.getMember()).show();
            }
        }
    }

    // 改变商品的价格
    @Override
    public void onChangePrice(MemoBean data) {
        // A null line or a repeated tap is ignored.
        if (!ClickFilter.isRepeatClick() && data != null) {
            cartManager.editPrice(data);
        }
    }

    @OnClick(R.id.btn_shop_clear_cart)
    public void clearCart() {
        if (!ClickFilter.isRepeatClick()) {
            cartManager.clearCart();
        }
    }

    @OnClick(R.id.ll_member_create)
    public void createMember() {
        if (!ClickFilter.isRepeatClick()) {
            // The customer display is reset while the create-member notice is open and refreshed
            // when it is closed.
            customerDisplay.reset();
            DialogUtils.showAlertWithButton(this, createMemberTitle, createMemberHint, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customerDisplay.refresh();
                }
            }, "关闭");
        }
    }

    // 添加非码商品
    @OnClick(R.id.rlv_no_code_goods)
    void selectNoCodeGood(){
        if (!ClickFilter.isRepeatClick()){
            cartManager.openNoCodeAddGoods();
        }
    }

    @OnClick(R.id.btn_weight_goods)
    void selectWeightGoods() {
        // goodsKind must be set before commonGoodsClick, because loadGoods reads it to choose the
        // query.
        goodsKind = 1;
        setWeighSelected(true);
        loadCategories(goodsService.findWeighCategories());
        commonGoodsClick();
    }

    @OnClick({R.id.btn_pkg_goods})
    void selectPkgGoods() {
        // Switches to packaged goods, loads the on-sale categories and reloads the all-goods grid.
        setWeighSelected(false);
        goodsKind = 2;
        loadCategories(goodsService.findOnSellCategories());
        commonGoodsClick();
    }

    @OnClick(R.id.btn_close_classify)
    void closeMenu() {
        if (mLvClassify.getVisibility() == View.VISIBLE) {
            // The widths are raw pixels, since LayoutParams take pixels. The category list and the
            // all-goods label are hidden or shown along with the width change.
            classify.setLayoutParams(new LinearLayout.LayoutParams(76, LinearLayout.LayoutParams.MATCH_PARENT));
            mLvClassify.setVisibility(View.GONE);
            tv_classify_all.setVisibility(View.GONE);
        } else {
            classify.setLayoutParams(new LinearLayout.LayoutParams(210, LinearLayout.LayoutParams.MATCH_PARENT));
            mLvClassify.setVisibility(View.VISIBLE);
            tv_classify_all.setVisibility(View.VISIBLE);
        }
        // The goods grid is notified so it redraws in the changed width.
        if (goodsAdapter != null) {
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.ll_common_goods)
    void commonGoodsClick() {
        // -1 and 0 select all goods of the current kind.
        loadGoods(-1, 0);
    }
}
