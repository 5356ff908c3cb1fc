/*
 * Wires a weigh-goods dialog to its layout: the constructor looks up each required view under
 * source, stores typed views in the target's fields, and attaches listeners that forward taps to
 * target methods, while unbind reverses this. The grid reports the tapped position to onItemWeigh,
 * and the cancel, digit, clear, back and confirm keys each call their own method on the target.
 * Views that carry a listener are also kept in private fields so unbind can detach them. The
 * constructor must run on the UI thread, and unbind may be called once only, since it clears
 * target and throws on a second call.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class DialogWeighGoods_ViewBinding<T extends DialogWeighGoods> implements Unbinder {
  /**
   * Held until unbind clears it; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Each view field below holds a view that got a listener, so unbind can remove that listener
   * without another lookup; views bound only as target fields need no slot here.
   */
  private View viewCommonGoods;

  private View viewGoodsGrid;

  private View viewSure;

  private View viewCancel;

  private View viewKeyOne;

  private View viewKeyTwo;

  private View viewKeyThree;

  private View viewKeyFour;

  private View viewKeyFive;

  private View viewKeySix;

  private View viewKeySeven;

  private View viewKeyEight;

  private View viewKeyNine;

  private View viewKeyZero;

  private View viewKeyClear;

  private View viewKeyBack;

  private View viewKeySure;

  @UiThread
  public DialogWeighGoods_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequired call throws an IllegalStateException if the id is absent or the view has
    // the wrong type, and the quoted text names the field or method in that message, so a layout
    // missing any of these ids fails here rather than with a later null.
    target.mLvClassify = Utils.findRequiredViewAsType(source, R.id.ex_lv_classify, "field 'mLvClassify'", ExpandableListView.class);
    View view;
    // This view is both stored in a field and given a click handler, so it is looked up once as a
    // plain View and then cast, which keeps the same instance for the field and the listener slot.
    view = Utils.findRequiredView(source, R.id.ll_common_goods, "field 'llCommonGoods' and method 'commonGoodsClick'");
    target.llCommonGoods = Utils.castView(view, R.id.ll_common_goods, "field 'llCommonGoods'", LinearLayout.class);
    viewCommonGoods = view;
    // The debouncing listener drops a repeat click that lands before its reset is posted back to
    // the main thread, so a quick double tap calls commonGoodsClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commonGoodsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gv_weigh_goods, "field 'mGvGoods' and method 'onItemWeigh'");
    target.mGvGoods = Utils.castView(view, R.id.gv_weigh_goods, "field 'mGvGoods'", GridView.class);
    viewGoodsGrid = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemWeigh(position);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_price, "field 'tvPrice'", TextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weigh_goods_weight, "field 'etWeight'", EditText.class);
    target.goodsOriginal = Utils.findRequiredViewAsType(source, R.id.tv_goods_original, "field 'goodsOriginal'", TextView.class);
    target.goodsUse = Utils.findRequiredViewAsType(source, R.id.btn_goods_use, "field 'goodsUse'", IconFontTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_weigh_goods_amount, "field 'tvAmount'", TextView.class);
    target.tvInputCode = Utils.findRequiredViewAsType(source, R.id.tv_weigh_input_code, "field 'tvInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_sure, "field 'btnSure' and method 'sureWeigh'");
    target.btnSure = Utils.castView(view, R.id.btn_weigh_goods_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureWeigh();
      }
    });
    // The cancel button and the keypad keys below are bound by method only, so the target gets no
    // field for them and only the private slot keeps a reference.
    view = Utils.findRequiredView(source, R.id.btn_weigh_goods_cancel, "method 'close'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // Each digit key calls its own no-argument method, so the target needs ten digit handlers, one
    // per key, rather than one that reads which key was pressed.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'keyOne'");
    viewKeyOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'keyTwo'");
    viewKeyTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'keyThree'");
    viewKeyThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'keyFour'");
    viewKeyFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'keyFive'");
    viewKeyFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'keySix'");
    viewKeySix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keySix();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'keySeven'");
    viewKeySeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keySeven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'keyEight'");
    viewKeyEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyEight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'keyNine'");
    viewKeyNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyNine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'keyZero'");
    viewKeyZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyZero();
      }
    });
    // These three keys take the same click wiring as the digits; any View can hold a click
    // listener, so their widget type does not matter here.
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'keyClear'");
    viewKeyClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'keyBack'");
    viewKeyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keyBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.itv_key_sure, "method 'keySure'");
    viewKeySure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.keySure();
      }
    });
    // Drawables are resolved through the source view's context so they pick up that context's
    // theme; both backgrounds are kept on the target as ready-made drawables.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.clickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_theme);
    target.unClickDrawable = Utils.getDrawable(res, theme, R.drawable.a_button_useless);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the dialog outlive its layout without holding the
    // views; code on the target that reads these fields after unbind gets null.
    target.mLvClassify = null;
    target.llCommonGoods = null;
    target.mGvGoods = null;
    target.tvName = null;
    target.tvPrice = null;
    target.etWeight = null;
    target.goodsOriginal = null;
    target.goodsUse = null;
    target.tvAmount = null;
    target.tvInputCode = null;
    target.btnSure = null;

    // Listeners are removed before the slots are cleared, because each anonymous listener holds
    // the target and would otherwise keep it reachable from the views.
    viewCommonGoods.setOnClickListener(null);
    viewCommonGoods = null;
    ((AdapterView<?>) viewGoodsGrid).setOnItemClickListener(null);
    viewGoodsGrid = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewKeyOne.setOnClickListener(null);
    viewKeyOne = null;
    viewKeyTwo.setOnClickListener(null);
    viewKeyTwo = null;
    viewKeyThree.setOnClickListener(null);
    viewKeyThree = null;
    viewKeyFour.setOnClickListener(null);
    viewKeyFour = null;
    viewKeyFive.setOnClickListener(null);
    viewKeyFive = null;
    viewKeySix.setOnClickListener(null);
    viewKeySix = null;
    viewKeySeven.setOnClickListener(null);
    viewKeySeven = null;
    viewKeyEight.setOnClickListener(null);
    viewKeyEight = null;
    viewKeyNine.setOnClickListener(null);
    viewKeyNine = null;
    viewKeyZero.setOnClickListener(null);
    viewKeyZero = null;
    viewKeyClear.setOnClickListener(null);
    viewKeyClear = null;
    viewKeyBack.setOnClickListener(null);
    viewKeyBack = null;
    viewKeySure.setOnClickListener(null);
    viewKeySure = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
