/*
 * Connects SellActivity's annotated fields and click handlers to the views under a given root, and
 * removes that connection on unbind. The constructor looks up each required view, casts it to the
 * field's type and stores it on the target. For the search button, the goods list, the all-goods
 * row and the shelf button it also installs listeners that call searchGoods, goodsShelvesItem,
 * goodsInfoAll and pullShelves. Those four views are kept in private fields so unbind can detach
 * their listeners; unbind then sets every view field and the target to null, and a second call
 * throws.
 */
package com.melrino.cashregister.goods.shelves.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Typed on T so a subclass of SellActivity can be bound through this class as its own type.
 */
public class SellActivity_ViewBinding<T extends SellActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewSearchButton;

  private View viewGoodsList;

  private View viewGoodsAll;

  private View viewShelveButton;

  @UiThread
  public SellActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.head_bar_more = Utils.findRequiredViewAsType(source, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    target.et_title_search = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'et_title_search'", EditText.class);
    target.toolbar_title_search = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbar_title_search'", RelativeLayout.class);
    // Found as a plain View first so the same reference can fill the field and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt' and method 'searchGoods'");
    target.toolbar_title_search_bt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt'", Button.class);
    viewSearchButton = view;
    // DebouncingOnClickListener drops clicks that arrive before the one it accepted has been
    // handled, so a quick double tap runs searchGoods only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGoods();
      }
    });
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.goods_shelves_exlv = Utils.findRequiredViewAsType(source, R.id.goods_shelves_exlv, "field 'goods_shelves_exlv'", ExpandableListView.class);
    target.loadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.loadMoreListViewContainer, "field 'loadMoreListViewContainer'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.goods_shelves_info_lv, "field 'goods_shelves_info_lv' and method 'goodsShelvesItem'");
    target.goods_shelves_info_lv = Utils.castView(view, R.id.goods_shelves_info_lv, "field 'goods_shelves_info_lv'", ListView.class);
    viewGoodsList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.goodsShelvesItem(p2);
      }
    });
    target.goods_shelves_info = Utils.findRequiredViewAsType(source, R.id.goods_shelves_info, "field 'goods_shelves_info'", LinearLayout.class);
    target.shelve_or_check_all = Utils.findRequiredViewAsType(source, R.id.shelve_or_check_all, "field 'shelve_or_check_all'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.goods_shelves_all, "field 'goods_shelves_all' and method 'goodsInfoAll'");
    target.goods_shelves_all = Utils.castView(view, R.id.goods_shelves_all, "field 'goods_shelves_all'", LinearLayout.class);
    viewGoodsAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goodsInfoAll();
      }
    });
    target.page_default = Utils.findRequiredViewAsType(source, R.id.page_default, "field 'page_default'", LinearLayout.class);
    target.page_default_iv = Utils.findRequiredViewAsType(source, R.id.page_default_iv, "field 'page_default_iv'", SimpleDraweeView.class);
    target.page_default_txt = Utils.findRequiredViewAsType(source, R.id.page_default_txt, "field 'page_default_txt'", TextView.class);
    target.shelve_or_no_layout = Utils.findRequiredViewAsType(source, R.id.shelve_or_no_layout, "field 'shelve_or_no_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shelve_or_no_button, "field 'shelve_or_no_button' and method 'pullShelves'");
    target.shelve_or_no_button = Utils.castView(view, R.id.shelve_or_no_button, "field 'shelve_or_no_button'", Button.class);
    viewShelveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pullShelves();
      }
    });
    target.goods_shelves_empty = Utils.findRequiredViewAsType(source, R.id.goods_shelves_empty, "field 'goods_shelves_empty'", ViewEmptyView.class);

    // Strings have no view to look up, so this one is read straight from the root view's
    // resources.
    target.searchEmptyString = source.getResources().getString(R.string.find_empty_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, which would otherwise reach the listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_bar_more = null;
    target.et_title_search = null;
    target.toolbar_title_search = null;
    target.toolbar_title_search_bt = null;
    target.head_bar_title = null;
    target.goods_shelves_exlv = null;
    target.loadMoreListViewContainer = null;
    target.goods_shelves_info_lv = null;
    target.goods_shelves_info = null;
    target.shelve_or_check_all = null;
    target.goods_shelves_all = null;
    target.page_default = null;
    target.page_default_iv = null;
    target.page_default_txt = null;
    target.shelve_or_no_layout = null;
    target.shelve_or_no_button = null;
    target.goods_shelves_empty = null;

    // The listeners refer to target, so they are removed before the view references are dropped.
    viewSearchButton.setOnClickListener(null);
    viewSearchButton = null;
    ((AdapterView<?>) viewGoodsList).setOnItemClickListener(null);
    viewGoodsList = null;
    viewGoodsAll.setOnClickListener(null);
    viewGoodsAll = null;
    viewShelveButton.setOnClickListener(null);
    viewShelveButton = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
