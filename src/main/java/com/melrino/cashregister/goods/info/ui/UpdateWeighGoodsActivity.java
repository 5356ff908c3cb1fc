/*
 * Shows an existing weighed goods item for editing, then checks the form and sends the changes
 * through GoodsEditPresenter. loadGoodsFromIntent copies the goods from the launching intent into
 * the views. Taps on the category, remarks, save and delete views open dialogs or call the
 * presenter. The GoodsUpdateView callbacks are the only places that write the local goods
 * repository, set a result and close the screen. currentGoods is the shared state: the category
 * picker and updateGoods write to it, and the callbacks store it and return it.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.goods.info.GoodsTypeChecks;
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
 * 修改称重商品
 */
public class UpdateWeighGoodsActivity extends BaseBackActivity implements GoodsUpdateView {

    @BindView(R.id.goods_au_name)
    EditText   goods_au_name;
    @BindView(R.id.goods_au_code)
    EditText goods_au_code;
    @BindView(R.id.goods_au_brand)
    EditText   goods_au_brand;
    @BindView(R.id.goods_au_classify)
    IconWithTextView   goods_au_classify;
    @BindView(R.id.goods_au_remarks)
    TextView   goods_au_remarks;
    @BindView(R.id.head_bar_title)
    TextView   tvTitle;
    @BindView(R.id.goods_au_pic)
    SimpleDraweeView iv_goods;//商品图标
    @BindView(R.id.goods_au_intoPrice)
    EditText   goods_au_intoPrice;
    @BindView(R.id.goods_au_retailPrice)
    EditText   goods_au_retailPrice;
    @BindView(R.id.goods_au_isValid)
    ToggleButton goods_au_isValid;//是否上架
    @BindView(R.id.goods_au_isSale)
    ToggleButton goods_au_isSale;//是否会员折扣

    @BindView(R.id.add_tv1)
    TextView add_tv1;
    @BindView(R.id.add_tv2)
    TextView add_tv2;
    @BindView(R.id.add_tv3)
    TextView add_tv3;
    @BindView(R.id.chkbox_auto_generate_code)
    CheckBox chkboxAudoCode;
    @BindView(R.id.ll_goods_thumbnail_layout)
    LinearLayout llGoodsThumbnailLayout;

    /**
     * Holds the launching intent until onGoodsUpdated replaces it; onGoodsDeleted returns
     * whichever intent is current as its result data.
     */
    private Intent intent;
    /**
     * List position from the "position" extra, or -1 when that extra is absent; it is sent back
     * unchanged in the update result.
     */
    private int    position;
    private GoodsRepository        goodsRepo;
    private GoodsCategoryRepository categoryRepo;

    /**
     * Goods being edited; when the intent carries none, a new empty GoodsDao is used so the later
     * getters do not run on null.
     */
    private GoodsDao currentGoods;

    private GoodsEditPresenter presenter;

    /**
     * Image URL read once from the goods at load time; updateGoods sends it as "url" only when it
     * is not blank.
     */
    private String imageUrl;

    @BindString(R.string.goodsCodeNeedWeigh)
    String goodsCodeNeed;
    @BindString(R.string.goodsNameNeed)
    String goodsNameNeed;
    @BindString(R.string.goodsRetailPriceWeigh)
    String goodsRetailPrice;
    @BindString(R.string.goodsCodeHintSelf)
    String goodsCodeHintSelf;

    /**
     * Must run after ButterKnife.bind because it writes into the bound views and strings. The
     * category label comes from the separate "category" extra, not from the goods' category ids.
     */
    private void loadGoodsFromIntent() {
        intent = getIntent();
        currentGoods = intent.getParcelableExtra("goods");
        String categoryName = intent.getStringExtra("category");
        position = intent.getIntExtra("position", -1);
        if (currentGoods == null) {
            currentGoods = new GoodsDao();
        }
        imageUrl = currentGoods.getUrl();
        /*限制商品进货价*/
        InputFilter[] input2 = {new PriceInputFilter(goods_au_intoPrice)};
        goods_au_intoPrice.setFilters(input2);
        /*限制商品零售价*/
        InputFilter[] input3 = {new PriceInputFilter(goods_au_retailPrice)};
        goods_au_retailPrice.setFilters(input3);

        // Passing the string resources through Html.fromHtml lets the required-field labels carry
        // markup.
        add_tv1.setText(Html.fromHtml(goodsNameNeed));
        add_tv2.setText(Html.fromHtml(goodsCodeNeed));
        add_tv3.setText(Html.fromHtml(goodsRetailPrice));

        goods_au_name.setText(currentGoods.getName());
        goods_au_code.setText(String.valueOf(currentGoods.getBarcode()));
        goods_au_brand.setText(currentGoods.getBrand());
        // With one argument, isNoneEmpty is true only for a non-null, non-empty name; otherwise
        // the label stays empty and shows a hint.
        if (StringUtils.isNoneEmpty(categoryName)) {
            goods_au_classify.setText(categoryName);
        } else {
            goods_au_classify.setHint("请选择");
        }

        goods_au_remarks.setText(currentGoods.getDescr());
        goods_au_intoPrice.setText(String.valueOf(currentGoods.getCost()));
        goods_au_retailPrice.setText(String.valueOf(currentGoods.getRetail()));
        // Any non-zero onsell value checks the on-sale toggle; isMemberDiscount below follows the
        // same rule.
        if (currentGoods.getOnsell() == 0) {
            goods_au_isValid.setChecked(false);
        } else {
            goods_au_isValid.setChecked(true);
        }

        if (currentGoods.getIsMemberDiscount() == 0) {
            goods_au_isSale.setChecked(false);
        } else {
            goods_au_isSale.setChecked(true);
        }

        iv_goods.setImageURI(currentGoods.getUrl());
    }

