/*
 * Connects GoodsInfoActivity's annotated fields and click methods to the views of a given source
 * view, and undoes this on unbind. The constructor looks up each required view by id and casts it
 * to its field's type. For the three clickable views it also keeps the view and installs a
 * debouncing listener that calls searchGoods, addGoods or goodsInfoAll. unbind nulls every bound
 * field, detaches those three listeners and clears target, so a second unbind throws.
 */
package com.melrino.cashregister.goods.info.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;

public class GoodsInfoActivity_ViewBinding<T extends GoodsInfoActivity> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View toolbarSearchButtonView;

  private View headBarMoreView;

  private View goodsInfoAllView;

  /**
   * Each lookup goes through Utils with a quoted description of the field, and of the method where
   * there is one, so a missing id or a wrong view type fails here with that text in the error.
   */
  @UiThread
  public GoodsInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_title_search = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'et_title_search'", EditText.class);
    target.toolbar_title_search = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbar_title_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt' and method 'searchGoods'");
    target.toolbar_title_search_bt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt'", Button.class);
    toolbarSearchButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap runs searchGoods only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'addGoods'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    headBarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGoods();
      }
    });
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goods_info_all, "field 'goods_info_all' and method 'goodsInfoAll'");
    target.goods_info_all = Utils.castView(view, R.id.goods_info_all, "field 'goods_info_all'", LinearLayout.class);
    goodsInfoAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsInfoAll();
      }
    });
    target.goods_info = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goods_info'", LinearLayout.class);
    target.goods_info_exlv = Utils.findRequiredViewAsType(source, R.id.goods_info_exlv, "field 'goods_info_exlv'", ExpandableListView.class);
    // Field name and id differ here: goods_info_lv binds R.id.goods_info_list. Likewise,
    // goods_shelves_empty below binds R.id.goods_info_empty.
    target.goods_info_lv = Utils.findRequiredViewAsType(source, R.id.goods_info_list, "field 'goods_info_lv'", ListView.class);
    target.page_default = Utils.findRequiredViewAsType(source, R.id.page_default, "field 'page_default'", LinearLayout.class);
    target.page_default_iv = Utils.findRequiredViewAsType(source, R.id.page_default_iv, "field 'page_default_iv'", SimpleDraweeView.class);
    target.page_default_txt = Utils.findRequiredViewAsType(source, R.id.page_default_txt, "field 'page_default_txt'", TextView.class);
    target.goods_shelves_empty = Utils.findRequiredViewAsType(source, R.id.goods_info_empty, "field 'goods_shelves_empty'", ViewEmptyView.class);
    target.goods_listview_container = Utils.findRequiredViewAsType(source, R.id.goods_listview_container, "field 'goods_listview_container'", LoadMoreListViewContainer.class);

    // The string is read from the source view's resources once, at bind time, to fill the
    // @BindString field.
    target.searchEmptyString = source.getResources().getString(R.string.search_empty_text);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title_search = null;
    target.toolbar_title_search = null;
    target.toolbar_title_search_bt = null;
    target.head_bar_more = null;
    target.head_bar_title = null;
    target.goods_info_all = null;
    target.goods_info = null;
    target.goods_info_exlv = null;
    target.goods_info_lv = null;
    target.page_default = null;
    target.page_default_iv = null;
    target.page_default_txt = null;
    target.goods_shelves_empty = null;
    target.goods_listview_container = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // callbacks into the activity.
    toolbarSearchButtonView.setOnClickListener(null);
    toolbarSearchButtonView = null;
    headBarMoreView.setOnClickListener(null);
    headBarMoreView = null;
    goodsInfoAllView.setOnClickListener(null);
    goodsInfoAllView = null;

    this.target = null;
  }
}
