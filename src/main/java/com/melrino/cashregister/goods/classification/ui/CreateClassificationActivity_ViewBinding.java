/*
 * Binds CreateClassificationActivity's annotated fields to the views under a root view and routes
 * clicks on the save button and the parent-name row to create() and selOneClassify(). Unbind nulls
 * every bound field, detaches the two listeners and can be called only once.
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

public class CreateClassificationActivity_ViewBinding<T extends CreateClassificationActivity>
    implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View createView;

  private View selectView;

  @UiThread
  public CreateClassificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    // Found once and then cast, because the save button backs both a field and the click method.
    view = Utils.findRequiredView(source, R.id.create_classify_save, "field 'create_classify_save' and method 'create'");
    target.create_classify_save = Utils.castView(view, R.id.create_classify_save, "field 'create_classify_save'", Button.class);
    createView = view;
    // Debounced so that a fast double tap calls create() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    target.create_classify_et_name = Utils.findRequiredViewAsType(source, R.id.create_classify_et_name, "field 'create_classify_et_name'", EditText.class);
    target.create_classify_togg_one = Utils.findRequiredViewAsType(source, R.id.create_classify_togg_one, "field 'create_classify_togg_one'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.create_classify_one_name, "field 'create_classify_one_name' and method 'selOneClassify'");
    target.create_classify_one_name = Utils.castView(view, R.id.create_classify_one_name, "field 'create_classify_one_name'", IconWithTextView.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selOneClassify();
      }
    });
    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.create_classify_one = Utils.findRequiredViewAsType(source, R.id.create_classify_one, "field 'create_classify_one'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_bar_title = null;
    target.create_classify_save = null;
    target.create_classify_et_name = null;
    target.create_classify_togg_one = null;
    target.create_classify_one_name = null;
    target.create_classify_one = null;

    // After detaching, the views no longer reference the activity through these listeners.
    createView.setOnClickListener(null);
    createView = null;
    selectView.setOnClickListener(null);
    selectView = null;

    this.target = null;
  }
}