    // 删除成功后移除本地商品并返回
    @Override
    public void onGoodsDeleted() {
        goodsRepo.delete(currentGoods);
        ToastUtils.showToast("删除成功", this);
        // Returns TYPE_DELETE with the launching intent, which still carries whatever extras it
        // arrived with, such as position.
        setResult(GoodsType.TYPE_DELETE, intent);
        finish();
    }

    @Override
    public void onCategoryPicked(GoodsCategory mainClassify, GoodsCategory subClassify) {
        // Builds a "main-sub" label. For example, main "Fruit" with id 3 and sub "Apple" with id 7
        // give categId 3, categChildId 7 and the label "Fruit-Apple"; a main category alone resets
        // categChildId to 0.
        StringBuilder builder = new StringBuilder();
        // With no main category the ids are left as they were and the label becomes empty, which
        // updateGoods then treats as category 1.
        if (mainClassify != null) {
            currentGoods.setCategId(mainClassify.getId());
            builder.append(mainClassify.getName());
            if (subClassify != null) {
                currentGoods.setCategChildId(subClassify.getId());
                builder.append("-");
                builder.append(subClassify.getName());
            } else {
                currentGoods.setCategChildId(0);
            }
        }

        goods_au_classify.setText(builder.toString());
    }

    @Override
    public void onGoodsUpdated() {
        // The local copy is written only here. The edits that updateGoods made to currentGoods
        // stay in memory until this callback runs.
        goodsRepo.update(currentGoods);
        ToastUtils.showToast("修改成功", this);

        // Replaces the intent field with a new result that carries the edited goods and its list
        // position, returned under TYPE_COMBO.
        intent = new Intent(this, GoodsInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("goods", currentGoods);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        setResult(GoodsType.TYPE_COMBO, intent);
        finish();
    }

    @Override
    public void showWarning(String warnMessage) {
        ToastUtils.showToast(warnMessage, this);
    }

    @OnClick(R.id.update_goods_del)
    void delGoods() {
        // Hides the keyboard before the presenter call; only the goods id identifies the item to
        // delete.
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
        presenter.deleteGoods("删除商品中", currentGoods.getId());
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_weigh_goods);
        // Binding must come first because loadGoodsFromIntent and the rest of onCreate use the
        // bound views and strings.
        ButterKnife.bind(this);

        tvTitle.setText("编辑称重商品信息");
        presenter = new GoodsEditPresenter(this, this);
        RegisterApplication context = (RegisterApplication) getApplication();
        DaoSession daoSession = context.getDaoSession();

        categoryRepo = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        // categoryRepo is built first because the goods repository takes it as a constructor
        // argument.
        goodsRepo = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryRepo);

        // 初始化基本数据
        loadGoodsFromIntent();

        // The auto-code option is hidden here, so the code has to be typed, and the thumbnail row
        // is shown.
        chkboxAudoCode.setVisibility(View.GONE);
        llGoodsThumbnailLayout.setVisibility(View.VISIBLE);

        /*限制商品编码和名称长度*/
        goods_au_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // The code is capped at 5 characters and the name at 20; updateGoods also checks the code
        // length against the weighed-goods rule.
        goods_au_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @OnClick(R.id.goods_au_remarks)
    void remarks() {
        // The dialog opens with the current remarks filled in, and its callback only replaces the
        // label text; nothing is stored until updateGoods.
        new InputDialog(this, goods_au_remarks.getText().toString(), new InputDialog.InputListener() {
            @Override
            public void onInput(String value) {
                goods_au_remarks.setText(value);
            }
        }).show();
    }

