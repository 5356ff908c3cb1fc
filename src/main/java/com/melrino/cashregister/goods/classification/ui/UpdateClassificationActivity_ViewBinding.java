/*
 * Butter Knife binding for UpdateClassificationActivity: the constructor looks up each annotated
 * view in source and stores it in the target's fields, and attaches debounced click listeners that
 * call saveEdit and selectCateg. unbind clears those fields and listeners and can run once per
 * binding.
 */
package com.melrino.cashregister.goods.classification.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconWithTextView;

/**
 * Binds the seven views and the two click handlers of UpdateClassificationActivity. unbind()
 * reverses every step.
 */
public class UpdateClassificationActivity_ViewBinding<T extends UpdateClassificationActivity>
    implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * The save button, kept so unbind can remove its click listener.
   */
  private View saveView;

  private View selectView;

  @UiThread
  public UpdateClassificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener: fetched once, cast for
    // the field, then given the listener.
    View view;
    // Required lookups fail with the quoted description when the id is absent from source.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_classify_edit, "field 'update_classify_edit' and method 'saveEdit'");
    target.update_classify_edit = Utils.castView(view, R.id.update_classify_edit, "field 'update_classify_edit'", Button.class);
    saveView = view;
    // Debounced, so rapid repeat taps do not each reach saveEdit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEdit();
      }
    });
    target.update_classify_et_name = Utils.findRequiredViewAsType(source, R.id.update_classify_et_name, "field 'update_classify_et_name'", EditText.class);
    target.update_classify_togg_one = Utils.findRequiredViewAsType(source, R.id.update_classify_togg_one, "field 'update_classify_togg_one'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.update_classify_one_name, "field 'update_classify_one_name' and method 'selectCateg'");
    target.update_classify_one_name = Utils.castView(view, R.id.update_classify_one_name, "field 'update_classify_one_name'", IconWithTextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCateg();
      }
    });
    target.update_classify_one = Utils.findRequiredViewAsType(source, R.id.update_classify_one, "field 'update_classify_one'", RelativeLayout.class);
    target.update_classify_goods_hint = Utils.findRequiredViewAsType(source, R.id.update_classify_goods_hint, "field 'update_classify_goods_hint'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than touching fields of an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.update_classify_edit = null;
    target.update_classify_et_name = null;
    target.update_classify_togg_one = null;
    target.update_classify_one_name = null;
    target.update_classify_one = null;
    target.update_classify_goods_hint = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    saveView.setOnClickListener(null);
    saveView = null;
    selectView.setOnClickListener(null);
    selectView = null;

    this.target = null;
  }
}
