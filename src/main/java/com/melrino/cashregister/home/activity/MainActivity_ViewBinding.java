/*
 * Connects a main activity to its layout and frees it again. The constructor searches the given
 * root view for each id, casts the match to the field's declared type and stores it on the target.
 * For five clickable ids it attaches a debounced listener that calls the matching target method,
 * and it reads two theme colors into int fields. unbind undoes this: it clears every view field,
 * detaches the five listeners and drops the target. Calling unbind a second time throws.
 */
package com.melrino.cashregister.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder
{
    /**
     * The bound activity. It is set to null at the end of unbind, and the check at the top of
     * unbind uses that null to reject a second call.
     */
    protected T target;

    /**
     * Every lookup below is a required lookup: if an id is missing from source or the view has the
     * wrong type, the call throws and names the field in its message. Binding therefore stops at
     * the first mismatch.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        // This one local is reused for each view that needs a click listener, whether or not the
        // view is also stored on the target.
        View view;
        target.main_head_toolbar = Utils.findRequiredViewAsType(source, R.id.main_head_toolbar, "field 'main_head_toolbar'", Toolbar.class);
        target.navi_head_store_logo = Utils.findRequiredViewAsType(source, R.id.navi_head_store_logo, "field 'navi_head_store_logo'", SimpleDraweeView.class);
        target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
        target.main_draw_layout = Utils.findRequiredViewAsType(source, R.id.main_draw_layout, "field 'main_draw_layout'", DrawerLayout.class);
        target.ivPayTypeCash = Utils.findRequiredViewAsType(source, R.id.iv_paytype_cash, "field 'ivPayTypeCash'", ImageView.class);
        target.ivPayTypeWechat = Utils.findRequiredViewAsType(source, R.id.iv_paytype_wechat, "field 'ivPayTypeWechat'", ImageView.class);
        target.ivPayTypeAli = Utils.findRequiredViewAsType(source, R.id.iv_paytype_ali, "field 'ivPayTypeAli'", ImageView.class);
        target.ivPayTypeBank = Utils.findRequiredViewAsType(source, R.id.iv_paytype_bank, "field 'ivPayTypeBank'", ImageView.class);
        target.tvCashIncome = Utils.findRequiredViewAsType(source, R.id.tv_cash_income, "field 'tvCashIncome'", TextView.class);
        target.tvWechatIncome = Utils.findRequiredViewAsType(source, R.id.tv_wechat_income, "field 'tvWechatIncome'", TextView.class);
        target.tvAliIncome = Utils.findRequiredViewAsType(source, R.id.tv_ali_income, "field 'tvAliIncome'", TextView.class);
        target.tvBankIncome = Utils.findRequiredViewAsType(source, R.id.tv_bank_income, "field 'tvBankIncome'", TextView.class);
        target.tvDrawerStoreName = Utils.findRequiredViewAsType(source, R.id.tv_drawer_store_name, "field 'tvDrawerStoreName'", TextView.class);
        target.tvDrawerOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_drawer_operator_name, "field 'tvDrawerOperatorName'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
        target.tvOperatorName = Utils.findRequiredViewAsType(source, R.id.tv_operator_name, "field 'tvOperatorName'", TextView.class);
        target.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
        target.tvMachineStatus = Utils.findRequiredViewAsType(source, R.id.tv_machine_status, "field 'tvMachineStatus'", TextView.class);
        target.tvLocalIncome = Utils.findRequiredViewAsType(source, R.id.tv_local_income, "field 'tvLocalIncome'", TextView.class);
        target.tvDrawerMachineStatus = Utils.findRequiredViewAsType(source, R.id.tv_drawer_machine_status, "field 'tvDrawerMachineStatus'", TextView.class);
        target.indicatorMenu = Utils.findRequiredViewAsType(source, R.id.indicator_menu, "field 'indicatorMenu'", MagicIndicator.class);
        target.llRightIndicator = Utils.findRequiredViewAsType(source, R.id.ll_right_indicator, "field 'llRightIndicator'", LinearLayout.class);
        // These two steps are split, a lookup and then a cast, because the uncast View is also
        // kept in btLeftView. unbind needs that handle to remove the listener.
        view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'nextLeft'");
        target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", ImageView.class);
        btLeftView = view;
        // The debounced listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a fast double tap fires nextLeft only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.nextLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'nextRight'");
        target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", ImageView.class);
        btRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.nextRight();
            }
        });
        target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", SimpleDraweeView.class);
        target.ivMask = Utils.findRequiredViewAsType(source, R.id.iv_mask, "field 'ivMask'", ImageView.class);
        // The password row has no field on the target. Only the View is kept here so that unbind
        // can clear its listener.
        view = Utils.findRequiredView(source, R.id.ll_pwd, "method 'modifyPwd'");
        pwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.modifyPwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_logout, "method 'loginOut'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.loginOut();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_indicator, "method 'controlDrawer'");
        indicatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.controlDrawer();
            }
        });

        // Both colors are resolved against the source view's context and theme, so a theme
        // override of these color resources is respected. They are plain ints, which is why unbind
        // leaves them alone.
        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.mStatusBarColor = Utils.getColor(res, theme, R.color.colorPrimary);
        target.selectColor = Utils.getColor(res, theme, R.color.Color_font_theme);
    }

    /**
     * The order matters. The guard comes first, then the view fields, then the listeners, and
     * target is cleared last.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the target holds no view references, and any later read of these
        // fields gets null.
        target.main_head_toolbar = null;
        target.navi_head_store_logo = null;
        target.tvMerchantName = null;
        target.main_draw_layout = null;
        target.ivPayTypeCash = null;
        target.ivPayTypeWechat = null;
        target.ivPayTypeAli = null;
        target.ivPayTypeBank = null;
        target.tvCashIncome = null;
        target.tvWechatIncome = null;
        target.tvAliIncome = null;
        target.tvBankIncome = null;
        target.tvDrawerStoreName = null;
        target.tvDrawerOperatorName = null;
        target.tvStoreName = null;
        target.tvOperatorName = null;
        target.tvRoleName = null;
        target.tvMachineStatus = null;
        target.tvLocalIncome = null;
        target.tvDrawerMachineStatus = null;
        target.indicatorMenu = null;
        target.llRightIndicator = null;
        target.btLeft = null;
        target.btRight = null;
        target.vpMenu = null;
        target.ivStore = null;
        target.ivMask = null;

        // Each listener is removed before its saved View is nulled, because afterwards there is no
        // handle left to reach it. Removing the listener also drops the anonymous class's
        // reference to target.
        btLeftView.setOnClickListener(null);
        btLeftView = null;
        btRightView.setOnClickListener(null);
        btRightView = null;
        pwdView.setOnClickListener(null);
        pwdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        indicatorView.setOnClickListener(null);
        indicatorView = null;

        // Clearing target is what makes a repeated unbind fail the null check above.
        this.target = null;
    }

    /**
     * Views saved only so unbind can detach their click listeners. They are null after unbind.
     */
    private View btLeftView;

    private View btRightView;

    private View pwdView;

    private View logoutView;

    private View indicatorView;
}