    @OnClick(R.id.goods_au_classify)
    void selectClassify() {
        // Opens the category dialog backed by categoryRepo; the activity is passed both as the
        // context and as a listener argument.
        new DialogClassifySelect(this, R.style.BasicDialogStyle, this, true, categoryRepo).show();
    }

    @OnClick(R.id.update_goods_save)
    void updateGoods() {
        // Request fields for the presenter. Cost, brand, descr and url are added only when not
        // blank, so otherwise the map has no key for them.
        Map<String,String> params = new HashMap<>();
        /*验证商品名称*/
        String goods_name = goods_au_name.getText().toString().trim();
        // Checks run in this order: name, retail price, code, code length, cost. Each failure
        // shows a toast and returns before this method changes currentGoods.
        if (StringUtils.isBlank(goods_name)) {
            ToastUtils.showToast("商品名称不能为空", this);
            return;
        }

        /*验证商品零售价---称重商品，零售价必填*/
        String sRetail = goods_au_retailPrice.getText().toString().trim();
        if (StringUtils.isBlank(sRetail)) {
            ToastUtils.showToast("商品零售价不能为空", this);
            return;
        }
        // Prices above the cap are rejected: "10000" parses to 10000.0, which is more than
        // 9999.99, while "9999.99" itself passes.
        if (Double.parseDouble(sRetail) > 9999.99) {
            ToastUtils.showToast("零售价不可超过9999.99元", this);
            return;
        }

        /*验证商品编码---称重商品，编码必填*/
        String goods_code = goods_au_code.getText().toString().trim();
        if (StringUtils.isBlank(goods_code)) {
            ToastUtils.showToast("商品编码不能为空", this);
            return;
        }
        // Only the length of the code is checked against the weighed-goods rule; the toast text
        // comes from the goodsCodeHintSelf string.
        if (!GoodsTypeChecks.isWeighedType(goods_code.length())) {
            ToastUtils.showToast(goodsCodeHintSelf, this);
            return;
        }
        /*验证进货价*/
        String sCost = goods_au_intoPrice.getText().toString().trim();
        // Cost is optional. When given, it is sent as typed and also stored on the goods as a
        // formatted amount.
        if (StringUtils.isNotBlank(sCost)) {
            if (Double.parseDouble(sCost) > 9999.99) {
                ToastUtils.showToast("进货价不可超过9999.99元", this);
                return;
            }
            params.put("cost",sCost);
            currentGoods.setCost(Money.formatAmount(Money.parseDecimal(sCost), true));
        }
       /*验证商品分类*/
       if(StringUtils.isBlank(goods_au_classify.getText().toString().trim())){
           // A blank label sets categId 1 and categChildId 0.
           currentGoods.setCategId(1);
           currentGoods.setCategChildId(0);
       }

       /*商品品牌*/
       String brand = goods_au_brand.getText().toString().trim();
       if(StringUtils.isNotBlank(brand)){
           params.put("brand",brand);
       }

        // id, name, barcode and both category ids are always sent; the ids come from currentGoods,
        // as set by the picker or by the default above.
        params.put("id", String.valueOf(currentGoods.getId()));
        params.put("name", goods_name);
        params.put("barcode",goods_code);
        params.put("categId",String.valueOf(currentGoods.getCategId()));
        params.put("categChildId",String.valueOf(currentGoods.getCategChildId()));
        /*备注*/
        String descr = goods_au_remarks.getText().toString().trim();
        if(StringUtils.isNotBlank(descr)){
            params.put("descr",descr);
        }

        // Retail is sent as the raw trimmed text, while the local copy below stores the
        // Money-formatted value.
        params.put("retail", sRetail);

        if(StringUtils.isNotBlank(imageUrl)){
            params.put("url", imageUrl);
        }

        params.put("onsell",goods_au_isValid.isChecked() ? "1" : "0");
        params.put("isMemberDiscount",goods_au_isSale.isChecked() ? "1" : "0");
        // Quantity cannot be edited on this screen and is passed through unchanged.
        params.put("quantity",String.valueOf(currentGoods.getQuantity()));

        // Local fields are set even when blank. For example, an empty remark clears descr locally
        // even though no "descr" key is sent.
        currentGoods.setDescr(descr);
        currentGoods.setName(goods_name);
        currentGoods.setBarcode(BarcodeUtils.formatBarcode(goods_code));
        currentGoods.setRetail(Money.formatAmount(Money.parseDecimal(sRetail), true));
        currentGoods.setOnsell(goods_au_isValid.isChecked() ? 1 : 0);
        currentGoods.setIsMemberDiscount(goods_au_isSale.isChecked() ? 1 : 0);
        currentGoods.setBrand(brand);

        presenter.updateWeighGoods("修改称重商品中",params);

        // The keyboard is hidden only after a submit that passed every check; the early returns
        // leave it open.
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
    }



}
