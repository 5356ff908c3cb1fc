/*
 * Configures the inherited selling screen for goods not yet on the shelf by setting the shelf type
 * to 0. It adds a header action that confirms and then shelves every such goods item. It also
 * overrides `pullShelves` so the checked goods ids are sent to the server. It relies on the
 * inherited fields `presenter`, `selectedIds`, `goodsList`, `checkedGoods` and `pendingSelectAll`.
 */
package com.melrino.cashregister.goods.shelves.ui;

import android.os.Bundle;
import android.view.View;

import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.widget.dialog.ActionConfirmDialog;
import com.melrino.cashregister.widget.dialog.DialogToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 未上架商品
 */

public class NotShelvesActivity extends SellActivity {

    private void setupExpandListeners() {
        // Loads all local goods with shelf type 0. This local list hides the field of the same
        // name, so the field is reached through `NotShelvesActivity.this`.
        final List<GoodsDao> goodsList = presenter.getGoodsByCategory(shelveType);
        if (CollectionUtils.isEmpty(goodsList)) {
            new DialogToast(this, "当前没有未上架商品").show();
        } else {
            new ActionConfirmDialog(this, "是否将全部" + goodsList.size() + "种商品上架？",
                    new ActionConfirmDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            // Before the request goes out, the selection and the displayed list
                            // are replaced by the full set, and `pendingSelectAll` is set.
                            selectedIds.clear();
                            NotShelvesActivity.this.goodsList.clear();
                            for (GoodsDao dao : goodsList) {
                                selectedIds.add(dao.getId());
                                NotShelvesActivity.this.goodsList.add(dao);
                                checkedGoods.put(dao.getGoodsId(), dao);
                            }
                            pendingSelectAll = true;
                            presenter.shelveAllGoods();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }
    }

    @Override
    protected void initViews() {
        // Assigned before `super.initViews()` so the base setup already sees type 0.
        shelveType = 0;
        super.initViews();
        head_bar_title.setText("未上架商品");
        shelve_or_no_button.setText("上架");
        head_bar_more.setText("一键全部上架");
        head_bar_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupExpandListeners();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void pullShelves() {
        // With nothing checked, a toast is shown and no request is sent.
        if (checkedGoods.size() == 0) {
            ToastUtils.showToast("请选中商品后上架", this);
        } else {
            StringBuilder sb = new StringBuilder();
            selectedIds.clear();
            List<GoodsDao> goodsList = new ArrayList<>(checkedGoods.values());
            for (GoodsDao dao : goodsList) {
                selectedIds.add(dao.getId());
                // Ids are joined with a comma after each one, so ids 4 and 9 give "4,9," with a
                // trailing comma.
                sb.append(dao.getId());
                sb.append(",");
            }
            presenter.shelveGoods(sb.toString());
        }
    }

}
