/*
 * Dialog that shows one goods record's name, barcode, editable cost and a weigh icon, and lets the
 * user save a new cost or remove the goods through SupplierGoodsCostPresenter. onCreate inflates
 * the layout, binds views with ButterKnife, then fills them and creates the presenter, so the
 * presenter exists before any button can be pressed. The list position given at construction is
 * passed with every presenter request. The presenter answers through the SupplierDialogCallback
 * methods, which either close the dialog or show a toast.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.supplier.presenter.SupplierGoodsCostPresenter;
import com.melrino.cashregister.widget.IconFontTextView;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品成本修改
 */

public class DialogGoodsDetail extends BaseDialog implements SupplierDialogCallback {
    /**
     * Toast text used when a parsed cost falls outside the range 0 to 9999.99.
     */
    @BindString(R.string.supplier_goods_cost)
    String message;
    /**
     * Toast text used when the cost field is empty after trimming.
     */
    @BindString(R.string.supplier_goods_cost_empty)
    String messageCostEmpty;
    @BindView(R.id.iv_weigh_icon)
    ImageView ivWeighIcon;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.itv_close)
    IconFontTextView tvClose;
    @BindView(R.id.tv_goods_code)
    TextView tvGoodsCode;
    @BindView(R.id.edit_cost)
    EditText editCost;
    private GoodsDao goods;
    private int position;
    private Context context;
    /**
     * Null until onCreate has run bindGoodsInfo.
     */
    private SupplierGoodsCostPresenter presenter;

    public DialogGoodsDetail(Context context, GoodsDao goods, int position) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.goods = goods;
        this.position = position;
    }

    private void bindGoodsInfo() {
        tvGoodsName.setText(goods.getName());
        tvGoodsCode.setText(String.valueOf(goods.getBarcode()));
        editCost.setText(goods.getCost());
        // Puts the cursor after the last character of the cost; StringUtils.length returns 0 for a
        // null cost, so a missing cost puts the cursor at the start.
        editCost.setSelection(StringUtils.length(goods.getCost()));
        // The literal is the receiver of equals, so a null goods type hides the icon instead of
        // throwing.
        ivWeighIcon.setVisibility("WEIGH".equals(goods.getGoodsType())?View.VISIBLE:View.GONE);

        presenter = new SupplierGoodsCostPresenter(context, this);
    }

    public void dismissOnDeleted(int position) {
        dismiss();
    }

    public void dismissOnDeleteFailed(int position, String message) {
        dismiss();
    }

    @Override
    public void onItemRemoved(int position) {
        dismissOnDeleted(position);
    }

    @Override
    public void onItemUpdated(int position, String message) {
        // The update result closes the dialog by way of dismissOnDeleteFailed.
        dismissOnDeleteFailed(position, message);
    }

    @OnClick(R.id.itv_close)
    void colse() {
        dismiss();
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.showToast(message, context);
    }

    @OnClick(R.id.tv_remove)
    void delete() {
        presenter.confirmDelete(position, goods.getGoodsId());
    }

    @Override
    public void dismiss() {
        // Every close path goes through this override, so the keyboard opened for the cost field
        // is hidden before the window goes away.
        SoftInputHelper.hideSoftInput(editCost);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplier_goods_detail);
        // Binding must come before bindGoodsInfo, which writes to the bound views.
        ButterKnife.bind(this);
        bindGoodsInfo();
    }

    @OnClick(R.id.tv_save)
    void save() {
        String cost = editCost.getText().toString().trim();
        if (StringUtils.isEmpty(cost)) {
            ToastUtils.showToast(messageCostEmpty, context);
        } else {
            BigDecimal decimal = Money.parseDecimal(cost);
            double d = decimal.doubleValue();
            // The check runs on a double but sends the BigDecimal, so the stored cost is not
            // rounded through the double. For example, "12.5" is sent, "10000" or "-1" shows the
            // range message, and 9999.99 itself is accepted.
            if (d < 0 || d > 9999.99) {
                ToastUtils.showToast(message, context);
            } else {
                presenter.updateCost(position, goods.getGoodsId(), decimal);
            }
        }
    }
}
