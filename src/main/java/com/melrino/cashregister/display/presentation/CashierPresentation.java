/*
 * Drives the non-full-screen mode of the secondary customer display, switching between a cart
 * panel, a settlement summary, an ad carousel and a member QR panel. Fields marked @BindView and
 * @BindColor are filled by ButterKnife.bind in onCreate, while the settlement views are found by
 * id in bindViews, so every public method needs onCreate to have run. showOrderState feeds member
 * and goods data into the cart panel, and showSettlement replaces that panel with styled totals
 * and a payment breakdown. Ads are loaded by loadAds into two parallel lists but reach the pager
 * only through restartAds. A Handler then advances them by reposting this object as a Runnable
 * whenever the adapter reports a played ad.
 */
package com.melrino.cashregister.display.presentation;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.bean.member.MemberDetailBean;
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.cashier.data.PaymentMsg;
import com.melrino.cashregister.cashier.order.Cart;
import com.melrino.cashregister.display.ad.AdProvider;
import com.melrino.cashregister.display.adapter.DisplayWholeAdapter;
import com.melrino.cashregister.display.adapter.MemoAdapter;
import com.melrino.cashregister.display.adapter.PaymentAdapter;
import com.melrino.cashregister.display.loop.NoPreloadLoopViewPager;
import com.melrino.cashregister.display.loop.NoPreloadViewPager;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.sync.bean.ADEntity;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DecimalUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.PayIconHelper;
import com.melrino.cashregister.util.UriUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 副客显-非全屏状态
 */


public class CashierPresentation extends Presentation implements DisplayWholeAdapter.AdCallback, Runnable {

    /**
     * 会员展示区
     */
    @BindView(R.id.iv_portrait)
    SimpleDraweeView ivPortrait;
    @BindView(R.id.tv_member_name)
    TextView tvMemberName; //会员姓名
    @BindView(R.id.tv_member_phone)
    TextView tvMemberPhone; //会员手机
    @BindView(R.id.tv_member_source)
    TextView tvMemberSource; //来源
    @BindView(R.id.tv_member_type)
    TextView tvMemberType; //会员类型
    @BindView(R.id.tv_member_discount)
    TextView tvMemberDiscount; //会员折扣
    @BindView(R.id.rl_member)
    LinearLayout rlMember; //没有会员时，隐藏会员

