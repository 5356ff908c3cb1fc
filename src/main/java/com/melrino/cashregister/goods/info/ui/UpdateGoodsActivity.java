/*
 * Lets the user edit one goods record that the launching intent hands in, send the changes to the
 * server through GoodsEditPresenter, and copy the result into the local database. onCreate binds
 * the views, builds the repositories and calls initData, which fills the form from the "goods"
 * extra. updateGoods checks the input, builds a string map for the presenter and writes the same
 * values onto the shared goods object. The presenter then calls back onGoodsUpdated or
 * onGoodsDeleted. Those callbacks save the record locally, set the activity result and finish.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.goods.info.presenter.GoodsEditPresenter;
import com.melrino.cashregister.goods.info.ui.callback.GoodsUpdateView;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.widget.IconWithTextView;
import com.melrino.cashregister.widget.PriceInputFilter;
import com.melrino.cashregister.widget.dialog.InputDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改商品
 */
public class UpdateGoodsActivity extends BaseBackActivity implements GoodsUpdateView{
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null until then, so no
     * method that touches them may run earlier.
     */
    @BindView(R.id.goods_au_name)
    EditText goods_au_name;
    @BindView(R.id.goods_au_code)
    EditText goods_au_code;
    @BindView(R.id.goods_au_brand)
    EditText goods_au_brand;
    @BindView(R.id.goods_au_classify)
    IconWithTextView goods_au_classify;
    @BindView(R.id.goods_au_remarks)
    TextView goods_au_remarks;
    @BindView(R.id.add_tv1)
    TextView add_tv1;
    @BindView(R.id.add_tv2)
    TextView add_tv2;
    @BindView(R.id.add_tv3)
    TextView add_tv3;
    @BindView(R.id.head_bar_title)
    TextView tvTitle;
    @BindView(R.id.goods_au_pic)
    SimpleDraweeView iv_goods;
    @BindView(R.id.goods_au_intoPrice)
    EditText goods_au_intoPrice;
    @BindView(R.id.goods_au_retailPrice)
    EditText goods_au_retailPrice;
    @BindView(R.id.goods_au_isValid)
    ToggleButton goods_au_isValid;
    @BindView(R.id.goods_au_isSale)
    ToggleButton goods_au_isSale;
    @BindView(R.id.goods_au_isStock)
    ToggleButton goods_au_isStock;

    /**
     * Set as the background of the barcode field to show that it cannot be edited.
     */
    @BindDrawable(R.drawable.a_tv_corner_stroke)
    Drawable unEditDrawable;

    @BindString(R.string.goodsNameNeed)
    String goodsNameNeed;
    @BindString(R.string.goodsCodeNeed)
    String goodsCodeNeed;
    @BindString(R.string.goodsRetailPrice)
    String goodsRetailPrice;

