/*
 * Connects DialogChooseSupplier's annotated fields and click handlers to the views of its layout
 * using ButterKnife's helpers. The constructor looks up every id inside source, casts it to the
 * field's type and stores it on the target. For the five clickable views it also installs a
 * DebouncingOnClickListener that calls the matching dialog method. Those five views are kept in
 * fields so that unbind can later detach their listeners and clear every reference; unbind may run
 * only once.
 */
package com.melrino.cashregister.supply.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;

public class DialogChooseSupplier_ViewBinding<T extends DialogChooseSupplier> implements Unbinder {
  protected T target;

  /**
   * Each of these five views is held only so that unbind can remove its click listener.
   */
  private View addSupplierView;

  private View chooseOtherView;

  private View searchView;

  private View clearTextView;

  private View closeView;

  @UiThread
  public DialogChooseSupplier_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type, so the layout must contain every id used here.
    target.tvSupplierLabel = Utils.findRequiredViewAsType(source, R.id.tv_supplier_label, "field 'tvSupplierLabel'", TextView.class);
    // A view that is both a field and a click target is found once, then cast and wired
    // separately. The quoted text names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.btn_add_supplier, "field 'btnAddSupplier' and method 'addNewSupplier'");
    target.btnAddSupplier = Utils.castView(view, R.id.btn_add_supplier, "field 'btnAddSupplier'", Button.class);
    addSupplierView = view;
    // The debouncing listener ignores a click that comes in while another bound click is still
    // being handled, so rapid taps do not start the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewSupplier();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_other_supplier, "field 'btnChooseOtherSupplier' and method 'chooseOtherSupplier'");
    target.btnChooseOtherSupplier = Utils.castView(view, R.id.btn_choose_other_supplier, "field 'btnChooseOtherSupplier'", Button.class);
    chooseOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseOtherSupplier();
      }
    });
    // Views without handlers are only assigned to fields.
    target.toolbarIvOne = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_one, "field 'toolbarIvOne'", ImageView.class);
    target.etTitleSearch = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'etTitleSearch'", EditText.class);
    target.toolbarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_search, "field 'toolbarSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_supplier_clear, "field 'ivSupplierClear' and method 'clearEditText'");
    target.ivSupplierClear = Utils.castView(view, R.id.iv_supplier_clear, "field 'ivSupplierClear'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbarTitleSearchBt' and method 'searchButton'");
    target.toolbarTitleSearchBt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbarTitleSearchBt'", Button.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchButton();
      }
    });
    target.toolbarTitleSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbarTitleSearch'", RelativeLayout.class);
    target.loadMoreListView = Utils.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListView'", LoadMoreListViewContainer.class);
    // The list view inside the load-more container is bound on its own, since the dialog sets its
    // adapter directly.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'btClose' and method 'close'");
    target.btClose = Utils.castView(view, R.id.bt_close, "field 'btClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the dialog drop its view references once unbound.
    target.tvSupplierLabel = null;
    target.btnAddSupplier = null;
    target.btnChooseOtherSupplier = null;
    target.toolbarIvOne = null;
    target.etTitleSearch = null;
    target.toolbarSearch = null;
    target.ivSupplierClear = null;
    target.toolbarTitleSearchBt = null;
    target.toolbarTitleSearch = null;
    target.loadMoreListView = null;
    target.listView = null;
    target.btClose = null;

    // Listeners are removed before the references go, so these views no longer call into the
    // dialog.
    addSupplierView.setOnClickListener(null);
    addSupplierView = null;
    chooseOtherView.setOnClickListener(null);
    chooseOtherView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
