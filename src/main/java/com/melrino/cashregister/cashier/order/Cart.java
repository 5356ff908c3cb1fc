/*
 * Holds one open order at the register. Line items (MemoBean) sit in a map keyed by weighKey, in
 * the order they were added, alongside running original, retail and payable totals. createMemo
 * builds an item from a goods record, applying the member price and then any cheaper promotion;
 * createNoCodeMemo builds one from a keyed-in price. addMemo and removeMemo only change the map,
 * while addQuantity and subtractQuantity change an item's qty and shift the totals. The totals are
 * never recomputed from the map, so they follow only the quantity calls; clear resets everything.
 */
package com.melrino.cashregister.cashier.order;

import android.util.SparseArray;

import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.SimpleProGoods;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.sync.promotion.PromotionService;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Cart {
    /**
     * This class only clears and returns this array; it never reads or puts entries itself.
     */
    private SparseArray<BigDecimal> quantities = new SparseArray<>();
    // 以 weighKey 为键
    private Map<String, MemoBean> memos = new LinkedHashMap<>();
    // 原价合计
    private BigDecimal originalTotal = BigDecimal.ZERO;
    // 零售价合计
    private BigDecimal retailTotal = BigDecimal.ZERO;
    // 应付合计
    private BigDecimal payableTotal = BigDecimal.ZERO;
    /**
     * Kept apart from the totals: adjustTotals never folds it into payableTotal, and clear sets it
     * back to zero.
     */
    private BigDecimal roundingAdjust = BigDecimal.ZERO;
    private String memoNo;
    private String remark;

    // adjust: 2 从合计中减去，1 加到合计中
    private void adjustTotals(int adjust, BigDecimal quantity, MemoBean memo) {
        // Each total moves by quantity times the item's price, for both original price and retail;
        // e.g. adjust 1, quantity 2, retail 3.50 raises retailTotal by 2 × 3.50.
        if (adjust == 2) {
            originalTotal = originalTotal.subtract(DecimalUtils.multiplyMoney(quantity, memo.getOriginalPrice()));

            retailTotal = retailTotal.subtract(DecimalUtils.multiplyMoney(quantity, memo.getRetail()));
        }
        if (adjust == 1) {
            originalTotal = originalTotal.add(DecimalUtils.multiplyMoney(quantity, memo.getOriginalPrice()));
            retailTotal = retailTotal.add(DecimalUtils.multiplyMoney(quantity, memo.getRetail()));
        }
        // Runs for any adjust value, even one that is neither 1 nor 2, so a value given to
        // setPayableTotal is replaced by the next quantity change.
        payableTotal = retailTotal;
    }

    public MemoBean createMemo(GoodsDao goods, MemberDiscount mem, PromotionService promo) {
        MemoBean memo = new MemoBean(
                goods.getId(),
                goods.getBarcode(),
                goods.getName(),
                goods.getCategId(),
                goods.getCategChildId(),
                Money.toDecimal(goods.getRetail()),
                Money.toDecimal(goods.getRetail()),
                BigDecimal.ZERO,
                Money.toDecimal(goods.getRetail()),
                Money.toDecimal(0),
                "",
                0,
                "",
                goods.getUrl(),
                goods.getIsMemberDiscount(),
                goods.getGoodsType());
        // Weighed goods get the time of day to the millisecond appended, e.g. goods 15 at
        // 09:05:03.007 gives "15_090503007", so each weighing becomes its own map entry. Other
        // goods key by id alone, so adding the same goods again replaces the entry.
        if (StringUtils.equals(memo.getGoodsType(), "WEIGH")) {
            Calendar calendar = Calendar.getInstance();
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);
            int ms = calendar.get(Calendar.MILLISECOND);
            memo.setWeighKey(memo.getGoodId() + "_" + String.format(Locale.ROOT, "%02d%02d%02d%03d", h, m, s, ms));
        } else {
            memo.setWeighKey(String.valueOf(memo.getGoodId()));
        }
        // Member pricing needs both the goods flag and the level's discount switch; retail becomes
        // the raw retail times the rate, e.g. 10 × 0.95 = 9.50.
        if (goods.getIsMemberDiscount() == 1 && mem.isDiscountOn()) {
            memo.setRetail(DecimalUtils.multiply(new BigDecimal(goods.getRetail()), mem.getDiscountRate()));
            memo.setDiscount(mem.getDiscountRate());
            memo.setType("MEMBER");
        } else {
            memo.setType("");
        }
        // Runs after member pricing, so a promotion replaces the member price only when it is
        // lower still.
        applyPromotion(memo, mem, promo);
        return memo;
    }

    public String getMemoNo() {
        return memoNo;
    }

    /**
     * The adjust code alone decides whether the totals go up or down; the qty is always increased.
     */
    public void addQuantity(int adjust, MemoBean memo, BigDecimal quantity) {
        memo.setQty(DecimalUtils.add(memo.getQty(), quantity));
        adjustTotals(adjust, quantity, memo);
    }

    /**
     * Removes the entry whose key matches the memo's weighKey; the totals are left as they are.
     */
    public void removeMemo(MemoBean memo) {
        Iterator<String> iterator = memos.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (StringUtils.equals(key, memo.getWeighKey())) {
                iterator.remove();
                memos.remove(memo.getWeighKey());
                break;
            }
        }
    }

    public void applyPromotion(MemoBean memo, MemberDiscount mem, PromotionService promo) {
        // 无码商品与调价商品，不参与促销优惠
        if (memo.getGoodId() != 0 && !StringUtils.equals(memo.getType(), "CHANGEPRICE")) {
            // A null result means no promotion covers this item; the member's level and rate are
            // passed so the service can price by member.
            SimpleProGoods simpleProGoods = promo.priceOf(memo, mem.getLevelId(), mem.getDiscountRate().doubleValue());
            if (simpleProGoods != null) {
                // 仅在促销价低于当前售价时采用
                if (simpleProGoods.getSpecialPrice().compareTo(memo.getRetail()) < 0) {
                    // Type, promotion id, name and discount are all replaced, so a MEMBER item
                    // becomes a promotion item.
                    memo.setRetail(simpleProGoods.getSpecialPrice());
                    memo.setType(simpleProGoods.getProType());
                    memo.setPromotionId(simpleProGoods.getProId());
                    memo.setPromotionName(simpleProGoods.getProName());
                    memo.setDiscount(Money.toDecimal(simpleProGoods.getDiscount()));
                }
            }
        }
    }

    public void setMemoNo(String memoNo) {
        this.memoNo = memoNo;
    }

    public void setRoundingAdjust(BigDecimal roundingAdjust) {
        this.roundingAdjust = roundingAdjust;
    }

    public BigDecimal getRoundingAdjust() {
        return roundingAdjust;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Mirrors addQuantity: qty always drops, while adjust picks the direction of the totals.
     */
    public void subtractQuantity(int adjust, MemoBean memo, BigDecimal quantity) {
        memo.setQty(DecimalUtils.subtract(memo.getQty(), quantity));
        adjustTotals(adjust, quantity, memo);
    }

    /**
     * put replaces any memo with the same weighKey, and the totals do not change.
     */
    public void addMemo(MemoBean memo) {
        memos.put(memo.getWeighKey(), memo);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOriginalTotal(BigDecimal originalTotal) {
        this.originalTotal = originalTotal;
    }

    public void setRetailTotal(BigDecimal retailTotal) {
        this.retailTotal = retailTotal;
    }

    /**
     * Returns the live map, so changes made through it bypass the totals.
     */
    public Map<String, MemoBean> getMemos() {
        return memos;
    }

    public void setPayableTotal(BigDecimal payableTotal) {
        this.payableTotal = payableTotal;
    }

    public SparseArray<BigDecimal> getQuantities() {
        return quantities;
    }

    /**
     * The goods id is 0, so applyPromotion skips these items. The key is "noCode_" plus the time
     * of day, so each one gets its own entry.
     */
    public MemoBean createNoCodeMemo(BigDecimal price) {
        MemoBean memo = new MemoBean(
                0,
                0L,
                "无码商品",
                0,
                0,
                price,
                price,
                BigDecimal.ZERO,
                price,
                Money.toDecimal(0), "",
                0,
                "",
                "",
                0,
                "NORMAL"
        );
        Calendar calendar = Calendar.getInstance();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        int ms = calendar.get(Calendar.MILLISECOND);
        memo.setWeighKey("noCode_" + String.format(Locale.ROOT, "%02d%02d%02d%03d", h, m, s, ms));
        return memo;
    }

    /**
     * memoNo and remark become empty strings, not null.
     */
    public void clear() {
        memos.clear();
        quantities.clear();
        originalTotal = BigDecimal.ZERO;
        retailTotal = BigDecimal.ZERO;
        payableTotal = BigDecimal.ZERO;
        roundingAdjust = BigDecimal.ZERO;
        memoNo = "";
        remark = "";
    }

    public BigDecimal getOriginalTotal() {
        return originalTotal;
    }

    public BigDecimal getRetailTotal() {
        return retailTotal;
    }

    public BigDecimal getPayableTotal() {
        return payableTotal;
    }
}
