/*
 * Form screen that creates a new supplier or edits an existing one, chosen by the Intent action.
 * In UPDATE mode it shows the remove button and fills the fields from the SupplierDetail passed
 * under "detail". Typing a name regenerates the mnemonic code. save validates the inputs and hands
 * a new SupplierDetail to SupplierEditPresenter, which calls back onDetailLoaded or onItemRemoved;
 * both return RESULT_OK to the caller and close the screen.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.supplier.data.SupplierDetail;
import com.melrino.cashregister.supplier.presenter.SupplierEditPresenter;
import com.melrino.cashregister.util.ClickFilter;
import com.melrino.cashregister.util.MnemonicHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 新增或编辑供应商
 */

public class SupplierEditActivity extends BaseBackActivity implements SupplierDetailView {

    @BindView(R.id.head_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.edit_supplier_name)
    EditText editSupplierName;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_contacts)
    EditText editContacts;
    @BindView(R.id.edit_contact_phone)
    EditText editPhone;
    @BindView(R.id.edit_adress)
    EditText editAdress;
    @BindView(R.id.edit_desc)
    EditText editDesc;
    @BindView(R.id.btn_remove)
    Button btnRemove;

    /**
     * Caller's index taken from the "position" extra (0 when absent) and sent back unchanged with
     * a saved supplier.
     */
    private int position;
    /**
     * Intent action; "UPDATE" turns on edit mode when the form opens.
     */
    private String action;
    /**
     * Set only in update mode, from the "detail" extra; it stays null otherwise, so remove and the
     * update branch of save rely on update mode.
     */
    private SupplierDetail supplier;
    private SupplierEditPresenter presenter;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind. The name watcher is attached
     * before fillForm, so filling the name in update mode already triggers it.
     */
    private void clearMember() {
        Intent intent = getIntent();
        action = intent.getAction();
        position = intent.getIntExtra("position", 0);
        boolean isUpdate = StringUtils.equals(action, "UPDATE");
        tvBarTitle.setText(isUpdate ? getString(R.string.supplier_update) : getString(R.string.supplier_create));
        btnRemove.setVisibility(isUpdate ? View.VISIBLE : View.GONE);
        editSupplierName.addTextChangedListener(nameWatcher);
        presenter = new SupplierEditPresenter(this, this);
        fillForm(isUpdate);
    }

    private void fillForm(boolean isUpdate) {

        if (isUpdate) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            supplier = bundle.getParcelable("detail");
            String supplierName = supplier.getName();
            if (StringUtils.isNotEmpty(supplierName)) {
                editSupplierName.setText(supplierName);
                editSupplierName.setSelection(supplierName.length());
            }
            // Runs after the name was set, so the stored mnemonic code replaces the one the
            // watcher just generated from the name.
            editCode.setText(supplier.getMnemonicCode());
            editContacts.setText(supplier.getContacts());
            editPhone.setText(supplier.getContactPhone());
            editAdress.setText(supplier.getAddress());
            editDesc.setText(supplier.getDescr());
        }
    }

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Every change to the name overwrites the code field with MnemonicHelper's result,
        // discarding any code typed by hand before the name was edited.
        @Override
        public void afterTextChanged(Editable s) {
            String mnemonicCode = MnemonicHelper.getMnemonic(s.toString());
            editCode.setText(mnemonicCode);
        }
    };

    /**
     * The result carries only supplierId and no action, unlike the SAVE result from
     * onDetailLoaded.
     */
    @Override
    public void onItemRemoved(int supplierId) {
        Intent intent = new Intent();
        intent.putExtra("supplierId", supplierId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDetailLoaded(SupplierDetail supplier) {
        Intent intent = new Intent();
        intent.setAction("SAVE");
        intent.putExtra("supplier", supplier);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_create);
        ButterKnife.bind(this);
        clearMember();
    }

    @OnClick(R.id.btn_remove)
    void remove() {
        // Taps that ClickFilter reports as repeats are dropped before the delete request.
        if (ClickFilter.isRepeatClick()) {
            return;
        }
        presenter.confirmDelete(supplier.getId());
    }

    @OnClick(R.id.bt_save)
    void save() {

        // Name, code, contact and phone are trimmed and checked in that order; the first empty one
        // shows its own tip and nothing is saved.
        String name = editSupplierName.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showToast(getString(R.string.supplier_name_empty_tip), this);
            return;
        }
        String code = editCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(R.string.supplier_code_empty_tip), this);
            return;
        }
        String contact = editContacts.getText().toString().trim();
        if (StringUtils.isEmpty(contact)) {
            ToastUtils.showToast(getString(R.string.supplier_contacts_empty_tip), this);
            return;
        }
        String phone = editPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(getString(R.string.supplier_contact_phone_empty_tip), this);
            return;
        }
        // Length is counted in characters after trimming and must be 6 to 15 inclusive: "12345"
        // (5) is rejected, "1234567890" (10) passes.
        int length = phone.length();
        if (length < 6 || length > 15) {
            ToastUtils.showToast(getString(R.string.supplier_contact_phone_length), this);
            return;
        }

        String address = editAdress.getText().toString();

        String desc = editDesc.getText().toString();

        // Built without an id (0); only the update branch copies the original supplier's id into
        // it.
        SupplierDetail supplierDetail = new SupplierDetail(name, code, contact, phone, address, desc);

        // Only "CREATE" and "FLAG_SUPPLY_ORDER" reach addSupplier; any other action, null
        // included, updates under the original supplier's id.
        if (StringUtils.equals(action, "CREATE")) {
            // 新建供应商
            presenter.addSupplier(supplierDetail);
        } else if (StringUtils.equals(action, "FLAG_SUPPLY_ORDER")) {
            //新建供应商  供货单提交使用
            presenter.addSupplier(supplierDetail);
        } else {
            //修改原有供应商信息
            supplierDetail.setId(supplier.getId());
            presenter.updateSupplier(supplierDetail);
        }
    }
}
