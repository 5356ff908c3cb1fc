/*
 * Lets the user pick goods categories from an expandable list. OK passes the adapter's selected
 * categories to a CategoryPickListener and then closes the dialog. Cancel closes without reporting
 * anything.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.app.Dialog;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.discount.adapter.CategoryDiscountAdapter;

import java.util.List;

/**
 * 参与优惠的商品分组
 */

public class DiscountCategPickerDialog extends Dialog {

    @BindView(R.id.lv_categ)
    ExpandableListView lvCateg;

    CategoryDiscountAdapter adapter;

    CategoryPickListener listener;

    @OnClick(R.id.bt_ok) void pick() {

        listener.onCategoriesPicked(adapter.getSelectedCategories());
        cancel();
    }

    @OnClick(R.id.bt_cancel) void cancelPick() {

        cancel();
    }

    protected DiscountCategPickerDialog() {
        super(null);
    }

    /**
     * The callback receives the categories that were selected when OK was pressed.
     */
    public interface CategoryPickListener {

        void onCategoriesPicked(List<GoodsCategory> categories);
    }

}