    /**
     * The picture address read from goods at load time. Nothing here changes it, and updateGoods
     * sends it back as "url" only when it is not blank.
     */
    private String  url;
    /**
     * The caller's list position, or -1 when the extra is absent. onGoodsUpdated returns it
     * unchanged.
     */
    private int position;
    /**
     * The record being edited. Its id drives update and delete, onCategoryPicked and updateGoods
     * change it, and the callbacks save it locally.
     */
    private GoodsDao goods;
    /**
     * Holds the launching intent until onGoodsUpdated replaces it with the result intent.
     * onGoodsDeleted returns whichever intent is held at that moment.
     */
    private Intent intent;
    private GoodsCategoryRepository categoryHelper;
    private GoodsRepository goodsDbHelper;
    private GoodsEditPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run after setContentView and before tvTitle or initData touch any view.
        setContentView(R.layout.activity_update_goods);
        ButterKnife.bind(this);
        tvTitle.setText("编辑商品信息");
        presenter=new GoodsEditPresenter(this,this);
        DaoSession daoSession = ((RegisterApplication)getApplication()).getDaoSession();
        categoryHelper = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        // The goods repository is given the category repository, so both read from the same
        // DaoSession.
        goodsDbHelper = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryHelper);
        initData();

        // The barcode cannot be changed here, but updateGoods still reads its text and sends it as
        // "barcode".
        goods_au_code.setFocusable(false);
        goods_au_code.setClickable(false);
        goods_au_code.setBackground(unEditDrawable);
    }

    private void initData() {
        intent = getIntent();
        goods = intent.getParcelableExtra("goods");
        String category = intent.getStringExtra("category");
        position = intent.getIntExtra("position",-1);

        // With no "goods" extra, an empty GoodsDao stands in, so the getters below have an object
        // to read from.
        if(goods == null)
            goods = new GoodsDao();
        url=goods.getUrl();
        // Each price field gets its own PriceInputFilter tied to that EditText. setFilters
        // replaces any filters the layout declared.
        PriceInputFilter filter1 = new PriceInputFilter(goods_au_intoPrice);
        goods_au_intoPrice.setFilters(new InputFilter[]{filter1});
        PriceInputFilter filter2 = new PriceInputFilter(goods_au_retailPrice);
        goods_au_retailPrice.setFilters(new InputFilter[]{filter2});

        // The three label strings are parsed as HTML before display.
        add_tv1.setText(Html.fromHtml(goodsNameNeed));
        add_tv2.setText(Html.fromHtml(goodsCodeNeed));
        add_tv3.setText(Html.fromHtml(goodsRetailPrice));

        goods_au_name.setText(goods.getName());
        goods_au_code.setText(String.valueOf(goods.getBarcode()));
        goods_au_brand.setText(goods.getBrand());
        // With one argument, isNoneEmpty is true only for a non-null, non-empty category.
        // Otherwise the field shows a hint and its text stays empty.
        if (StringUtils.isNoneEmpty(category)) {
            goods_au_classify.setText(category);
        }else {
            goods_au_classify.setHint("请选择");
        }
        goods_au_remarks.setText(goods.getDescr());
        goods_au_intoPrice.setText(String.valueOf(goods.getCost()));
        goods_au_retailPrice.setText(String.valueOf(goods.getRetail()));
        // Any nonzero onsell or isMemberDiscount value checks its toggle. The stock toggle below
        // is checked only when stockSwitch is exactly 1.
        if (goods.getOnsell()==0) {
            goods_au_isValid.setChecked(false);
        }else{
            goods_au_isValid.setChecked(true);
        }
        if (goods.getIsMemberDiscount()==0){
            goods_au_isSale.setChecked(false);
        }else{
            goods_au_isSale.setChecked(true);
        }
        goods_au_isStock.setChecked(goods.getStockSwitch() == 1);
        iv_goods.setImageURI(goods.getUrl());
    }

    /**
     * Opens an input dialog prefilled with the current remarks. The label changes only when the
     * dialog reports input, and goods stays unchanged until save.
     */
    @OnClick(R.id.goods_au_remarks)
    void remarks(){
        new InputDialog(this, goods_au_remarks.getText().toString(), new InputDialog.InputListener() {
            @Override
            public void onInput(String msg) {
                goods_au_remarks.setText(msg);
            }
    }).show();
    }

    @OnClick(R.id.goods_au_classify)
    void selectClassify() {
            // This activity is passed as the callback, so the chosen category arrives in
            // onCategoryPicked.
            new DialogClassifySelect(this, R.style.BasicDialogStyle, this,true,categoryHelper).show();
    }

    @Override
    public void onCategoryPicked(GoodsCategory category, GoodsCategory child) {
        StringBuilder sb = new StringBuilder();
        if(category != null) {
            goods.setCategId(category.getId());
            sb.append(category.getName());
            if(child != null) {
                goods.setCategChildId(child.getId());
                sb.append("-");
                sb.append(child.getName());
            }else{
                goods.setCategChildId(0);
            }
        }
        goods_au_classify.setText(sb.toString());
    }

    @OnClick(R.id.update_goods_save)
    void updateGoods(){
        // The checks for name, retail price, price limit and barcode each show a toast and return
        // before goods is touched or the presenter is called.
        Map<String,String> map=new HashMap<>();
        String goodsName = goods_au_name.getText().toString().trim();
        if (StringUtils.isBlank(goodsName)) {
            ToastUtils.showToast("商品名称不能为空",this);
            return;
        }
        String goodsRetail = goods_au_retailPrice.getText().toString().trim();
        if (StringUtils.isBlank(goodsRetail)) {
            ToastUtils.showToast("商品零售价不能为空",this);
            return;
        }
        // The limit is inclusive: 9999.99 passes and 10000 is rejected.
        double v = Double.parseDouble(goodsRetail);
        if (v > 9999.99) {
            ToastUtils.showToast("零售价不可超过9999.99元",this);
            return;
        }
        String goodsCode = goods_au_code.getText().toString().trim();
        if(StringUtils.isBlank(goodsCode)){
            ToastUtils.showToast("商品编码不能为空",this);
            return;
        }
        // An empty category label falls back to categId 1 with no child. This runs before the cost
        // check, so a rejected cost still leaves these ids set on goods.
        if(StringUtils.isBlank(goods_au_classify.getText().toString().trim())){
            goods.setCategId(1);
            goods.setCategChildId(0);
        }
        // The cost is optional. A blank cost is left out of the map and the stored cost stays as
        // it was. Otherwise the map carries the raw text, while goods gets the value formatted by
        // Money.
        String intoPrice = goods_au_intoPrice.getText().toString().trim();
        if(StringUtils.isNotBlank(intoPrice)){
            double intoPrices = Double.parseDouble(intoPrice);
            if(intoPrices > 9999.99){
                ToastUtils.showToast("进货价不可超过9999.99元",this);
                return;
            }
            map.put("cost",intoPrice);
            goods.setCost(Money.formatAmount(Money.parseDecimal(intoPrice), true));
        }
        String goodsBrand = goods_au_brand.getText().toString().trim();
        if(StringUtils.isNotBlank(goodsBrand)){
            map.put("brand",goodsBrand);
        }
        // Every request carries id, name, barcode, both category ids, retail, onsell,
        // isMemberDiscount, quantity and stockSwitch. Quantity is passed through unchanged from
        // goods.
        map.put("id", String.valueOf(goods.getId()));//商品ID
        map.put("name",goodsName);
        map.put("barcode",goodsCode);
        map.put("categId",String.valueOf(goods.getCategId()));
        map.put("categChildId",String.valueOf(goods.getCategChildId()));
        String goodsDescr = goods_au_remarks.getText().toString().trim();
        if(StringUtils.isNotBlank(goodsDescr)){
            map.put("descr",goodsDescr);
        }
        map.put("retail",goodsRetail);
        if(StringUtils.isNotBlank(url)){
            map.put("url",url);
        }
        // Each toggle is sent as "1" when checked and "0" otherwise, the same encoding written
        // onto goods below.
        map.put("onsell",goods_au_isValid.isChecked() ?"1":"0");
        map.put("isMemberDiscount",goods_au_isSale.isChecked() ?"1":"0");
        map.put("quantity",String.valueOf(goods.getQuantity()));
        map.put("stockSwitch",goods_au_isStock.isChecked() ?"1":"0");

        // The in-memory goods is changed before the server answers. The local database is written
        // only in onGoodsUpdated.
        goods.setDescr(goodsDescr);
        // Descr and brand are written even when blank, so goods holds empty strings where the map
        // omits those keys.
        goods.setName(goodsName);
        goods.setBarcode(BarcodeUtils.parseBarcode(goodsCode));
        goods.setRetail(Money.formatAmount(Money.parseDecimal(goodsRetail), true));
        goods.setOnsell(goods_au_isValid.isChecked() ? 1 : 0);
        goods.setIsMemberDiscount(goods_au_isSale.isChecked() ? 1 : 0);
        goods.setBrand(goodsBrand);
        goods.setStockSwitch(goods_au_isStock.isChecked() ? 1 : 0);
        // The text is the progress message. The outcome returns through this activity's
        // GoodsUpdateView callbacks.
        presenter.updateGoods("修改商品中", map);
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
    }

    @Override
    public void onGoodsUpdated() {
        goodsDbHelper.update(goods);
        ToastUtils.showToast("修改成功", this);
        intent=new Intent(this,GoodsInfoActivity.class);
        Bundle bundle=new Bundle();
        bundle.putParcelable("goods",goods);
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        setResult(GoodsType.TYPE_COMBO, intent);
        finish();
    }

    @OnClick(R.id.update_goods_del)
    void delGoods() {
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
            presenter.deleteGoods("删除商品中",goods.getId());
    }

    @Override
    public void onGoodsDeleted() {
        goodsDbHelper.delete(goods);
        ToastUtils.showToast("删除成功", this);
        setResult(GoodsType.TYPE_WEIGHT, intent);
        finish();
    }

    @Override
    public void showWarning(String msg) {
        ToastUtils.showToast(msg,this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg,this);
    }
}
