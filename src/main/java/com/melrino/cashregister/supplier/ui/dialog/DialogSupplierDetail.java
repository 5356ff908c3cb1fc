/*
 * Dialog that shows a supplier's name, mnemonic code, contact, phone, address and remark, and
 * offers an edit button. onCreate inflates the layout, binds the views, sizes the window and docks
 * it on the right edge, then fills the text. The edit button passes the supplier to
 * SupplierEditActivity for a result and closes the dialog. The host Activity is kept so that the
 * result is delivered to it rather than to the dialog.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.util.DensityUtils;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.ui.SupplierEditActivity;

/**
 * 查看供应商信息
 */

public class DialogSupplierDetail extends BaseDialog {
    @BindView(R.id.tv_supplier_name)
    TextView tvSupplierName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_supplier_contacts)
    TextView tvContacts;
    @BindView(R.id.tv_supplier_tel)
    TextView tvSupplierTel;
    @BindView(R.id.tv_supplier_adress)
    TextView tvSupplierAdress;
    @BindView(R.id.tv_supplier_remark)
    TextView tvSupplierRemark;
    /**
     * Needed both for sizing in dp and because only an Activity can start another screen for a
     * result.
     */
    private Activity activity;
    private SupplierDetail supplier;

    public DialogSupplierDetail(Activity activity, SupplierDetail supplier) {
        super(activity, R.style.BasicDialogStyle);
        this.activity = activity;
        this.supplier = supplier;
    }

    private void bindSupplierInfo() {
        tvSupplierName.setText(supplier.getName());
        // The label prefix is fixed text; the code is appended after it.
        tvCode.setText("助记码："+supplier.getMnemonicCode());
        tvContacts.setText(supplier.getContacts());
        tvSupplierTel.setText(supplier.getContactPhone());
        tvSupplierAdress.setText(supplier.getAddress());
        tvSupplierRemark.setText(supplier.getDescr());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_supplier_detail);
        ButterKnife.bind(this);
        Window window = getWindow();
        // getWindow can return null, so sizing is skipped rather than crashing; the text is still
        // filled either way.
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            // The 480 by 620 dp size goes through DensityUtils.dip2px, so the dialog keeps the
            // same physical size across screen densities.
            attrs.width = DensityUtils.dip2px(activity, 480.0f);
            attrs.height = DensityUtils.dip2px(activity, 620.0f);
            // Gravity.RIGHT docks the dialog against the right edge instead of centring it.
            window.setGravity(Gravity.RIGHT);
            window.setAttributes(attrs);
        }
        bindSupplierInfo();
    }

    @OnClick(R.id.btn_supplier_edit)
    void updateSupplier() {
        Intent intent = new Intent(activity, SupplierEditActivity.class);
        intent.setAction("UPDATE");
        Bundle bundle = new Bundle();
        // The supplier travels under the key "detail" together with the "UPDATE" action, and must
        // be Parcelable for putParcelable to accept it.
        bundle.putParcelable("detail", supplier);
        intent.putExtras(bundle);
        // Request code 2 is what the host Activity's onActivityResult receives when the edit
        // screen finishes.
        activity.startActivityForResult(intent,2);
        // The dialog closes right after the launch, so it is not left showing stale data beneath
        // the edit screen.
        dismiss();
    }
}
