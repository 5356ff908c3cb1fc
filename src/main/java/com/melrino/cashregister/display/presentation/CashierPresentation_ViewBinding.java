/*
 * Fills a CashierPresentation's @BindView fields and its two @BindColor ints from a root view, and
 * clears the views again on unbind. The constructor resolves all sixteen view fields first, then
 * the colours. unbind nulls those same sixteen fields and leaves the colour ints, since primitives
 * cannot be cleared. The settlement views that CashierPresentation finds in its own bindViews are
 * not handled here.
 */
package com.melrino.cashregister.display.presentation;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.display.loop.NoPreloadLoopViewPager;

public class CashierPresentation_ViewBinding<T extends CashierPresentation> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws with a message naming the field when an id is missing or
   * its view has another type. A layout lacking any of these ids therefore fails here at bind time
   * rather than on first use.
   */
  @UiThread
  public CashierPresentation_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_display_cash = Utils.findRequiredViewAsType(source, R.id.ll_display_cash, "field 'll_display_cash'", LinearLayout.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", SimpleDraweeView.class);
    target.tvMemberSource = Utils.findRequiredViewAsType(source, R.id.tv_member_source, "field 'tvMemberSource'", TextView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'tvMemberName'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_member_phone, "field 'tvMemberPhone'", TextView.class);
    target.tvMemberDiscount = Utils.findRequiredViewAsType(source, R.id.tv_member_discount, "field 'tvMemberDiscount'", TextView.class);
    target.rlMember = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rlMember'", LinearLayout.class);
    target.tvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'tvPayMode'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvOriginalTotal = Utils.findRequiredViewAsType(source, R.id.tv_original_total, "field 'tvOriginalTotal'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListView.class);
    target.noPreViewPage = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'noPreViewPage'", NoPreloadLoopViewPager.class);
    target.rl_display_member = Utils.findRequiredViewAsType(source, R.id.rl_display_member, "field 'rl_display_member'", RelativeLayout.class);
    target.sdv_display_member = Utils.findRequiredViewAsType(source, R.id.sdv_display_member, "field 'sdv_display_member'", SimpleDraweeView.class);
    target.sdv_qr_code = Utils.findRequiredViewAsType(source, R.id.sdv_qr_code, "field 'sdv_qr_code'", SimpleDraweeView.class);

    // Colours are resolved against the source view's context theme, so themed colour resources
    // follow that theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.font_color = Utils.getColor(res, theme, R.color.Color_font);
    target.font_theme_color = Utils.getColor(res, theme, R.color.Color_font_theme);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_display_cash = null;
    target.ivPortrait = null;
    target.tvMemberSource = null;
    target.tvMemberName = null;
    target.tvMemberType = null;
    target.tvMemberPhone = null;
    target.tvMemberDiscount = null;
    target.rlMember = null;
    target.tvPayMode = null;
    target.tvTotal = null;
    target.tvOriginalTotal = null;
    target.lvGoods = null;
    target.noPreViewPage = null;
    target.rl_display_member = null;
    target.sdv_display_member = null;
    target.sdv_qr_code = null;

    this.target = null;
  }
}
