/*
 * Shows a dialog where the user completes and saves a goods record built from a scanned barcode.
 * The constructor takes the record, the category repository and a create listener. onCreate binds
 * the views and calls initViews, which sets the input filters, locks the barcode field and copies
 * the record into the fields through fillGoods. Clicks on the remarks and category fields open
 * sub-dialogs that write back into the labels and, for categories, into the record. createGoods
 * checks the fields, writes them into that same record, hands it to the listener and dismisses.
 */
package com.melrino.cashregister.goods.info.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.widget.IconWithTextView;
import com.melrino.cashregister.widget.PriceInputFilter;
import com.melrino.cashregister.widget.dialog.InputDialog;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述：扫码加货时新增商品
 */
public class CreateScanGoodsDialog extends BaseDialog {
    /**
     * Bound view fields stay null until ButterKnife.bind runs in onCreate, so no method may touch
     * them before that.
     */
    @BindView(R.id.goods_au_name)
    EditText goods_au_name;
    @BindView(R.id.goods_au_code)
    EditText goods_au_code;
    @BindView(R.id.goods_au_brand)
    EditText goods_au_brand ;
    @BindView(R.id.goods_au_classify) IconWithTextView goods_au_classify;
    @BindView(R.id.goods_au_remarks)
    TextView goods_au_remarks;
    @BindView(R.id.goods_au_intoPrice)
    EditText goods_au_intoPrice ;
    @BindView(R.id.goods_au_retailPrice)
    EditText goods_au_retailPrice ;
    @BindView(R.id.goods_au_isValid)
    ToggleButton goods_au_isValid;
    @BindView(R.id.goods_au_isSale)
    ToggleButton goods_au_isSale;
    @BindView(R.id.goods_au_isStock)
    ToggleButton goods_au_isStock ;
    @BindView(R.id.goods_au_pic)
    SimpleDraweeView goods_au_pic ;
    @BindView(R.id.add_tv1) TextView add_tv1;
    @BindView(R.id.add_tv2) TextView add_tv2;
    @BindView(R.id.add_tv3) TextView add_tv3;
    @BindView(R.id.tv_dialog_title) TextView tv_dialog_title ;
    @BindView(R.id.tv_scan_not_image) TextView tv_scan_not_image ;
    @BindView(R.id.ll_goods_thumbnail) LinearLayout ll_goods_thumbnail ;
    /**
     * Background set on the barcode field to show that it cannot be edited.
     */
    @BindDrawable(R.drawable.a_tv_corner_stroke) Drawable unEditDrawable;
    /**
     * Label texts that initViews passes through Html.fromHtml before showing them.
     */
    @BindString(R.string.goodsNameNeed) String goodsNameNeed;
    @BindString(R.string.goodsCodeNeed) String goodsCodeNeed;
    @BindString(R.string.goodsRetailPrice) String goodsRetailPrice;
    private Context context;
    private GoodsCategoryRepository categoryProvider;
    /**
     * The record being created; the dialog fills it, and this same instance is passed to the
     * listener on save.
     */
    private GoodsDao goods;
    /**
     * Text form of the record's barcode, taken once in the constructor.
     */
    private String barcodeText;
    private GoodsCreateListener createListener;

    /**
     * goods must be non-null, because its barcode is read here; context is kept for toasts and
     * sub-dialogs.
     */
    public CreateScanGoodsDialog(Context context, GoodsDao goods, GoodsCategoryRepository provider,
                                 GoodsCreateListener listener){
        super(context, R.style.BasicDialogStyle);
        this.context=context;
        this.categoryProvider=provider;
        this.createListener=listener;
        this.goods=goods;
        this.barcodeText = String.valueOf(goods.getBarcode());

    }
    private void initViews() {
        add_tv1.setText(Html.fromHtml(goodsNameNeed));
        add_tv2.setText(Html.fromHtml(goodsCodeNeed));
        add_tv3.setText(Html.fromHtml(goodsRetailPrice));
        // Each price field gets its own PriceInputFilter instance, tied to that field.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new PriceInputFilter(goods_au_intoPrice);
        goods_au_intoPrice.setFilters(filters);
        InputFilter[] filters1 = new InputFilter[1];
        filters1[0] = new PriceInputFilter(goods_au_retailPrice);
        goods_au_retailPrice.setFilters(filters1);

        // Initial focus moves to the title, so no input field starts out focused.
        tv_dialog_title.setFocusableInTouchMode(true);
        tv_dialog_title.setFocusable(true);
        tv_dialog_title.requestFocus();
        // The barcode field is disabled, made non-focusable and restyled, so the scanned code
        // cannot be changed before saving.
        goods_au_code.setEnabled(false);
        goods_au_code.setFocusable(false);
        goods_au_code.setBackground(unEditDrawable);
        goods_au_code.setText(barcodeText);
        fillGoods(goods);

    }

