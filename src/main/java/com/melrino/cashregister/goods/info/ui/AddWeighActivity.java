/*
 * Creates one weighed goods item from a form. The screen limits what can be typed, checks the
 * fields on save, sends them as a string map through GoodsCreatePresenter, and fills a single
 * GoodsDao that lives as long as the screen. Category picks and the remarks dialog write into the
 * form before save. The presenter answers through the AddGoodsView callbacks: onAddSuccess adds
 * the returned id and optional barcode, inserts the GoodsDao through GoodsRepository and hands it
 * back to the calling activity. A checkbox switches the code field between manual entry and
 * automatic generation, and key input fills the code only in manual mode.
 */
package com.melrino.cashregister.goods.info.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.goods.info.GoodsTypeChecks;
import com.melrino.cashregister.goods.info.presenter.GoodsCreatePresenter;
import com.melrino.cashregister.goods.info.ui.callback.AddGoodsView;
import com.melrino.cashregister.widget.IconWithTextView;
import com.melrino.cashregister.widget.PriceInputFilter;
import com.melrino.cashregister.widget.dialog.InputDialog;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 新建称重商品
 */

public class AddWeighActivity extends BaseBackActivity implements AddGoodsView {

    @BindView(R.id.head_bar_title)
    TextView head_bar_title;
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
    @BindView(R.id.goods_au_intoPrice)
    EditText goods_au_intoPrice;
    @BindView(R.id.goods_au_retailPrice)
    EditText goods_au_retailPrice;
    @BindView(R.id.goods_au_isValid)
    ToggleButton goods_au_isValid;
    @BindView(R.id.goods_au_isSale)
    ToggleButton goods_au_isSale;
    @BindView(R.id.chkbox_auto_generate_code)
    CheckBox chkboxAudoCode;
    @BindView(R.id.add_tv1)
    TextView add_tv1;
    @BindView(R.id.add_tv2)
    TextView add_tv2;
    @BindView(R.id.add_tv3)
    TextView add_tv3;
    /**
     * These backgrounds are swapped by autoGenerateCode: unEditDrawable while the code field is
     * locked, editDrawable while it takes manual input.
     */
    @BindDrawable(R.drawable.a_tv_corner_stroke)
    Drawable unEditDrawable;
    @BindDrawable(R.drawable.a_et_corner_stroke)
    Drawable editDrawable;
    /**
     * These three strings go through Html.fromHtml in clearMember and become the labels add_tv1,
     * add_tv2 and add_tv3.
     */
    @BindString(R.string.goodsNameNeed)
    String goodsNameNeed;
    @BindString(R.string.goodsCodeNeedWeigh)
    String goodsCodeNeed;
    @BindString(R.string.goodsRetailPriceWeigh)
    String goodsRetailPrice;
    /**
     * There is one object per screen. onCategoryPicked and createGoods fill it and onAddSuccess
     * adds the id and stores it, so values left by a failed save or an earlier pick stay on it for
     * the next attempt.
     */
    private GoodsDao goodsDao;//新建的商品对象
    private GoodsRepository goodsRepository;
    private GoodsCategoryRepository categoryRepository;
    private GoodsCreatePresenter presenter;

    /**
     * Sets the fixed texts and the input limits. It reads bound views and strings, so onCreate
     * must call it after ButterKnife.bind. setFilters replaces any filters the layout declared, so
     * each price field ends up with only its PriceInputFilter.
     */
    private void clearMember() {
        head_bar_title.setText("新建称重商品");
        add_tv1.setText(Html.fromHtml(goodsNameNeed));
        add_tv2.setText(Html.fromHtml(goodsCodeNeed));
        add_tv3.setText(Html.fromHtml(goodsRetailPrice));
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new PriceInputFilter(goods_au_intoPrice);
        goods_au_intoPrice.setFilters(filters);//进货价输入限制

        final InputFilter[] filters1 = new InputFilter[1];
        filters1[0] = new PriceInputFilter(goods_au_retailPrice);
        goods_au_retailPrice.setFilters(filters1);//零售价输入限制

        //名称最多20字符，商品自编码最多5字符
        goods_au_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        goods_au_code.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
    }

