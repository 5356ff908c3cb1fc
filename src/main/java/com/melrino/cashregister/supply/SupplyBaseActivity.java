/*
 * Base screen for supply activities. A subclass returns its layout id from getLayoutId, and
 * onCreate then sets that layout, binds annotated fields and looks up the shared header views by
 * id. The helper methods then toggle the search area and right button and set the title. When
 * getLayoutId returns 0, nothing is set up and the header fields stay null, so the helpers can
 * only be used by subclasses that supply a layout.
 */
package com.melrino.cashregister.supply;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;

public class SupplyBaseActivity extends BaseBackActivity {


    /**
     * Looked up with findViewById in onCreate, not by annotation, so every subclass layout must
     * contain these ids.
     */
    RelativeLayout rlBack;
    TextView headTitle;
    RelativeLayout searchLayout;
    EditText searchEdit;
    Button searchButton;
    TextView rightButton;

    // 具体布局，为0则不设置布局
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 设置查询
     *
     * @param visible
     */
    protected void setSearchVisible(boolean visible) {
        if (visible) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the search area from layout, so the space it took is freed.
            searchLayout.setVisibility(View.GONE);
        }
    }

    protected void setRightButtonVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitleText(String title) {
        headTitle.setText(title);
    }

    @Override
    public void onKeyInput(String input) {
        // Plain pass-through. Subclasses override it to react to key input.
        super.onKeyInput(input);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            rlBack = (RelativeLayout) findViewById(R.id.rl_back);
            headTitle = (TextView) findViewById(R.id.head_bar_title);
            searchLayout = (RelativeLayout) findViewById(R.id.toolbar_title_search);
            searchEdit = (EditText) findViewById(R.id.et_title_search);
            searchButton = (Button) findViewById(R.id.toolbar_title_search_bt);
            rightButton = (TextView) findViewById(R.id.tv_supply_right_btn);
            // Gives initial focus to the title instead of the search box.
            headTitle.setFocusable(true);
            headTitle.requestFocus();
        }
    }
}
