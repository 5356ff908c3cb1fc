/*
 * Drives the cashier's cart. Goods come in from scanning, weighing, manual selection, barcode
 * entry and no-code dialogs, become sales lines in the shared Cart, and are repriced so that each
 * line and the cart totals reflect original price, member rate and current promotions. refreshCart
 * is the main repricing pass, and lines typed CHANGEPRICE or FAVORABLE keep their manual price
 * through it. Orders can be held as serialized records in the put-order table and restored later,
 * with each catalogued item checked again against the goods table. startPayment rechecks
 * promotions and totals before handing the order to PaymentProcessor, and CashierView is told to
 * redraw totals, the member and the discount button as state changes.
 */
package com.melrino.cashregister.cashier.presenter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melrino.cashregister.bean.BaseEntity;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.common.ui.DialogChangPrice;
import com.melrino.cashregister.cashier.common.ui.DialogTakeOrder;
import com.melrino.cashregister.cashier.common.ui.HintDialog;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.OrderDiscountBean;
import com.melrino.cashregister.cashier.data.PaymentDetailBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.cashier.order.CashierApi;
import com.melrino.cashregister.cashier.order.MemberDiscount;
import com.melrino.cashregister.cashier.pay.PaymentProcessor;
import com.melrino.cashregister.cashier.ui.dialog.DialogNoCodeAddGoods;
import com.melrino.cashregister.cashier.ui.dialog.DialogWeighGoods;
import com.melrino.cashregister.cashier.ui.dialog.DialogWeight;
import com.melrino.cashregister.cashier.ui.dialog.ManuallyGoodsDialog;
import com.melrino.cashregister.cashier.ui.dialog.SelBarCodeDialog;
import com.melrino.cashregister.cashier.view.CashierView;
import com.melrino.cashregister.cashier.view.PayView;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.PutOrderDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.repository.PutOrderRepository;
import com.melrino.cashregister.net.ApiSubscriber;
import com.melrino.cashregister.net.RetrofitSingleton;
import com.melrino.cashregister.net.RxSchedulers;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.sync.promotion.PromotionService;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CartController {

    /**
     * Holds the sales lines and the totals; every method here changes this one instance, which the
     * constructor receives from its caller.
     */
    private Cart cart;
    private PutOrderRepository putOrderRepository;
    private CashierView cashierView;
    private GoodsCategoryRepository categoryRepository;
    /**
     * Current member and discount state; every pricing step reads it, and setMember replaces the
     * member.
     */
    private MemberDiscount memberDiscount;

    private PromotionService promotionService;
    private GoodsRepository goodsRepository;

    private Context context;

    /**
     * The context's application must be a RegisterApplication, because its DaoSession supplies the
     * goods, category and held-order DAOs built here.
     */
    public CartController(Context context, CashierView cashierView, Cart cart) {
        this.context = context;
        this.cashierView = cashierView;
        this.cart = cart;
        memberDiscount = new MemberDiscount();
        DaoSession daoSession = ((RegisterApplication) this.context.getApplicationContext()).getDaoSession();
        categoryRepository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        goodsRepository = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryRepository);
        putOrderRepository = new PutOrderRepository(daoSession.getPutOrderDaoDao());
        promotionService = new PromotionService(this.context);
    }

    /**
     * Replaces the cart with a held order. The cart is cleared first, so a null record just leaves
     * it empty.
     */
    private void restoreOrder(PutOrderDao putOrderDao) {
        cart.clear();
        if (putOrderDao == null) return;
        List<MemoBean> goodsMemo = JSON.parseArray(putOrderDao.getJsonGoodsMap(), MemoBean.class);
        BigDecimal originTotal = BigDecimal.ZERO;
        boolean lossGoods = false;
        if (CollectionUtils.isNotEmpty(goodsMemo)) {
            // The saved member is restored only when the order has lines; setMember reprices the
            // still-empty cart and shows the member.
            MemberDetailBean member = JSON.parseObject(putOrderDao.getJsonMember(), MemberDetailBean.class);
            setMember(member);
            for (MemoBean memo : goodsMemo) {
                // Lines with goods id zero are restored as saved. The others take their current
                // price, member-discount flag and name from the goods record found by barcode with
                // on-sale flag 1.
                if (memo.getGoodId() != 0) {
                    GoodsDao goodsDao = goodsRepository.findByBarcodeAndOnsell(memo.getBarcode(), 1);
                    // When a line's goods is not found, the loop stops, so that line and every
                    // line after it are left out of the restored cart.
                    if (goodsDao == null) {
                        lossGoods = true;
                        break;
                    }
                    memo.setOriginalPrice(Money.toDecimal(goodsDao.getRetail()));
                    memo.setIsDiscount(goodsDao.getIsMemberDiscount());
                    memo.setName(goodsDao.getName());
                }
                addMemo(memo);
            }
        }
        // Reprices all restored lines and enables the discount button; the held record is deleted
        // even when lines were dropped.
        refreshCart(true);
        putOrderRepository.delete(putOrderDao);
        cashierView.refreshTotal();
        if (lossGoods) {
            ToastUtils.showToast("已删除订单中下架的物品", context);
            return;
        }
        // Saved order discounts are shown again only when the stored total equals the recomputed
        // payable total, for example a stored 20.00 against a recomputed 20.00; if prices have
        // changed since the order was held, the discounts are not reapplied.
        originTotal = Money.toDecimal(putOrderDao.getSumOriginalPrice());
        BigDecimal retailTotal = cart.getPayableTotal();
        if (originTotal.compareTo(retailTotal) == 0) { //原价挂单
            List<OrderDiscountBean> orderDiscountBeans = JSON.parseArray(putOrderDao.getOrderDiscountDetail(), OrderDiscountBean.class);
            if (CollectionUtils.isNotEmpty(orderDiscountBeans)) {
                cashierView.showDiscounts(orderDiscountBeans);
            }
        }
    }

    /**
     * Recomputes every line and the three cart totals from scratch; cursor only decides whether
     * the discount button is enabled afterwards.
     */
    private void refreshCart(boolean cursor) {
        BigDecimal originalTotal = BigDecimal.ZERO;
        BigDecimal retailTotal = BigDecimal.ZERO;
        Map<String, MemoBean> memos = getMemos();
        for (MemoBean memo : memos.values()) {
            // Manually priced lines keep their retail and type. Every other line is reset to its
            // original price with no promotion, then gets the member rate and then the cart
            // promotion, in that order.
            if (!StringUtils.equals(memo.getType(), "CHANGEPRICE") && !StringUtils.equals(memo.getType(), "FAVORABLE")) {
                memo.setType("");
                memo.setDiscount(Money.toDecimal(1));
                memo.setRetail(memo.getOriginalPrice());
                memo.setPromotionName("");
                memo.setPromotionId(0);
                memo.setType("");
                applyMemberRate(memo);
                cart.applyPromotion(memo, memberDiscount, promotionService);
            }
            // Example: original price 10, quantity 2 and member rate 0.9 on a discountable line
            // with no promotion give retail 9 and amount 18, adding 20 to the original total and
            // 18 to the retail total.
            memo.setAmount(DecimalUtils.divide(DecimalUtils.multiplyMoney(memo.getQty(), memo.getRetail()), 2));
            originalTotal = originalTotal.add(DecimalUtils.multiply(memo.getOriginalPrice(), memo.getQty()));
            retailTotal = retailTotal.add(memo.getAmount());
        }
        cart.setOriginalTotal(originalTotal);
        cart.setRetailTotal(retailTotal);
        // Payable is set equal to the retail total, so each pass replaces any earlier adjustment
        // of the payable total.
        cart.setPayableTotal(retailTotal);
        cashierView.setDiscountEnabled(cursor);
    }

    /**
     * 获取挂单数量
     *
     * @return 数量
     */
    public int getHeldOrderCount() {
        // Zero when the repository is missing; otherwise the number of held orders.
        return putOrderRepository != null && putOrderRepository.count() > 0 ? putOrderRepository.count() : 0;
    }

    /**
     * build a sales record for a good
     *
     * @param good good to build the record for
     */
    public MemoBean createMemo(GoodsDao good) {
        return cart.createMemo(good, memberDiscount, promotionService);
    }

    /**
     * 修改商品数量
     *
     * @param operator 操作符
     * @param memo     销售记录
     * @param stock    变更的数量
     */
    public void changeQuantity(int operator, MemoBean memo, BigDecimal stock) {
        // Operator 1 adds, 2 subtracts and 3 subtracts as operator 2; any other value changes no
        // quantity but still recomputes the amount.
        if (memo == null) return;
        boolean cursor = false;
        switch (operator) {
            case 1:
                cart.addQuantity(operator, memo, stock);
                // The discount button is enabled only when an add leaves the line at exactly one
                // unit, or for any weighed line; every other change disables it.
                cursor = memo.getQty().compareTo(BigDecimal.ONE) == 0;
                break;
            case 2:
                cart.subtractQuantity(operator, memo, stock);
                break;
            case 3:
                cart.subtractQuantity(2, memo, stock);
                break;
        }
        if (StringUtils.equals(memo.getGoodsType(), "WEIGH")) {
            cursor = true;
        }
        // The line amount is recomputed here directly rather than through refreshCart, so other
        // lines and the cart totals are left untouched.
        memo.setAmount(DecimalUtils.divide(DecimalUtils.multiplyMoney(memo.getRetail(), memo.getQty()), 2));
        // A line brought to exactly zero is removed from the cart.
        if (memo.getQty().compareTo(BigDecimal.ZERO) == 0) {
            cart.removeMemo(memo);
        }
        cashierView.setDiscountEnabled(cursor);
    }

    public void setMember(MemberDetailBean member) {
        // Any member change, including null to clear the member, reprices the whole cart and
        // disables the discount button.
        memberDiscount.setMemberDetail(member);
        refreshCart(false);
        cashierView.showMember(getMember());
    }

    public void addMemo(MemoBean memo) {
        cart.addMemo(memo);
    }

    public void startPayment(String buyChannel, PaymentEntity paymentEntity, String buyId, PayView payView) {
        // Promotions are rechecked on a copy of the lines. quantities records every line whose
        // price moved, and any entry stops payment with a hint dialog that disables the discount
        // button when it closes.
        applyPromotions(new ArrayList<>(getMemos().values()));
        if (cart.getQuantities().size() > 0) {
            new HintDialog(context) {
                @Override
                public void onClosed() {
                    super.onClosed();
                    cashierView.setDiscountEnabled(false);
                }
            }.show();
            return;
        }
        // compareTo returns 1 when the payable total is above Money.MAX_AMOUNT.
        if (cart.getPayableTotal().compareTo(Money.MAX_AMOUNT) == 1) {
            ToastUtils.showToast("总价不能超过千万", context);
            return;
        }
        // A zero total can be paid only through the CASH channel.
        if (cart.getPayableTotal().compareTo(BigDecimal.ZERO) == 0 && !StringUtils.equals("CASH", paymentEntity.getChannel())) {
            ToastUtils.showToast("0元结账只能使用现金支付", context);
            return;
        }

        PaymentDetailBean paymentDetail = new PaymentDetailBean(paymentEntity.getChannel(), cart.getPayableTotal(), paymentEntity.getName());
        List<PaymentDetailBean> paymentDetails = new ArrayList<>();
        paymentDetails.add(paymentDetail);
        List<OrderDiscountBean> discountBeans = new ArrayList<>();
        // The remark is added as an ENTIRE_ORDER_DISCOUNT entry, and a memoNo other than 原价 is
        // added with the rounding adjustment; holdOrder builds the same list.
        if (StringUtils.isNotEmpty(cart.getRemark())) {
            discountBeans.add(new OrderDiscountBean("ENTIRE_ORDER_DISCOUNT", cart.getRemark()));
        }
        if (StringUtils.isNotEmpty(cart.getMemoNo()) && !StringUtils.equals("原价", cart.getMemoNo())) {
            discountBeans.add(new OrderDiscountBean(cart.getMemoNo(), cart.getRoundingAdjust().toString()));
        }
        // One payment detail covers the whole payable total through the chosen channel.
        new PaymentProcessor(context, buyChannel, JSON.toJSONString(discountBeans), buyId, paymentDetails, this, payView).start();
    }

    /**
     * Compares each promoted line with PromotionService's current price. When the price changes,
     * the line's previous retail is recorded under its goods id in the cart's quantities map and
     * the line is updated. Lines with no promotion id, no goods id, or goods type CHANGEPRICE are
     * skipped.
     */
    public void applyPromotions(List<MemoBean> memos) {
        cart.getQuantities().clear();
        for (MemoBean memoBean : memos) {
            if (memoBean.getPromotionId() != 0 && memoBean.getGoodId() != 0 && !StringUtils.equals(memoBean.getGoodsType(), "CHANGEPRICE")) {
                SimpleProGoods promoted = promotionService.priceOf(memoBean, memberDiscount.getLevelId(), memberDiscount.getDiscountRate().doubleValue());

                // No current promotion price means the promotion has ended, so the line reverts to
                // the original price, or the member rate where it applies, and loses its promotion
                // fields.
                if (promoted == null) {
                    cart.getQuantities().put(memoBean.getGoodId(), memoBean.getRetail());
                    memoBean.setPromotionId(0);
                    memoBean.setType("");
                    memoBean.setDiscount(Money.toDecimal(1.0));
                    memoBean.setRetail(memoBean.getOriginalPrice());
                    applyMemberRate(memoBean);
                    memoBean.setAmount(DecimalUtils.divide(DecimalUtils.multiplyMoney(memoBean.getQty(), memoBean.getRetail()), 2));
                } else if (promoted.getSpecialPrice().compareTo(memoBean.getRetail()) != 0) {
                    cart.getQuantities().put(memoBean.getGoodId(), memoBean.getRetail());
                    memoBean.setRetail(promoted.getSpecialPrice());
                    memoBean.setType(promoted.getProType());
                    memoBean.setPromotionId(promoted.getProId());
                    memoBean.setPromotionName(promoted.getProName());
                    memoBean.setDiscount(Money.toDecimal(promoted.getDiscount()));
                    memoBean.setAmount(DecimalUtils.divide(DecimalUtils.multiplyMoney(memoBean.getQty(), memoBean.getRetail()), 2));
                }
            }
        }
    }

    /**
     * Sends the cashier authenticate request on the schedulers from RxSchedulers; onError is
     * overridden with an empty body, and no result is read here.
     */
    public void authenticate() {
        ApiSubscriber<BaseEntity> subscriber = new ApiSubscriber<BaseEntity>(context) {
            @Override
            public void onError(Throwable e) {
            }
        };
        RetrofitSingleton.INSTANCE.getRetrofit()
                .create(CashierApi.class)
                .authenticate()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(subscriber);
    }

    public void editPrice(final MemoBean memo) {
        if (memo == null) return;
        new DialogChangPrice(context, memo.getName()) {
            @Override
            public void onAmountConfirmed(BigDecimal price) {
                // Entering the line's current price changes nothing.
                if (memo.getRetail().compareTo(price) == 0) return;
                memo.setRetail(price);
                int relation = memo.getRetail().compareTo(memo.getOriginalPrice());
                // A price below the original marks the line FAVORABLE, and an equal or higher
                // price marks it CHANGEPRICE. Either type makes refreshCart keep the price, and
                // the promotion is cleared with the discount reset to one.
                memo.setType(relation == -1 ? "FAVORABLE" : "CHANGEPRICE");
                memo.setPromotionId(0);
                memo.setPromotionName("");
                memo.setIsDiscount(1);
                memo.setDiscount(BigDecimal.ONE);
                refreshCart(false);
            }
        }.show();
    }

    public void addGoods(GoodsDao goods) {
        if (StringUtils.equals(goods.getGoodsType(), "WEIGH")) { //称重
            // Weighed goods go through a weighing dialog. The weighed quantity is taken out, the
            // line is added at zero, and the quantity is fed back through changeQuantity so the
            // usual add path sets the amount and enables the discount button.
            new DialogWeight(context, goods, "0", this) {
                @Override
                public void onGoodsWeighed(MemoBean memo) {
                    super.onGoodsWeighed(memo);
                    BigDecimal stock = memo.getQty();
                    memo.setQty(BigDecimal.ZERO);
                    cart.addMemo(memo);
                    changeQuantity(1, memo, stock);
                }
            }.show();
        } else if (StringUtils.equals(goods.getGoodsType(), "NORMAL")) {
            // Normal goods reuse the line found under the goods id, so a repeat scan raises its
            // quantity by one; goods of any other type are ignored.
            MemoBean memo = getMemos().get(String.valueOf(goods.getId()));
            if (memo == null) {
                memo = cart.createMemo(goods, memberDiscount, promotionService);
                cart.addMemo(memo);
            }
            changeQuantity(1, memo, BigDecimal.ONE);
        }
    }

    public Map<String, MemoBean> getMemos() {
        return cart.getMemos();
    }

    public Cart getCart() {
        return cart;
    }

    /**
     * @return 购物车中商品种类数量
     */
    public int getMemoCount() {
        return getMemos().size();
    }

    public GoodsRepository getGoodsRepository() {
        return goodsRepository;
    }

    /**
     * 输入条形码
     *
     */
    public void openBarCodeDialog() {
        new SelBarCodeDialog(context, getMemos(), memberDiscount) {
            @Override
            public void finishWithGoods(MemoBean memo) {
                super.finishWithGoods(memo);
                // A line already held under the same goods id is emptied through operator 3 before
                // the new line is added, so the dialog's line replaces it rather than adding to
                // it.
                String weighKey = String.valueOf(memo.getGoodId());
                MemoBean existMemo = getMemos().get(weighKey);
                if (existMemo != null) {
                    changeQuantity(3, existMemo, existMemo.getQty());
                }
                cart.addMemo(memo);
                refreshCart(true);
            }
        }.show();
    }

    /**
     * 普通商品
     *
     */
    public void openManuallyGoods() {
        new ManuallyGoodsDialog(context, promotionService, goodsRepository, categoryRepository, memberDiscount) {
            @Override
            public void finishWithCart(Map<String, MemoBean> memos) {
                super.finishWithCart(memos);
                if (memos == null || memos.size() == 0) return;

                List<MemoBean> memoList = new ArrayList<>(memos.values());
                for (MemoBean memo : memoList) {
                    // A line already in the cart under the same weigh key is merged: the new line
                    // keeps the existing retail and promotion fields and takes the summed
                    // quantity, so 2 existing plus 3 new gives 5.
                    if (getMemos().containsKey(memo.getWeighKey())) {
                        MemoBean exitMemo = getMemos().get(memo.getWeighKey());
                        memo.setRetail(exitMemo.getRetail());
                        memo.setQty(memo.getQty().add(exitMemo.getQty()));
                        memo.setAmount(DecimalUtils.multiplyMoney(memo.getRetail(), memo.getQty()));
                        memo.setPromotionName(exitMemo.getPromotionName());
                        memo.setPromotionId(exitMemo.getPromotionId());
                        memo.setType(exitMemo.getType());
                    }
                    cart.addMemo(memo);
                }
                // refreshCart then recomputes every amount, the merged ones included, and reprices
                // every line that is not manually priced.
                refreshCart(true);
            }
        }.show();
    }

    /**
     * 称重商品
     *
     */
    public void openWeighGoods() {
        // Follows the same weighed-line pattern as addGoods, with the member's level, discount
        // switch and rate passed to the dialog for pricing.
        new DialogWeighGoods(context, goodsRepository, promotionService, memberDiscount.getLevelId(), memberDiscount.isDiscountOn(), memberDiscount.getDiscountRate()) {
            @Override
            public void onConfirm(MemoBean memo, BigDecimal weight) {
                super.onConfirm(memo, weight);
                BigDecimal stock = memo.getQty();
                memo.setQty(BigDecimal.ZERO);
                cart.addMemo(memo);
                changeQuantity(1, memo, stock);
            }
        }.show();
    }

    /**
     * 无码快销
     */
    public void openNoCodeAddGoods() {
        new DialogNoCodeAddGoods(context){
            @Override
            public void onAmountConfirmed(BigDecimal amount) {
                // A no-code line is created for the entered amount and brought to one unit through
                // changeQuantity.
                MemoBean memoBean = cart.createNoCodeMemo(amount);
                cart.addMemo(memoBean);
                changeQuantity(1, memoBean, BigDecimal.ONE);
            }
        }.show();
    }

    /**
     * 挂单
     */
    public void holdOrder() {
        // An empty cart cannot be held. With more than two orders already held (three at most),
        // the user is offered takeOrder to remove one instead.
        if (getMemos().size() == 0) {
            DialogUtils.showAlertWithTitle(context, "错误", "当前购物车为空，请添加商品后再试");
        } else if (putOrderRepository.count() > 2) {
            DialogUtils.showConfirmWithTitle(context, "挂单数量已达到上限", "挂单数量最多可挂3单，当前挂单已到上限，请删除挂单后再试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeOrder();
                }
            }, "去删除");
        } else {
            List<OrderDiscountBean> discountBeans = new ArrayList<>();
            if (StringUtils.isNotEmpty(cart.getRemark())) {
                discountBeans.add(new OrderDiscountBean("ENTIRE_ORDER_DISCOUNT", cart.getRemark()));
            }
            String memoNo = cart.getMemoNo();
            if (StringUtils.isNotEmpty(memoNo) && !StringUtils.equals("原价", memoNo)) {
                discountBeans.add(new OrderDiscountBean(memoNo, cart.getRoundingAdjust().toString()));
            }
            String orderDiscountDetail = JSON.toJSONString(discountBeans);

            // The record stores the member, all lines, the formatted payable and retail totals, a
            // timestamp and the order discount list, all as JSON; restoreOrder reads them back.
            PutOrderDao putOrderDao = new PutOrderDao(null,
                    JSON.toJSONString(memberDiscount.getMember()),
                    JSON.toJSONString(getMemos().values()),
                    Money.formatAmount(cart.getPayableTotal()),
                    Money.formatAmount(cart.getRetailTotal()),
                    System.currentTimeMillis(),
                    orderDiscountDetail);
            putOrderRepository.insert(putOrderDao);
            // After saving, the member is cleared and the cart emptied so the register starts a
            // new order.
            setMember((MemberDetailBean) null);
            cart.clear();
            cashierView.clearMember();
        }
    }

    /**
     * 取单
     */
    public void takeOrder() {
        // When exactly one order is held, it is restored directly, after a confirmation if the
        // cart has lines, since restoring replaces them. With none or several held, the take-order
        // dialog is shown.
        if (putOrderRepository.count() == 1) {
            if (getMemoCount() > 0) {
                DialogUtils.showConfirmWithTitle(context, "警告", "购物车内存在商品，取单后会清除购物车内商品，替换为你挂单中的商品", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restoreOrder(putOrderRepository.findFirst());
                    }
                }, "继续取单");
            } else {
                restoreOrder(putOrderRepository.findFirst());
            }
        } else {
            new DialogTakeOrder(context, putOrderRepository, getMemoCount() > 0) {
                @Override
                public void onDismissed() {
                    super.onDismissed();
                    // Totals are redrawn whenever the take-order dialog is dismissed.
                    cashierView.refreshTotal();
                }

                @Override
                public void finishTakeOrder(PutOrderDao putOrderDao) {
                    super.finishTakeOrder(putOrderDao);
                    restoreOrder(putOrderDao);
                }
            }.show();
        }
    }

    public void clearCart() {
        DialogUtils.showConfirmWithTitle(context, "确认清空", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshing after the clear leaves all three totals at zero, since the pass runs
                // over no lines.
                cart.clear();
                refreshCart(false);
            }
        }, "确定");
    }

    public MemberDetailBean getMember() {
        // Null unless both the member wrapper and its inner member are present; getMemberId relies
        // on this.
        if (memberDiscount.getMember() == null || memberDiscount.getMember().getMember() == null)
            return null;
        return memberDiscount.getMember();
    }

    // A member-discountable line takes the member rate when the member's discount is on.
    private void applyMemberRate(MemoBean memo) {
        if (memo.getIsDiscount() == 1 && memberDiscount.isDiscountOn()) {
            // Multiplies the current retail, so callers reset retail to the original price first
            // or the rate would compound; for example, 10 at rate 0.9 becomes 9.
            memo.setRetail(DecimalUtils.multiply(memo.getRetail(), memberDiscount.getDiscountRate()));
            memo.setDiscount(memberDiscount.getDiscountRate());
            memo.setType("MEMBER");
        }
    }

    public String getCardNo() {
        return memberDiscount.getCardNo();
    }

    public int getLevelId() {
        return memberDiscount.getLevelId();
    }

    public Map<String, MemoBean> getMemoMap() {
        return getMemos();
    }

    public String getMemberCardNo() {
        return getCardNo();
    }

    /**
     * The member's id, 0 without a member.
     */
    public int getMemberId() {
        MemberDetailBean member = getMember();
        return member == null ? 0 : member.getMember().getId();
    }
}
