/*
 * Binds DialogClassifySelect's view fields from a source view and later clears them. The
 * constructor looks up the tab strip, both buttons and the pager by id, each one required and
 * type-checked, and loads the divider drawable. unbind nulls the view fields and releases the
 * target.
 */
package com.melrino.cashregister.goods.info;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogClassifySelect_ViewBinding<T extends DialogClassifySelect> implements Unbinder {
  protected T target;

  @UiThread
  public DialogClassifySelect_ViewBinding(T target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.dialog_classify_tab, "field 'mTab'", TabLayout.class);
    target.dialogClassifyCancel = Utils.findRequiredViewAsType(source, R.id.dialog_classify_cancel, "field 'dialogClassifyCancel'", Button.class);
    target.dialogClassifyOk = Utils.findRequiredViewAsType(source, R.id.dialog_classify_ok, "field 'dialogClassifyOk'", Button.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.dialog_classify_vp, "field 'mVp'", ViewPager.class);

    // The drawable is resolved with the source view's resources and theme, so theme attributes
    // apply.
    Context context = source.getContext();
    target.lv_divider_item = Utils.getDrawable(context.getResources(), context.getTheme(), R.drawable.lv_divider_item);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTab = null;
    target.dialogClassifyCancel = null;
    target.dialogClassifyOk = null;
    target.mVp = null;

    this.target = null;
  }
}
