/*
 * Connects ScanAddActivity to its layout. The constructor finds each view by id in source and
 * stores it in the matching activity field. It attaches click handlers that call create,
 * onItemGoods, selectClassify and back, and it loads four string resources into fields. unbind
 * undoes all of this by nulling the fields and removing the listeners, and it can succeed only
 * once.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconWithTextView;

/**
 * T allows a subclass of ScanAddActivity to be bound through the same fields.
 */
public class ScanAddActivity_ViewBinding<T extends ScanAddActivity> implements Unbinder {
  protected T target;

  /**
   * The four views that carry listeners are kept here so unbind can still reach them after the
   * target's fields have been cleared.
   */
  private View submitButtonView;

  private View goodsListView;

  private View classifyView;

  private View backView;

  @UiThread
  public ScanAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scan_add_bt, "field 'scan_add_bt' and method 'create'");
    target.scan_add_bt = Utils.castView(view, R.id.scan_add_bt, "field 'scan_add_bt'", Button.class);
    submitButtonView = view;
    // Debounced listener: after one click, further clicks are ignored until a re-enable posted to
    // the main thread runs, so a double tap calls create only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_lv_goods, "field 'lvGoods' and method 'onItemGoods'");
    target.lvGoods = Utils.castView(view, R.id.scan_lv_goods, "field 'lvGoods'", ListView.class);
    goodsListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemGoods(p2);
      }
    });
    target.scan_add_layout = Utils.findRequiredViewAsType(source, R.id.scan_add_layout, "field 'scan_add_layout'", RelativeLayout.class);
    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(view, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClassify();
      }
    });
    target.goods_au_remarks = Utils.findRequiredViewAsType(source, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    target.goods_au_pic = Utils.findRequiredViewAsType(source, R.id.goods_au_pic, "field 'goods_au_pic'", SimpleDraweeView.class);
    target.tv_scan_not_image = Utils.findRequiredViewAsType(source, R.id.tv_scan_not_image, "field 'tv_scan_not_image'", TextView.class);
    target.goods_au_intoPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_intoPrice, "field 'goods_au_intoPrice'", EditText.class);
    target.goods_au_retailPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_retailPrice, "field 'goods_au_retailPrice'", EditText.class);
    target.goods_au_isValid = Utils.findRequiredViewAsType(source, R.id.goods_au_isValid, "field 'goods_au_isValid'", ToggleButton.class);
    target.goods_au_isSale = Utils.findRequiredViewAsType(source, R.id.goods_au_isSale, "field 'goods_au_isSale'", ToggleButton.class);
    target.goods_au_isStock = Utils.findRequiredViewAsType(source, R.id.goods_au_isStock, "field 'goods_au_isStock'", ToggleButton.class);
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    target.llGoodsThumbnail = Utils.findRequiredViewAsType(source, R.id.ll_goods_thumbnail, "field 'llGoodsThumbnail'", LinearLayout.class);
    // The back view has no field; it is looked up only to attach the listener that calls back.
    view = Utils.findRequiredView(source, R.id.head_bar_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    Resources res = source.getResources();
    target.goodsNameNeed = res.getString(R.string.goodsNameNeed);
    target.goodsCodeNeed = res.getString(R.string.goodsCodeNeed);
    target.goodsRetailPrice = res.getString(R.string.goodsRetailPrice);
    target.goodsCodeHint = res.getString(R.string.goodsCodeHint);
  }

  /**
   * A second call throws IllegalStateException, because the first call nulls target at its end.
   * The fields are cleared first, and the listeners are then removed through the saved views
   * rather than through the target's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.scan_add_bt = null;
    target.lvGoods = null;
    target.scan_add_layout = null;
    target.goods_au_name = null;
    target.goods_au_code = null;
    target.goods_au_brand = null;
    target.goods_au_classify = null;
    target.goods_au_remarks = null;
    target.goods_au_pic = null;
    target.tv_scan_not_image = null;
    target.goods_au_intoPrice = null;
    target.goods_au_retailPrice = null;
    target.goods_au_isValid = null;
    target.goods_au_isSale = null;
    target.goods_au_isStock = null;
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;
    target.llGoodsThumbnail = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    ((AdapterView<?>) goodsListView).setOnItemClickListener(null);
    goodsListView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
