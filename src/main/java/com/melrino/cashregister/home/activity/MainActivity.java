/*
 * Main cashier screen: onCreate binds the views and the DAO session, shows the LoginSession store
 * and operator fields, and then asks HomePresenter for the navigation menu. showHomeData turns the
 * reply into a tabbed ViewPager of first-level menus, each with its grouped children. A side
 * drawer is refreshed each time it opens and shows today's income and which payment channels are
 * switched on. The activity implements HomeView, so the presenter calls back into showHomeData,
 * showToast, showMessage and onRefresh; onRefresh clears store info, stops background services and
 * returns to LoginActivity. A connectivity receiver, live between onResume and onPause, keeps the
 * online labels current, and a fading mask over the pager hides on the last two of more than five
 * tabs.
 */
package com.melrino.cashregister.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.cashier.data.PaymentType;
import com.melrino.cashregister.common.BaseActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.common.statusbar.StatusBarUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.home.presenter.HomePresenter;
import com.melrino.cashregister.home.adapter.OuterMenuPagerAdapter;
import com.melrino.cashregister.home.data.DictionaryFont;
import com.melrino.cashregister.home.data.HomeBean;
import com.melrino.cashregister.home.data.NaviBean;
import com.melrino.cashregister.login.api.LoginSession;
import com.melrino.cashregister.login.store.StoreInfoHelper;
import com.melrino.cashregister.login.ui.LoginActivity;
import com.melrino.cashregister.service.ServiceLauncher;
import com.melrino.cashregister.set.modify.ModifyActivity;
import com.melrino.cashregister.sync.bean.PaymentEntity;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.IncomeCache;
import com.melrino.cashregister.util.NetworkUtils;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.widget.TextTabView;
import com.melrino.cashregister.widget.dialog.DialogExitNoNet;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity implements HomeView {
    @BindView(R.id.main_draw_layout)
    DrawerLayout main_draw_layout;
    @BindView(R.id.main_head_toolbar)
    Toolbar main_head_toolbar;
    @BindView(R.id.bt_left)
    ImageView btLeft;
    @BindView(R.id.bt_right)
    ImageView btRight;
    @BindView(R.id.iv_mask)
    ImageView ivMask;
    @BindView(R.id.vp_menu)
    ViewPager vpMenu;
    @BindView(R.id.indicator_menu)
    MagicIndicator indicatorMenu;
    @BindColor(R.color.Color_font_theme)
    int selectColor;
    @BindView(R.id.navi_head_store_logo)
    SimpleDraweeView navi_head_store_logo;
    @BindView(R.id.tv_drawer_store_name)
    TextView tvDrawerStoreName;
    @BindView(R.id.tv_drawer_machine_status)
    TextView tvDrawerMachineStatus;
    @BindView(R.id.tv_drawer_operator_name)
    TextView tvDrawerOperatorName;
    @BindView(R.id.tv_local_income)
    TextView tvLocalIncome;
    @BindView(R.id.tv_wechat_income)
    TextView tvWechatIncome;
    @BindView(R.id.tv_ali_income)
    TextView tvAliIncome;
    @BindView(R.id.tv_bank_income)
    TextView tvBankIncome;
    @BindView(R.id.tv_cash_income)
    TextView tvCashIncome;
    @BindView(R.id.iv_paytype_cash)
    ImageView ivPayTypeCash;
    @BindView(R.id.iv_paytype_wechat)
    ImageView ivPayTypeWechat;
    @BindView(R.id.iv_paytype_ali)
    ImageView ivPayTypeAli;
    @BindView(R.id.iv_paytype_bank)
    ImageView ivPayTypeBank;
    @BindView(R.id.iv_store)
    SimpleDraweeView ivStore;
    @BindView(R.id.tv_machine_status)
    TextView tvMachineStatus;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_operator_name)
    TextView tvOperatorName;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.ll_right_indicator)
    LinearLayout llRightIndicator;

    /**
     * Written by onPageSelected; the left and right arrow buttons step from it.
     */
    private int currentPage;//记录当前页
    /**
     * Guards animateMask: it is false while a fade runs, so a second request during the 1000 ms
     * animation is dropped rather than started over the first.
     */
    private boolean maskReady = true;//初始启动遮罩可以执行

    private HomePresenter homePresenter;
    private DaoSession daoSession;
    /**
     * Second-level menu items keyed by the id of their first-level parent; showHomeData fills it
     * and hands it to OuterMenuPagerAdapter.
     */
    private SparseArray<List<NaviBean>> naviChildren = new SparseArray<>();
    /**
     * First-level menu items in tab order; its size also drives the mask rule in onPageSelected
     * and showHomeData.
     */
    private List<NaviBean> outerNavis = new ArrayList<>();
    /**
     * Payment channels shown in the drawer; refreshIncome appends a built-in cash entry first and
     * then the stored PaymentEntity rows.
     */
    private List<PaymentEntity> paymentEntities = new ArrayList<>();

    @BindColor(R.color.colorPrimary)
    int mStatusBarColor;

    /**
     * Rebuilds both online labels whenever the system sends a connectivity change; it only
     * receives between onResume and onPause.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * 获取网络状态
             */
            updateNetworkStatus();
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;//记录下当前页
            // The mask rule applies only with more than five tabs. Example with 7 tabs: size - 3
            // is 4, so positions 5 and 6 (the last two) hide the mask, and selecting 0 to 4 shows
            // it again. The visibility checks stop a fade from being requested when the mask is
            // already in the target state.
            if (outerNavis.size() > 5) {
                if (position > outerNavis.size() - 3) {//滑动到最后两页时
                    if (ivMask.getVisibility() == View.VISIBLE) {//当前界面遮罩可见
                        animateMask(true);//隐藏遮罩
                    }
                } else {//否则显示遮罩
                    if (ivMask.getVisibility() == View.INVISIBLE) {//当前界面遮罩隐藏
                        animateMask(false);//显示遮罩
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 处理显示的遮罩
     * @param hide true代表要隐藏
     */
    private void animateMask(final boolean hide) {
        //初始化动画
        AnimationSet clickAnim = new AnimationSet(true);
        // Hiding fades opacity from 1 to 0 and showing fades it from 0 to 1.
        AlphaAnimation alphaAnimation = new AlphaAnimation(hide ? 1.0f : 0.0f, hide ? 0.0f : 1.0f);
        alphaAnimation.setDuration(1000);
        clickAnim.addAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                maskReady = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation only changes how the view is drawn, so the lasting visibility
                // is set here when the fade ends; onPageSelected reads this visibility to decide
                // the next fade.
                ivMask.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
                maskReady = true;
            }
        });
        // If another fade is still running, this one is skipped, and the mask ends with whatever
        // visibility the running fade sets.
        if (maskReady)
            ivMask.startAnimation(clickAnim);
    }

    private void initView() {
        setSupportActionBar(main_head_toolbar);
        // Uses the drawer layout and the colorPrimary value bound by ButterKnife, so
        // ButterKnife.bind must have run first.
        StatusBarUtils.setDrawerStatusBar(this, main_draw_layout, mStatusBarColor, 0);
        vpMenu.addOnPageChangeListener(pageChangeListener);
        // Income and payment icons load each time the drawer finishes opening, not at startup, so
        // they include sales made since the last open.
        main_draw_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                refreshIncome();
            }
        });
        bindStoreInfo();
    }

    /**
     * 注册网络广播
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onPause; Android throws when removing a receiver that
        // is not registered, so the two calls must stay matched across onResume and onPause.
        registerReceiver(networkReceiver, filter);
    }

    /**
     * 根据网络状态更新标题栏
     */
    private void updateNetworkStatus() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and so does a network that exists but is not
        // connected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        //更新是否在线
        tvMachineStatus.setTextColor(Color.parseColor(isConnected ? "#30ac18" : "#ff0000"));
        // The header label and the drawer label get the same text and color: 在线 (online) or 脱机
        // (offline).
        tvMachineStatus.setText(isConnected ? "在线" : "脱机");
        tvDrawerMachineStatus.setTextColor(Color.parseColor(isConnected ? "#30ac18" : "#ff0000"));
        tvDrawerMachineStatus.setText(isConnected ? "在线" : "脱机");
    }

    private void bindStoreInfo() {
        tvDrawerStoreName.setText(LoginSession.storeName);
        tvMerchantName.setText(LoginSession.merchantName);
        navi_head_store_logo.setImageURI(LoginSession.storeLogo);
        ivStore.setImageURI(LoginSession.storeLogo);
        tvDrawerOperatorName.setText(LoginSession.operatorName);
        tvRoleName.setText(LoginSession.roleName);
        // The header joins merchant and store with a dash and drops the dash when storeName is
        // empty. For example, merchant A with store B gives A-B, and merchant A with no store
        // gives A.
        tvStoreName.setText(LoginSession.merchantName + (StringUtils.isEmpty(LoginSession.storeName)?"":"-" + LoginSession.storeName));
        tvOperatorName.setText(LoginSession.operatorName);
    }

    private void refreshIncome() {
        // Builds text such as ￥12.5元 from today's cached total. The span below runs from index 1
        // to length - 1, so in that 6-character string it covers only 12.5 and styles the number
        // but not the currency sign or the trailing 元.
        String income = "￥" + IncomeCache.getTodayTotal(this) + "元";
        SpannableString sp = new SpannableString(income);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.moneyIncomeStyle);
        sp.setSpan(textAppearanceSpan, 1, income.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        List<PaymentEntity> entityList = daoSession.getPaymentEntityDao().queryBuilder().list();
        // The cash entry with switch 1 goes in first, so the cash icon shows as on. A stored CASH
        // row later in the list can override it, because the loop applies entries in order and the
        // last matching one wins.
        paymentEntities.add(new PaymentEntity(null, PaymentType.CASH.name(), PaymentType.CASH.getValue(), 1,""));
        if (CollectionUtils.isNotEmpty(entityList)) paymentEntities.addAll(entityList);
        // Each channel name picks one of four icons. A switch value of 1 selects the on image and
        // any other value the off image; channels that match none of the four are ignored.
        for (PaymentEntity entity : paymentEntities) {
            if (StringUtils.equals(entity.getChannel(), PaymentType.CASH.name())) {
                ivPayTypeCash.setImageResource(entity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_cash_on : R.drawable.ic_pay_cash_off);
            } else if (StringUtils.equals(entity.getChannel(), PaymentType.ALIPAY.name())) {
                ivPayTypeAli.setImageResource(entity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_ali_on : R.drawable.ic_pay_ali_off);
            } else if (StringUtils.equals(entity.getChannel(), PaymentType.WEIXIN.name())) {
                ivPayTypeWechat.setImageResource(entity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_wechat_on : R.drawable.ic_pay_wechat_off);
            } else if (StringUtils.equals(entity.getChannel(), PaymentType.BANK_CARD.name())) {
                ivPayTypeBank.setImageResource(entity.getPaymentSwitch() == 1 ? R.drawable.ic_pay_union_on : R.drawable.ic_pay_union_off);
            }
        }
        tvLocalIncome.setText(sp);
        // Per-channel totals are looked up by the PaymentType enum name, the same key the channel
        // match above uses.
        tvAliIncome.setText(IncomeCache.getTotal(this, PaymentType.ALIPAY.name()));
        tvBankIncome.setText(IncomeCache.getTotal(this, PaymentType.BANK_CARD.name()));
        tvCashIncome.setText(IncomeCache.getTotal(this, PaymentType.CASH.name()));
        tvWechatIncome.setText(IncomeCache.getTotal(this, PaymentType.WEIXIN.name()));
    }

    @Override
    public void onRefresh() {
        // Shared by a successful presenter logout and the offline exit dialog's cancel. It clears
        // stored store info, stops services, opens login and finishes this screen, so Back does
        // not return here.
        StoreInfoHelper.clearStoreInfo(this);
        ServiceLauncher.stopAllServices(this);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showHomeData(HomeBean homeBean) {
        // When the first-level list is empty by CollectionUtils.isEmpty, the current menu is left
        // unchanged.
        if (CollectionUtils.isEmpty(homeBean.getFirstNavi())) return;
        outerNavis.clear();//清除上次的缓存
        outerNavis.addAll(homeBean.getFirstNavi());
        List<NaviBean> innerNavis = homeBean.getSecondNavi();//二级菜单
        boolean isNew = true;
        //添加系统设置项到一级和二级菜单
        for (int i = 0; i < outerNavis.size(); i++) {
            String naviRoute = outerNavis.get(i).getRoute();
            if (StringUtils.isNotEmpty(naviRoute)) {
                if (StringUtils.equals(naviRoute, "app.setting")) {
                    //已存在系统设置项
                    isNew = false;
                    addSettingItems(outerNavis.get(i).getId(), innerNavis);
                }
            }
        }
        // With no such entry, a local 系统设置 (system settings) tab with id -1 is appended last, and
        // its two children link to it through parent id -1.
        if (isNew) {
            NaviBean naviBean = new NaviBean();
            naviBean.setId(-1);
            naviBean.setPid(-1);
            naviBean.setName("系统设置");
            naviBean.setOpenType("ROUTE");
            naviBean.setRoute("app.setting");
            naviBean.setUrl("null");
            naviBean.setIcon("ico_setting");
            naviBean.setIconColor("#ffb236");
            naviBean.setState(1);
            naviBean.setOperationCode("R");
            outerNavis.add(naviBean);
            addSettingItems(naviBean.getId(), innerNavis);
        }
        // The indicator is built from the final list, including any appended settings tab, so the
        // tab titles line up with the pager pages.
        setupMenuIndicator(outerNavis);//一级菜单指示器
        //二级存放先初始化
        for (NaviBean bean : outerNavis) {
            int pid = bean.getId();
            List<NaviBean> children = new ArrayList<>();
            for (NaviBean innerNavi : innerNavis) {
                if (innerNavi.getParentId() == pid) {
                    children.add(innerNavi);
                    naviChildren.put(pid, children);
                }
            }
        }
        OuterMenuPagerAdapter menuPagerAdapter = new OuterMenuPagerAdapter(this, outerNavis, naviChildren);
        vpMenu.setAdapter(menuPagerAdapter);//显示二级目录
        if (outerNavis.size() < 1) {
            //隐藏两端箭头
            btLeft.setVisibility(View.INVISIBLE);
            btRight.setVisibility(View.INVISIBLE);
        }
        // With more than five tabs the mask starts visible, which matches the rule for page 0;
        // onPageSelected toggles it after that.
        if (outerNavis.size() > 5)ivMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message,this);
    }

    /**
     * 网络请求各种错误
     * @param message 错误信息
     */
    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message,this);
    }

    /**
     * 添加二级目录的系统设置项
     * @param pid 系统设置项归属的父目录
     * @param innerNavis 二级目录
     */
    private void addSettingItems(int pid,List<NaviBean> innerNavis) {
        // Appends 数据同步 (data sync, route app.setting.sync) and 检查更新 (check for updates, route
        // app.setting.check) to the caller's list in place, so the caller's second-level list now
        // holds them.
        NaviBean sync = new NaviBean();
        sync.setParentId(pid);
        sync.setName("数据同步");
        sync.setOpenType("ROUTE");
        sync.setRoute("app.setting.sync");
        sync.setIcon("ico_sync");
        innerNavis.add(sync);
        NaviBean version = new NaviBean();
        version.setParentId(pid);
        version.setName("检查更新");
        version.setOpenType("ROUTE");
        version.setRoute("app.setting.check");
        version.setIcon("ico_check");
        innerNavis.add(version);
    }

    private void setupMenuIndicator(final List<NaviBean> navis) {
        // Each tab title puts the icon-font glyph that DictionaryFont returns for the item's icon
        // key in front of its name.
        final DictionaryFont dictionaryFont = new DictionaryFont(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // getCount and getTitleView read the same list the pager adapter gets, so titles
                // and pages stay aligned by index.
                return navis.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(selectColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                TextTabView textTabView = new TextTabView(context);
                textTabView.setTextSize(18);
                NaviBean naviBean = navis.get(position);
                textTabView.setText(dictionaryFont.getIconFont(naviBean.getIcon()) + " " + naviBean.getName() + " ");
                textTabView.setNormalColor(Color.parseColor("#999999"));
                textTabView.setSelectedColor(Color.parseColor("#ffffff"));
                // Tapping a tab moves the pager; ViewPagerHelper.bind below makes the indicator
                // follow swipes as well.
                textTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpMenu.setCurrentItem(position);
                    }
                });
                return textTabView;
            }
        });
        indicatorMenu.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicatorMenu, vpMenu);
    }

    @OnClick(R.id.iv_indicator)
    public void controlDrawer() {
        if (main_draw_layout.isDrawerOpen(GravityCompat.START)) {
            main_draw_layout.closeDrawer(GravityCompat.START);
        } else {
            main_draw_layout.openDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.ll_logout)
    void loginOut() {
        // Online: after confirmation the presenter calls the logout endpoint, and only a
        // successful reply leads to onRefresh. Offline: the no-network dialog's confirm only
        // closes the drawer, and cancel goes straight to onRefresh without calling the server.
        if (NetworkUtils.isNetworkConnected(this)) {
            DialogUtils.showConfirmWithTitle(this, "确认退出", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    homePresenter.logout();
                }
            }, "确定");
        } else {
            new DialogExitNoNet(this, new DialogExitNoNet.Callback() {
                @Override
                public void onConfirm() {
                    if (main_draw_layout.isDrawerOpen(GravityCompat.START)) {
                        main_draw_layout.closeDrawer(GravityCompat.START);
                    }
                }

                @Override
                public void onCancel() {
                    onRefresh();
                }
            }).show();
        }
    }

    @OnClick(R.id.ll_pwd)
    void modifyPwd() {
        startActivity(new Intent(this, ModifyActivity.class));
    }

    @OnClick(R.id.bt_left)
    void nextLeft() {
        // Steps from currentPage. ViewPager limits out-of-range indexes to its valid pages, so
        // pressing this button on the first page stays on it.
        vpMenu.setCurrentItem(currentPage - 1, true);
    }

    @OnClick(R.id.bt_right)
    void nextRight() {
        vpMenu.setCurrentItem(currentPage + 1, true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise, the online confirm and the offline dialog's
        // cancel both finish the activity and then end the whole process, not just this screen.
        if (main_draw_layout.isDrawerOpen(GravityCompat.START)) {
            main_draw_layout.closeDrawer(GravityCompat.START);
        } else {
            if (!NetworkUtils.isNetworkConnected(this)) {
                new DialogExitNoNet(this, new DialogExitNoNet.Callback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                }).show();
            } else {
                DialogUtils.showConfirmWithTitle(MainActivity.this, "确认退出", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                }, "确定");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Must be set before the drawer can open, because refreshIncome queries the payment DAO
        // through it.
        daoSession = ((RegisterApplication) getApplicationContext()).getDaoSession();
        // Runs before initView, whose bindStoreInfo reads the LoginSession fields.
        StoreInfoHelper.loadStoreInfo(this);
        initView();
        //请求菜单数据
        homePresenter = new HomePresenter(this, this);
        // Menu loading is asynchronous, and the tabs appear only when the presenter calls
        // showHomeData. 10026 is sent as the cashierVersion form field.
        homePresenter.loadNavi(10026, "获取数据中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen stops all background services, whether through finish or a logout.
        ServiceLauncher.stopAllServices(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerNetworkReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }
}
