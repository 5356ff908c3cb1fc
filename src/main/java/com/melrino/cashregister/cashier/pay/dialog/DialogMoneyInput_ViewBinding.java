/*
 * Connects a DialogMoneyInput to the views inside its content view. The constructor looks up seven
 * display views by resource id and stores them in the dialog's own fields. It then finds
 * twenty-two key views and gives each a click listener that calls one method on the dialog. Every
 * lookup is required, so a layout missing any of these ids fails at construction instead of later
 * at a click. The binder keeps each key view so that unbind can detach the listeners and clear the
 * dialog's fields, and unbind may run only once per binder.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogMoneyInput_ViewBinding<T extends DialogMoneyInput> implements Unbinder {
  /**
   * The bound dialog, set in the constructor and cleared by unbind, which uses null here to detect
   * a second unbind call.
   */
  protected T target;

  /**
   * Each key view is held here rather than in the dialog, because the dialog has no field for
   * these keys, and unbind needs these references to remove the click listeners it attached.
   */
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

  private View viewKeyPoint;

  private View viewKeyBack;

  private View viewKeyClear;

  private View viewKeySure;

  private View viewKeyDime;

  private View viewKeyPentagon;

  private View viewKeyOneDollars;

  private View viewKeyFiveDollars;

  private View viewKeyTenDollars;

  private View viewKeyTwentyDollars;

  private View viewKeyFiftyDollars;

  private View viewKeyHundredDollars;

  /**
   * Runs on the UI thread because it touches views. source must be the root that contains all the
   * ids below, and the dialog fields written here cannot be private in DialogMoneyInput, since
   * this class assigns them directly.
   */
  @UiThread
  public DialogMoneyInput_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks the view up and casts it, throwing with the quoted field
    // name if the id is absent or the view has another type, so a layout mismatch names the
    // offending field.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_input_Money = Utils.findRequiredViewAsType(source, R.id.tv_input_Money, "field 'tv_input_Money'", TextView.class);
    target.tv_sum_qty = Utils.findRequiredViewAsType(source, R.id.tv_sum_qty, "field 'tv_sum_qty'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tv_sum_price'", TextView.class);

    target.llShoppingCard = Utils.findRequiredViewAsType(source, R.id.ll_shopping_card_layout, "field 'llShoppingCard'", LinearLayout.class);

    target.tvLeftPrice = Utils.findRequiredViewAsType(source, R.id.tv_left_price, "field 'tvLeftPrice'", TextView.class);

    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", GridLayout.class);
    // One variable is reused for every key, so each view is copied into its own field before the
    // variable is reassigned; otherwise unbind could not reach the earlier keys.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'one'");
    viewKeyOne = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the UI thread
    // runs its next posted task, so a quick double tap on a key reaches the dialog once. The
    // anonymous listener captures target, so the view keeps the dialog reachable until the
    // listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    // The digit keys two through nine and zero repeat the same pattern, each calling the dialog
    // method of the same name.
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'two'");
    viewKeyTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'three'");
    viewKeyThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'four'");
    viewKeyFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'five'");
    viewKeyFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'six'");
    viewKeySix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'seven'");
    viewKeySeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'eight'");
    viewKeyEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'nine'");
    viewKeyNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'zero'");
    viewKeyZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    // The point key calls ponit, and the quoted text names that method so a missing view reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_key_point, "method 'ponit'");
    viewKeyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ponit();
      }
    });
    // Back and clear use ll_ ids rather than bt_ ids, yet they are bound the same way: any View
    // can take a click listener, so no cast is done.
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'subBackOne'");
    viewKeyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subBackOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'clearTxt'");
    viewKeyClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTxt();
      }
    });
    // The sure key forwards to sure(), and like every key here it passes no View argument to the
    // dialog method.
    view = Utils.findRequiredView(source, R.id.bt_key_sure, "method 'sure'");
    viewKeySure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
    // The six amount keys from addDime to addHundredDollars each call their own method on the
    // dialog; the binder does no arithmetic itself and passes no argument.
    view = Utils.findRequiredView(source, R.id.bt_key_dime, "method 'addDime'");
    viewKeyDime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDime();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_pentagon, "method 'addPentagon'");
    viewKeyPentagon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPentagon();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_one_dollars, "method 'addOneDollars'");
    viewKeyOneDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOneDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five_dollars, "method 'addFiveDollars'");
    viewKeyFiveDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFiveDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_ten_dollars, "method 'addTenDollars'");
    viewKeyTenDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTenDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_twenty_dollars, "method 'addTwentyDollars'");
    viewKeyTwentyDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTwentyDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_fifty_dollars, "method 'addFiftyDollars'");
    viewKeyFiftyDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFiftyDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_hundred_dollars, "method 'addHundredDollars'");
    viewKeyHundredDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addHundredDollars();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a second call throws rather than dereferencing
    // the nulled key fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields releases the views it was given, and code in the dialog that
    // reads them after unbind will see null.
    target.ll_info = null;
    target.tv_input_Money = null;
    target.tv_sum_qty = null;
    target.tv_sum_price = null;
    target.llShoppingCard = null;
    target.tvLeftPrice = null;
    target.gridLayout = null;

    // Removing each listener first breaks the view-to-dialog reference held through the listener's
    // captured target, and then the binder drops its own reference.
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
    viewKeyPoint.setOnClickListener(null);
    viewKeyPoint = null;
    viewKeyBack.setOnClickListener(null);
    viewKeyBack = null;
    viewKeyClear.setOnClickListener(null);
    viewKeyClear = null;
    viewKeySure.setOnClickListener(null);
    viewKeySure = null;
    viewKeyDime.setOnClickListener(null);
    viewKeyDime = null;
    viewKeyPentagon.setOnClickListener(null);
    viewKeyPentagon = null;
    viewKeyOneDollars.setOnClickListener(null);
    viewKeyOneDollars = null;
    viewKeyFiveDollars.setOnClickListener(null);
    viewKeyFiveDollars = null;
    viewKeyTenDollars.setOnClickListener(null);
    viewKeyTenDollars = null;
    viewKeyTwentyDollars.setOnClickListener(null);
    viewKeyTwentyDollars = null;
    viewKeyFiftyDollars.setOnClickListener(null);
    viewKeyFiftyDollars = null;
    viewKeyHundredDollars.setOnClickListener(null);
    viewKeyHundredDollars = null;

    // Cleared last so that the null check above trips only after every field and listener has been
    // released.
    this.target = null;
  }
}
