/*
 * Shows a wrap-content dialog with three radio buttons and reports the chosen discount scope as a
 * string code through TypeSelectListener. The dialog closes itself as soon as a choice is made.
 * ButterKnife.bind fills the radio fields after setContentView. The check-change listener then
 * maps the checked button id to a code before dismissing.
 */
package com.melrino.cashregister.widget.dialog;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;

public class DiscountTypeSelectDialog extends BaseDialog {

    @BindView(R.id.rg_type)
    RadioGroup rgType;

    @BindView(R.id.rb_type_all_goods)
    RadioButton rbTypeAllGoods;

    @BindView(R.id.rb_type_category)
    RadioButton rbTypeCategory;

    @BindView(R.id.rb_type_goods)
    RadioButton rbTypeGoods;

    TypeSelectListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discount_type);

        // Binding must come after setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes the window to its content instead of the theme's default width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the three buttons leaves the code empty, and that empty code
                // is still passed on.
                String type = "";
                if (checkedId == R.id.rb_type_all_goods) {
                    type = "ALL";
                } else if (checkedId == R.id.rb_type_category){
                    type = "CATEG";
                } else if (checkedId == R.id.rb_type_goods){
                    type = "GOODS";
                }
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                listener.onTypeSelected(type);
                dismiss();
            }

        });
    }

    protected DiscountTypeSelectDialog() {
        super(null, 0);
    }

    public interface TypeSelectListener {
        void onTypeSelected(String type);
    }
}