    /**
     * Copies the record into the fields. An empty name, cost, retail price or brand shows a hint
     * instead of text. Each flag maps 1 to checked and any other value to unchecked.
     */
    private void fillGoods(GoodsDao dao) {
        if (TextUtils.isEmpty(dao.getName())) {
            goods_au_name.setHint(R.string.goodsNameHint);
        } else {
            goods_au_name.setText(dao.getName());
        }
        if (TextUtils.isEmpty(dao.getCost())) {
            goods_au_intoPrice.setHint(R.string.goodsIntoPriceHint);
        } else {
            goods_au_intoPrice.setText(dao.getCost());
        }
        if (TextUtils.isEmpty(dao.getRetail())) {
            goods_au_retailPrice.setHint(R.string.goodsRetailPriceHint);
        } else {
            goods_au_retailPrice.setText(dao.getRetail());
        }
        if (TextUtils.isEmpty(dao.getBrand())) {
            goods_au_brand.setHint(R.string.goodsBrandHint);
        } else {
            goods_au_brand.setText(dao.getBrand());
        }
        goods_au_code.setText(String.valueOf(dao.getBarcode()));

        // The label is the parent name, plus "-" and the child name only when the child id is not
        // 0. For example, parent Drinks with child Tea of id 5 gives Drinks-Tea, and a child id of
        // 0 gives Drinks. A null parent name becomes an empty string.
        StringBuilder builder = new StringBuilder();
        builder.append(StringUtils.defaultString(dao.getCategName()));
        if(dao.getCategChildId()!=0){
            builder.append("-").append(dao.getCategChildName());
        }
        goods_au_classify.setText(builder.toString());
        goods_au_isValid.setChecked(dao.getOnsell() == 1);
        goods_au_isSale.setChecked(dao.getIsMemberDiscount() == 1);
        goods_au_isStock.setChecked(dao.getStockSwitch() == 1);
        if (TextUtils.isEmpty(dao.getDescr())) {
            goods_au_remarks.setText("");
        } else {
            goods_au_remarks.setText(dao.getDescr());
        }
        // The thumbnail row is made visible here in every case; the flag below decides whether the
        // picture or the no-image text fills it.
        goods_au_pic.setImageURI(dao.getUrl());
        ll_goods_thumbnail.setVisibility(View.VISIBLE);

        //判断该商品是否为手动新增的商品
        if(dao.getIsScanManuallyAdd()==1){
            goods_au_pic.setVisibility(View.GONE);
            tv_scan_not_image.setVisibility(View.VISIBLE);
        }else{
            goods_au_pic.setVisibility(View.VISIBLE);
            tv_scan_not_image.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in this order: name, retail price, barcode, cost. The first one that fails
     * shows a toast and returns without dismissing. Both price limits compare the parsed double
     * with 9999.99 strictly, so 9999.99 passes and 10000 fails.
     */
    @OnClick(R.id.create_goods_save)
    void createGoods(){
        String name = goods_au_name.getText().toString().trim();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast("商品名称不能为空",context);
            return;
        }
        String retail = goods_au_retailPrice.getText().toString().trim();
        if (TextUtils.isEmpty(retail)) {
            ToastUtils.showToast("商品零售价不能为空",context);
            return;
        }
        //如果零售价大于9999.99， 提示警告
        if (Double.parseDouble(retail) > 9999.99) {
            ToastUtils.showToast("零售价不可超过9999.99元",context);
            return;
        }
        // The retail price is written to the record before the barcode and cost checks, so if a
        // later check fails, the record still holds the new retail price.
        goods.setRetail(Money.formatAmount(Money.parseDecimal(retail), true));

        String barcodeStr = goods_au_code.getText().toString().trim();
        if (StringUtils.isBlank(barcodeStr)) {
            ToastUtils.showToast("商品编码不能为空",context);
            return;
        }

        //如果没有选择分类直接保存的话，就把该商品归类为未分类
        String classify = goods_au_classify.getText().toString().trim();
        // Only the category name is replaced; the category ids keep whatever values the record
        // already held.
        if(StringUtils.isBlank(classify)){
            goods.setCategName("未分类");
        }

        // An empty cost is allowed and leaves the record's cost unchanged.
        String cost = goods_au_intoPrice.getText().toString().trim();
        if(StringUtils.isNotBlank(cost)){
            //如果进货价大于9999.99， 提示警告
            if (Double.parseDouble(cost) > 9999.99) {
                ToastUtils.showToast("进货价不可超过9999.99元",context);
                return;
            }
            goods.setCost(Money.formatAmount(Money.parseDecimal(cost), true));
        }

        // Brand and remarks are stored even when empty, which replaces any earlier values.
        String brand = goods_au_brand.getText().toString().trim();
        String descr= goods_au_remarks.getText().toString().trim();
        goods.setDescr(descr);
        goods.setName(name);

        // The barcode is converted back from the field text with BarcodeUtils.toBarcode, the goods
        // type is set to a fixed value, and each of the three toggles becomes 1 or 0.
        goods.setBarcode(BarcodeUtils.toBarcode(barcodeStr));
        goods.setGoodsType("NORMAL");
        goods.setOnsell(goods_au_isValid.isChecked() ? 1 : 0);
        goods.setIsMemberDiscount(goods_au_isSale.isChecked() ? 1 : 0);
        goods.setBrand(brand);
        goods.setStockSwitch(goods_au_isStock.isChecked() ? 1 : 0);
        // The soft keyboard is hidden, and the listener receives the updated record before the
        // dialog closes.
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
        createListener.onGoodsCreated(goods);
        dismiss();

    }

    /**
     * The layout must be set before ButterKnife.bind, and binding must finish before initViews,
     * which uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_scan_goods);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window gets a fixed width and height in pixels and is centred.
        params.width = 1100;
        params.height = 691;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        initViews();
    }

    /**
     * 修改备注
     */
    @OnClick(R.id.goods_au_remarks)
    void remarks() {
        // Opens an InputDialog prefilled with the current remarks. The entered text replaces the
        // label, and createGoods later reads the remarks from that label.
        InputDialog dialog = new InputDialog(context, goods_au_remarks.getText().toString(), new InputDialog.InputListener() {
            @Override
            public void onInput(String inputText) {
                goods_au_remarks.setText(inputText);
            }
        });
        dialog.show();
    }
    /**
     * 选择商品类别
     */
    @OnClick(R.id.goods_au_classify)
    void selectClassify() {
        // When the repository returns no root categories, an alert is shown and no picker opens.
        if (CollectionUtils.isEmpty(categoryProvider.findRootCategories())) {
            DialogUtils.showAlert(context, "没有可以选的类型");
            return;
        }
        // The picker callback updates both the record's category fields and the label text, so a
        // save after picking uses the chosen ids.
        new DialogClassifySelect(context, R.style.BasicDialogStyle, new com.melrino.cashregister.goods.info.ui.callback.CategoryPickerListener() {
            @Override
            public void onCategoryPicked(GoodsCategory primaryCategory, GoodsCategory subCategory) {
                StringBuilder sbuilder = new StringBuilder();
                // Each part updates goods and the label only when it was picked; no child is id 0.
                if (primaryCategory != null){
                    goods.setCategId(primaryCategory.getId());
                    goods.setCategName(primaryCategory.getName());
                    sbuilder.append(primaryCategory.getName());
                }
                if(subCategory != null){
                    goods.setCategChildId(subCategory.getId());
                    goods.setCategChildName(subCategory.getName());
                    sbuilder.append("-").append(subCategory.getName());
                } else {
                    // A child id of 0 is the value that fillGoods reads as having no child
                    // category.
                    goods.setCategChildId(0);
                }
                goods_au_classify.setText(sbuilder.toString());
            }
        }, true, categoryProvider).show();
    }

    /**
     * Receives the same goods instance the dialog was built with, after createGoods has written
     * the fields into it.
     */
    public interface GoodsCreateListener{
        void onGoodsCreated(GoodsDao goodsDao);
    }
}
