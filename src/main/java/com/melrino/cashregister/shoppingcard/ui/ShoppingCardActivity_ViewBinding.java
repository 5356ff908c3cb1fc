/*
 * Connects ShoppingCardActivity's view fields to the views found under the given root. It also
 * wires the header extra button to activateCard and the search button to search, using debounced
 * click listeners. unbind undoes all of this and may run only once.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.shoppingcard.view.ShopCardKeyBoardView;

public class ShoppingCardActivity_ViewBinding<T extends ShoppingCardActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The two clicked views are kept so unbind can detach their listeners; the search button has no
   * field in the activity.
   */
  private View barMoreView;

  private View searchView;

  @UiThread
  public ShoppingCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the view is missing or has
    // another type.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cardNo, "field 'tvCardNo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_shopping_card_activateDate, "field 'tvDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_shopping_card_amount, "field 'tvAmount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_shopping_card_balance, "field 'tvBalance'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_shopping_card_remark, "field 'tvRemark'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    // head_bar_more is looked up once and used both as the tvBarMore field and as the click target
    // for activateCard.
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'tvBarMore' and method 'activateCard'");
    target.tvBarMore = Utils.castView(view, R.id.head_bar_more, "field 'tvBarMore'", TextView.class);
    barMoreView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateCard();
      }
    });
    target.editCardSearch = Utils.findRequiredViewAsType(source, R.id.edit_shopping_card_search, "field 'editCardSearch'", EditText.class);
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.keyBaord, "field 'keyBoardView'", ShopCardKeyBoardView.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCardNo = null;
    target.tvDate = null;
    target.tvAmount = null;
    target.tvBalance = null;
    target.tvRemark = null;
    target.tvTitle = null;
    target.tvBarMore = null;
    target.editCardSearch = null;
    target.keyBoardView = null;

    // Removing the listeners drops the views' references back to the activity.
    barMoreView.setOnClickListener(null);
    barMoreView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
