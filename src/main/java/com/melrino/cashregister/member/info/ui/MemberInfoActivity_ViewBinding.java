/*
 * Connects MemberInfoActivity to its layout. The constructor looks up each required view in the
 * source view and stores it in the activity's fields. It routes clicks on the search button and
 * the header action to searchMember and createMember, routes item taps on the card list and the
 * member grid to onItemType and onItemDetail by position, and reads two strings into the activity.
 * The four views that got listeners are also kept here so unbind can detach them. unbind nulls the
 * activity's view fields, removes those listeners and drops the target, and it can run only once.
 */
package com.melrino.cashregister.member.info.ui;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.GridViewWithHeaderAndFooter;
import com.melrino.cashregister.loadmore.LoadMoreGridViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;

public class MemberInfoActivity_ViewBinding<T extends MemberInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The views that carry listeners are held here only so unbind can clear those listeners; the
   * activity's own fields are nulled separately.
   */
  private View searchButton;

  private View createButton;

  private View cardListView;

  private View memberTypeView;

  /**
   * Must run on the UI thread. Each required lookup fails with an exception naming the field when
   * its id is absent from the source layout, so a layout missing any of these ids cannot be bound.
   */
  @UiThread
  public MemberInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_title_search = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'et_title_search'", EditText.class);
    target.toolbar_title_search = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbar_title_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt' and method 'searchMember'");
    target.toolbar_title_search_bt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt'", Button.class);
    this.searchButton = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'createMember'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    this.createButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createMember();
      }
    });
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_card, "field 'lv_card' and method 'onItemType'");
    target.lv_card = Utils.castView(view, R.id.lv_card, "field 'lv_card'", ListView.class);
    this.cardListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onItemType(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_type_list, "field 'member_type_list' and method 'onItemDetail'");
    target.member_type_list = Utils.castView(view, R.id.member_type_list, "field 'member_type_list'", GridViewWithHeaderAndFooter.class);
    this.memberTypeView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onItemDetail(position);
      }
    });
    target.member_type_grid_container = Utils.findRequiredViewAsType(source, R.id.member_type_grid_container, "field 'member_type_grid_container'", LoadMoreGridViewContainer.class);
    target.vev_member_info = Utils.findRequiredViewAsType(source, R.id.vev_member_info, "field 'vev_member_info'", ViewEmptyView.class);
    // The strings come from the source view's resources, so they follow that view's configuration.
    Resources res = source.getResources();
    target.createMemberHint = res.getString(R.string.createMemberHint);
    target.createMemberTitle = res.getString(R.string.createMemberTitle);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so the bindings can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.et_title_search = null;
    target.toolbar_title_search = null;
    target.toolbar_title_search_bt = null;
    target.head_bar_more = null;
    target.head_bar_title = null;
    target.lv_card = null;
    target.member_type_list = null;
    target.member_type_grid_container = null;
    target.vev_member_info = null;

    // Removing the listeners matters because each anonymous listener holds the activity; leaving
    // them in place would keep it reachable from the views.
    this.searchButton.setOnClickListener(null);
    this.searchButton = null;
    this.createButton.setOnClickListener(null);
    this.createButton = null;
    ((AdapterView<?>) this.cardListView).setOnItemClickListener(null);
    this.cardListView = null;
    ((AdapterView<?>) this.memberTypeView).setOnItemClickListener(null);
    this.memberTypeView = null;

    this.target = null;
  }
}