    /**
     * 添加成功
     */
    @Override
    public void onAddSuccess(int id, String barCode) {
        // goodsDao already holds every form value from createGoods, and only the id and a returned
        // barcode are added here. A non-null barCode overwrites a manual code that createGoods
        // set, and is stored in its formatted form.
        goodsDao.setId(id);
        if (barCode != null) {
            goodsDao.setBarcode(BarcodeUtils.formatBarcode(barCode));
        }
        goodsRepository.insert(goodsDao);

        ToastUtils.showToast("添加成功", this);

        // The caller receives the stored object as the "data" extra together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("data", goodsDao);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 添加分类回调
     */
    @Override
    public void onCategoryPicked(GoodsCategory categoryId, GoodsCategory childCategoryId) {
        // The label is "parent-child", e.g. "Fruit" and "Apple" give "Fruit-Apple". A pick
        // without a child sets the child id to 0.
        final StringBuilder catName = new StringBuilder();
        // With a null parent, the earlier parent id stays on goodsDao and the label starts with
        // the dash, e.g. "-Apple".
        if (categoryId != null) {
            goodsDao.setCategId(categoryId.getId());
            catName.append(categoryId.getName());
        }
        if (childCategoryId != null) {
            goodsDao.setCategChildId(childCategoryId.getId());
            catName.append("-");
            catName.append(childCategoryId.getName());
        } else {
            goodsDao.setCategChildId(0);
        }
        goods_au_classify.setText(catName.toString());
    }

    //**********************Listeners*********************************************/
    /**
     * 是否自动生成自编码：true-自动生成
     */
    @OnCheckedChanged(R.id.chkbox_auto_generate_code)
    void autoGenerateCode(boolean checked) {
        // When checked, the field is emptied and locked, so createGoods sends an empty barcode and
        // skips both code checks. When unchecked, the custom hint, the editable background and
        // focus come back so a code can be typed or keyed in.
        if (checked) {
            goods_au_code.setText("");
            goods_au_code.setHint("");
            goods_au_code.setEnabled(false);
            goods_au_code.setFocusable(false);//不可获得焦点
            goods_au_code.setClickable(false);//不可点击
            goods_au_code.setFocusableInTouchMode(false);
            goods_au_code.setBackground(unEditDrawable);
        } else {
            goods_au_code.setHint(R.string.goodsCodeHintSelf);
            goods_au_code.setBackground(editDrawable);
            goods_au_code.setClickable(true);
            goods_au_code.setEnabled(true);
            goods_au_code.setFocusable(true);
            goods_au_code.setFocusableInTouchMode(true);
            goods_au_code.requestFocus();
        }

    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
    }

    /**
     * 添加商品
     */
    @OnClick(R.id.create_goods_save)
    void createGoods() {
        // Checks run in the order name, retail price, code, cost. The first failure shows a toast
        // and returns before the presenter is called. If the cost check fails, goodsDao already
        // holds the category name, which the next save overwrites.
        Map<String, String> map = new HashMap<>();

        final String name = goods_au_name.getText().toString().trim();//商品名称
        if (StringUtils.isBlank(name)) {
            ToastUtils.showToast("商品名称不能为空", this);
            return;
        }

        final String retailPrice = goods_au_retailPrice.getText().toString().trim();
        if (StringUtils.isBlank(retailPrice)) {
            ToastUtils.showToast("商品零售价不能为空", this);
            return;
        }
        // The limit is inclusive: "9999.99" passes and "10000" is rejected.
        if (Double.parseDouble(retailPrice) > 9999.99) {
            ToastUtils.showToast("零售价不可超过9999.99元", this);
            return;
        }

        String code = goods_au_code.getText().toString().trim();
        // With auto-generation on, the code field is empty and is still sent as "barcode". The
        // generated code comes back in onAddSuccess.
        if (!chkboxAudoCode.isChecked() && StringUtils.isBlank(code)) {
            ToastUtils.showToast("商品自编码不能为空", this);
            return;
        }
        // In manual mode the code is checked only by its length, through
        // GoodsTypeChecks.isWeighedType.
        if (!chkboxAudoCode.isChecked() && !GoodsTypeChecks.isWeighedType(code.length())) {
            ToastUtils.showToast(getResources().getString(R.string.goodsCodeHintSelf), this);
            return;
        }

        // The classify label comes from onCategoryPicked. With no pick it is blank and the goods
        // is saved under "未分类", while categId and categChildId are sent with whatever values the
        // fresh goodsDao holds.
        String typeName = goods_au_classify.getText().toString().trim();//商品分类
        if (StringUtils.isBlank(typeName)) {
            typeName = "未分类";
        }

        goodsDao.setCategName(typeName);

        map.put("name", name);
        String intoPrice = goods_au_intoPrice.getText().toString().trim();//商品进货价
        if (StringUtils.isNotBlank(intoPrice)) {
            if (Double.parseDouble(intoPrice) > 9999.99) {
                ToastUtils.showToast("进货价不可超过9999.99元", this);
                return;
            }
            // Cost is optional: when it is blank, neither the map nor goodsDao receives it.
            map.put("cost", Money.formatAmount(Money.parseDecimal(intoPrice), true));
            goodsDao.setCost(Money.formatAmount(Money.parseDecimal(intoPrice), true));
        }
        final String brand = goods_au_brand.getText().toString().trim();//商品品牌
        if (StringUtils.isNotBlank(brand)) {
            map.put("brand", brand);
        }
        map.put("barcode", code);
        map.put("categId", String.valueOf(goodsDao.getCategId()));
        map.put("categChildId", String.valueOf(goodsDao.getCategChildId()));
        final String desc = goods_au_remarks.getText().toString().trim();//商品备注
        if (StringUtils.isNotBlank(desc)) {
            map.put("descr", desc);
        }
        map.put("retail", Money.formatAmount(Money.parseDecimal(retailPrice), true));
        map.put("url", "");
        // Flags go into the request as the strings "1" or "0" and onto goodsDao as ints. The
        // isValid toggle maps to onsell and the isSale toggle maps to member discount.
        map.put("onsell", goods_au_isValid.isChecked() ? "1" : "0");//商品是否有效
        map.put("isMemberDiscount", goods_au_isSale.isChecked() ? "1" : "0");//商品是否会员折扣
        map.put("barcodeAutoGenratorSwitch", chkboxAudoCode.isChecked() ? "1" : "0");//自编码开关状态
        goodsDao.setDescr(desc);
        goodsDao.setName(name);
        // Only a manual code is set here; an automatically generated one arrives in onAddSuccess.
        if (StringUtils.isNotEmpty(code)) {
            goodsDao.setBarcode(BarcodeUtils.formatBarcode(code));
        }
        goodsDao.setGoodsType("WEIGH");//称重商品类型
        goodsDao.setRetail(Money.formatAmount(Money.parseDecimal(retailPrice), true));
        goodsDao.setOnsell(goods_au_isValid.isChecked() ? 1 : 0);
        goodsDao.setIsMemberDiscount(!goods_au_isSale.isChecked() ? 0 : 1);
        goodsDao.setBrand(brand);

        // Creation finishes asynchronously. The local insert and closing the screen happen only in
        // onAddSuccess.
        presenter.createWeighGoods("创建商品中", map);
        // The keyboard is hidden right after the request is sent, while the screen stays open.
        SoftInputHelper.hideSoftInput(goods_au_retailPrice);
    }

    /**
     * 编辑备注
     */
    @OnClick(R.id.goods_au_remarks)
    void remarks() {
        // The dialog opens with the current remarks and replaces them with whatever is entered.
        // Nothing reaches goodsDao until createGoods reads the label.
        new InputDialog(this, goods_au_remarks.getText().toString(), new InputDialog.InputListener() {
            @Override
            public void onInput(String remarks) {
                goods_au_remarks.setText(remarks);
            }
        }).show();
    }

    /**
     * 选择商品分类
     */
    @OnClick(R.id.goods_au_classify)
    void selectClassify() {
        // The picker opens only when root categories exist. It receives this activity and the
        // repository, and onCategoryPicked applies the pick.
        if (CollectionUtils.isEmpty(categoryRepository.findRootCategories())) {
            DialogUtils.showAlert(this, "没有可以选的类型");
        } else {
            new DialogClassifySelect(this, R.style.BasicDialogStyle, this, true, categoryRepository).show();
        }
    }

    /**
     * 未勾选自动生成时，将输入的编码填入自编码
     */
    @Override
    public void onKeyInput(String keyNum) {
        // The base handling runs first. The key text then replaces the code only in manual mode,
        // so the locked field stays empty under automatic generation.
        super.onKeyInput(keyNum);
        if (!chkboxAudoCode.isChecked()) {
            goods_au_code.setText(keyNum);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before clearMember, which uses bound views and strings.
        // categoryRepository is built before goodsRepository because goodsRepository takes it as
        // an argument.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weigh_goods);
        ButterKnife.bind(this);
        clearMember();
        DaoSession daoSession = ((RegisterApplication) getApplication()).getDaoSession();
        this.categoryRepository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        this.goodsRepository = new GoodsRepository(daoSession.getGoodsDaoDao(), this.categoryRepository);
        presenter = new GoodsCreatePresenter(this, this);
        // The bound handlers use goodsDao only after user action, so creating it last is enough.
        goodsDao = new GoodsDao();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, using the cost field as the anchor
        // view.
        SoftInputHelper.hideSoftInput(goods_au_intoPrice);
    }

}
