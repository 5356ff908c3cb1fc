package com.melrino.cashregister.cashier;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrino.cashregister.R;
import com.melrino.cashregister.flows.AppHost;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What only the cashier tests read: the cart rows, the member search, the discount and rounding
 * popups, and the HID scale. The rest is AppHost's, inherited here.
 */
final class CashierHost extends AppHost {

    private CashierHost() {
    }

    /** Types a weight on the HID scale, which sends it as key strokes. */
    static void hidWeigh(Dialog dialog, String kilograms) {
        keyIn(dialog.getWindow(), HID_SCALE, kilograms);
    }

    /** Finds a member by card number in the member dialog and waits for it to show. */
    static View findMember(final View find, String cardNo, final String name) throws Exception {
        keys(find, "basic_keyboard_", cardNo);
        click(find, R.id.dia_sel_vip_search);
        waitFor("member " + name, () -> name.equals(text(find, R.id.tv_name)));
        return find;
    }

    /** Taps the option with this text in the popup last shown (discount or rounding). */
    static void choosePopup(String option) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.list_popup_window);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_popup_window))) {
                tapItem(list, i);
                return;
            }
        }
        throw new AssertionError("no popup option " + option);
    }

    /** The cart rows on screen, one "name|price|qty or weight|sum" each. */
    static List<String> cart(RecyclerView list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View weight = row.findViewById(R.id.item_rl_goods_quantity);
            rows.add(text(row, R.id.item_tv_goods_name) + "|" + text(row, R.id.item_tv_goods_retail) + "|"
                    + (weight.getVisibility() == View.VISIBLE ? text(row, R.id.item_tv_goods_quantity)
                    : text(row, R.id.item_tv_goods_weight)) + "|" + text(row, R.id.item_tv_goods_sum));
        }
        return rows;
    }

    /** The row of the cart showing this goods name. */
    static View row(RecyclerView list, String name) {
        settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.item_tv_goods_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + name);
    }
}