    @BindView(R.id.tv_pay_mode)
    TextView tvPayMode;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_original_total)
    TextView tvOriginalTotal;
    @BindView(R.id.lv_goods)
    ListView lvGoods;

    /**
     * Parallel to adViews: entry i describes the page at adViews index i. Both lists are cleared
     * and refilled in place by loadAds, and these same list objects are handed to the pager
     * adapter.
     */
    private List<ADEntity> adEntities = new ArrayList<>();
    private List<View> adViews = new ArrayList<>();
    /**
     * Created on the first showGoods call and reused afterwards, so later carts only swap the memo
     * list.
     */
    private MemoAdapter goodsAdapter;
    public CashierPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        this.context = outerContext;
        this.handler = new Handler();
    }

    /**
     * A null detail and a detail without a member both hide the whole member strip. Type and
     * discount come from the level only when it exists and its discount switch is 1. The discount
     * is divided by ten, so a discount of 85 shows as 8.5折. Any other switch value gives an empty
     * type and 无折扣.
     */
    private void showMember(MemberDetailBean memberDetailBean) {
        if (memberDetailBean != null && memberDetailBean.getMember() != null) {
            rlMember.setVisibility(View.VISIBLE);
            MemberBean member = memberDetailBean.getMember();
            tvMemberName.setText(member.getName());
            tvMemberPhone.setText(member.getPhone());
            tvMemberSource.setText("示例会员");
            ivPortrait.setImageURI(member.getPortrait());

            if (memberDetailBean.getLevelDict() != null && memberDetailBean.getLevelDict().getDiscountSwitch() == 1) {
                String name = memberDetailBean.getLevelDict().getName();
                tvMemberType.setText("本店" + name);
                tvMemberDiscount.setText(memberDetailBean.getLevelDict().getDiscount() / 10f + "折");

            } else {
                tvMemberType.setText("");
                tvMemberDiscount.setText("无折扣");
            }
        } else {
            rlMember.setVisibility(View.GONE);
        }
    }

    /**
     * compareTo ignores scale, so 10.0 and 10.00 count as equal and the original total is hidden.
     * INVISIBLE rather than GONE keeps that slot's space so the layout does not shift. The list
     * scrolls to its last memo only when there are at least two.
     */
    private void showGoods(List<MemoBean> memos, BigDecimal total, BigDecimal oriTotal) {
        if (goodsAdapter == null) {
            goodsAdapter = new MemoAdapter(this, memos);
            lvGoods.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setMemos(memos);
        }

        if (oriTotal.compareTo(total) != 0) {
            tvOriginalTotal.setVisibility(View.VISIBLE);
            tvOriginalTotal.setText(Money.formatAmount(oriTotal));
        } else {
            tvOriginalTotal.setVisibility(View.INVISIBLE);
            tvOriginalTotal.setText(Money.formatAmount(new BigDecimal("0")));
        }

        showTotal(total);
        if (CollectionUtils.isNotEmpty(memos) && memos.size() > 1) {
            lvGoods.smoothScrollToPosition(memos.size() - 1);
        }
    }

    /**
     * Only VIDEO and PIC entries are kept and any other type is dropped, which keeps the two lists
     * index-aligned. Pages are inflated with the pager as parent but not attached, so they get its
     * layout params while the adapter does the attaching. noPreViewPage must therefore already be
     * bound.
     */
    private void loadAds(String location) {
        adViews.clear();
        adEntities.clear();
        List<ADEntity> adList = AdProvider.getAdList(context, location);
        for (ADEntity adEntity : adList) {
            String resourceType = adEntity.getResourceType();
            if ("VIDEO".equals(resourceType)) {
                View view = LayoutInflater.from(context).inflate(R.layout.vp_item_display_video, noPreViewPage, false);
                adViews.add(view);
                adEntities.add(adEntity);
            } else if ("PIC".equals(resourceType)) {
                View view = LayoutInflater.from(context).inflate(R.layout.vp_item_display_imge, noPreViewPage, false);
                adViews.add(view);
                adEntities.add(adEntity);
            }
        }
    }

    /**
     * 结算成功支付信息
     */
    private LinearLayout llDisplaySuccess;
    private TextView tvSubtotal;
    private TextView tvDiscount;
    private TextView tvSale;
    private TextView tvTotalDue;
    private TextView tvHand;
    private TextView tvSave;
    private SimpleDraweeView sdvPayType;
    private TextView tvPayType;
    private ListView displayPayList;

    /**
     * Must run after setContentView, as onCreate does, or every lookup returns null.
     */
    private void bindViews() {
        llDisplaySuccess = (LinearLayout) findViewById(R.id.ll_display_success);
        tvSubtotal = (TextView) findViewById(R.id.tvSubtotal);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        tvSale = (TextView) findViewById(R.id.tvSale);
        tvTotalDue = (TextView) findViewById(R.id.tvTotalDue);
        sdvPayType = (SimpleDraweeView) findViewById(R.id.sdv_pay_type);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        displayPayList = (ListView) findViewById(R.id.display_pay_list);
        tvHand = (TextView) findViewById(R.id.tvHand);
        tvSave = (TextView) findViewById(R.id.tvSave);
    }

    /**
     * 会员会员码展示区
     */
    @BindView(R.id.sdv_qr_code)
    SimpleDraweeView sdv_qr_code;
    @BindView(R.id.sdv_display_member)
    SimpleDraweeView sdv_display_member;
    @BindView(R.id.rl_display_member)
    RelativeLayout rl_display_member;

    /**
     * 广告展示
     */
    private DisplayWholeAdapter adapter;
    @BindView(R.id.ll_display_cash)
    LinearLayout ll_display_cash;
    @BindView(R.id.vp_ad)
    NoPreloadLoopViewPager noPreViewPage;

    private Context context;
    private Handler handler;

    @BindColor(R.color.Color_font)
    int font_color;

    @BindColor(R.color.Color_font_theme)
    int font_theme_color;

    /**
     * Called only through restartAds, so no ad is shown or rotated until restartAds runs.
     * Selecting page position 1 cancels any pending timed advance.
     */
    private void setupAdPager() {
        if (noPreViewPage != null) {
            adapter = new DisplayWholeAdapter(context, adViews, adEntities, this);
            noPreViewPage.setAdapter(adapter);
            noPreViewPage.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    if (position == 1) {
                        stopAdTimer();
                    }
                }
            });
        }
    }

    /**
     * The layout must be set before ButterKnife.bind and bindViews look up views, and loadAds
     * needs the bound pager as its inflation parent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_cashier);
        ButterKnife.bind(this);
        bindViews();
        loadAds("CASHIER");
    }

    /**
     * Removes any advance that onAdPlayed posted with this Runnable.
     */
    private void stopAdTimer() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /**
     * The background comes from the MEMBER_BG_SMALL ad file and keeps its previous image when no
     * such ad exists. A pending ad advance is not cancelled here.
     */
    public void showMemberScreen() {
        rl_display_member.setVisibility(View.VISIBLE);
        noPreViewPage.setVisibility(View.GONE);
        sdv_qr_code.setImageURI(LoginSession.weixinMemberUrl);
        ADEntity ad = AdProvider.getAd(context, "MEMBER_BG_SMALL");
        if (ad != null) {
            sdv_display_member.setImageURI(UriUtils.fileUri(ad.getFilePath()));
        }
    }

    /**
     * Touches bound views directly, so it needs onCreate to have run. Member and goods are both
     * redrawn on every call.
     */
    public void showOrderState(MemberDetailBean memberDetail, List<MemoBean> memos, BigDecimal total,
                               BigDecimal oriTotal) {
        // A new cart brings the cart panel back from the last sale's settlement.
        ll_display_cash.setVisibility(View.VISIBLE);
        llDisplaySuccess.setVisibility(View.GONE);
        // 显示会员
        showMember(memberDetail);
        // 显示商品
        showGoods(memos, total, oriTotal);
    }

    /**
     * Does nothing until both panels are bound. Each amount line is a SpannableString whose spans
     * start at the space after the label's colon and end before the trailing unit character. For
     * 总价: 12.50元, which has length 10, the span covers indices 3 to 9, the text " 12.50".
     */
    public void showSettlement(Cart cart, BigDecimal received, BigDecimal change,
                               List<PaymentMsg> payments) {
        if (ll_display_cash != null && llDisplaySuccess != null) {
            ll_display_cash.setVisibility(View.GONE);
            llDisplaySuccess.setVisibility(View.VISIBLE);
            // 总价
            String subTotal = "总价: " + Money.formatAmount(cart.getRetailTotal()) + "元";
            SpannableString subTotalSpan = new SpannableString(subTotal);
            subTotalSpan.setSpan(new ForegroundColorSpan(font_color), 3,subTotal.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSubtotal.setText(subTotalSpan);
            if (StringUtils.isNotEmpty(cart.getRemark())) {
                // The whole-order discount line appears only for a non-empty cart remark. The
                // remark is parsed as a decimal and passed through Money.divideByTenString.
                String discount = "整单折扣: " + Money.divideByTenString(Money.parseDecimal(cart.getRemark())) + "折";
                SpannableString discountSpan = new SpannableString(discount);
                discountSpan.setSpan(new ForegroundColorSpan(font_color), 5, discount.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDiscount.setText(discountSpan);
                tvDiscount.setVisibility(View.VISIBLE);
            } else {
                tvDiscount.setVisibility(View.GONE);
            }
            // The amount under 优惠 is the original total minus the payable total.
            BigDecimal discountPrice = DecimalUtils.subtract(cart.getOriginalTotal(), cart.getPayableTotal());

            // 折扣
            String sale = "优惠: " + Money.formatAmount(discountPrice) + "元";
            SpannableString discountSaleSpan = new SpannableString(sale);
            discountSaleSpan.setSpan(new ForegroundColorSpan(font_color), 3,sale.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSale.setText(discountSaleSpan);

            // 应收
            String totalDue = "实收总价: " + Money.formatAmount(cart.getPayableTotal()) + "元";
            SpannableString spanTotalDue = new SpannableString(totalDue);
            spanTotalDue.setSpan(new ForegroundColorSpan(font_color), 5,totalDue.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // StyleSpan(1) is Typeface.BOLD and AbsoluteSizeSpan(36) means 36 pixels, so the
            // amount due and the amount received stand out from the other lines.
            spanTotalDue.setSpan(new StyleSpan(1), 5,totalDue.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTotalDue.setSpan(new AbsoluteSizeSpan(36), 5,totalDue.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvTotalDue.setText(spanTotalDue);

            String hand = "实收金额: " + Money.formatAmount(received) + "元";
            Spannable wordtoSpan = new SpannableString(hand);

            wordtoSpan.setSpan(new StyleSpan(1), 5, hand.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(36), 5, hand.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new ForegroundColorSpan(font_theme_color), 5, hand.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvHand.setText(wordtoSpan);

            // 找零
            String pay = "找零金额: " + Money.formatAmount(change) + "元";

            Spannable changeSpan = new SpannableString(pay);
            changeSpan.setSpan(new ForegroundColorSpan(font_theme_color), 5, pay.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSave.setText(changeSpan);

            // 支付方式
            if (CollectionUtils.isNotEmpty(payments)) {
                // Two or more payments show a combined label, the blend icon and a per-payment
                // list. Exactly one payment shows its own icon and title and hides the list. A
                // null or empty list leaves these fields as the previous settlement left them.
                if (payments.size() > 1) {
                    tvPayType.setText("组合支付");
                    sdvPayType.setImageURI(UriUtils.cashierResUri(R.drawable.icon_pay_blend));
                    displayPayList.setVisibility(View.VISIBLE);
                    PaymentAdapter adapter = new PaymentAdapter(context, payments, true);
                    displayPayList.setAdapter(adapter);
                } else {
                    PaymentMsg paymentMsg = payments.get(0);
                    sdvPayType.setImageURI(PayIconHelper.iconFor(paymentMsg.getPayment()));
                    tvPayType.setText("" + paymentMsg.getTitle());
                    displayPayList.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Callback from DisplayWholeAdapter with the played ad's media type. It records the current
     * page and does nothing when there is only one ad. After a PIC it waits 10 * 1000 ms before
     * advancing, and for any other type it advances at once.
     */
    @Override
    public void onAdPlayed(String mediaType) {
        this.currentAdIndex = noPreViewPage.getCurrentItem();
        if (adViews.size() == 1) {
            return;
        }
        if (StringUtils.equals(mediaType, "PIC")) {
            if (handler != null) {
                handler.postDelayed(this, 10 * 1000);
            }
        } else {
            run();
        }
    }

    /**
     * Page index recorded at the last onAdPlayed. run advances from it, and refreshCashierAds
     * resets it to 0.
     */
    private int currentAdIndex = 0;

    /**
     * Clears the pending timer first, then moves one page on, wrapping after the last page. With
     * three ads and currentAdIndex 2, 2 + 1 equals the size 3, so page 0 is selected.
     */
    @Override
    public void run() {
        stopAdTimer();
        if (currentAdIndex + 1 == adViews.size()) {
            noPreViewPage.setCurrentItem(0, true);
        } else {
            noPreViewPage.setCurrentItem(currentAdIndex + 1, true);
        }
    }

    public void showTotal(BigDecimal totalAmount) {
        String string2 = Money.formatAmount(totalAmount);
        tvTotal.setText(string2);
    }

    public void showAds() {
        rl_display_member.setVisibility(View.GONE);
        noPreViewPage.setVisibility(View.VISIBLE);
    }

    /**
     * The only path that gives the pager an adapter.
     */
    public void restartAds() {
        setupAdPager();
    }

    /**
     * Cancels the pending advance after dismissing so no queued run moves the pager afterwards.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
        stopAdTimer();
    }

    /**
     * Reloads CASHIER ads into the same lists. Once restartAds has built an adapter, it also
     * resets rotation to page 0, drops any pending advance and pushes the lists to the adapter.
     */
    public void refreshCashierAds() {
        loadAds("CASHIER");
        if (adapter != null) {
            this.currentAdIndex = 0;
            stopAdTimer();
            adapter.updateData(adViews, adEntities);
        }
    }

}
