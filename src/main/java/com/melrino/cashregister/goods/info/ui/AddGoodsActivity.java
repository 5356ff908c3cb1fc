/*
 * Screen for creating a packaged goods item: it validates the form, copies the entered values into
 * a local GoodsDao record and sends them as form fields through GoodsCreatePresenter. On success
 * the AddGoodsView callback gives the record the returned id, inserts it into the local
 * GoodsRepository and hands it back to the caller as the "data" extra with RESULT_OK. Category
 * choice runs through DialogClassifySelect, which writes the ids onto the same record through
 * onCategoryPicked, so that record must exist before the picker opens, as onCreate ensures.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.widget.EditText;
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
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.util.ImagePicker;
import com.melrino.cashregister.util.SoftInputHelper;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.db.repository.GoodsRepository;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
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

public class AddGoodsActivity extends BaseBackActivity implements AddGoodsView {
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
  @BindView(R.id.goods_au_isStock)
  ToggleButton goods_au_isStock;
  @BindView(R.id.goods_au_pic)
  SimpleDraweeView goods_au_pic;
  @BindView(R.id.add_tv1)
  TextView add_tv1;
  @BindView(R.id.add_tv2)
  TextView add_tv2;
  @BindView(R.id.add_tv3)
  TextView add_tv3;
  @BindString(R.string.goodsNameNeed)
  String goodsNameNeed;
  @BindString(R.string.goodsCodeNeed)
  String goodsCodeNeed;
  @BindString(R.string.goodsRetailPrice)
  String goodsRetailPrice;
  @BindString(R.string.goodsCodeHint)
  String goodsCodeHint;

  private GoodsCreatePresenter presenter;

  private GoodsRepository goodsRepository;
  private GoodsCategoryRepository categoryRepository;

  /**
   * Working record built up as the user picks a category and saves; created in onCreate and shared
   * by onCategoryPicked, createGoods and onAddSuccess.
   */
  private GoodsDao goods;

  /**
   * Prepares the static parts of the form and needs the views bound first, which is why onCreate
   * calls it only after ButterKnife.bind.
   */
  private void clearMember() {
    head_bar_title.setText("新建包装商品");
    add_tv1.setText(Html.fromHtml(goodsNameNeed));
    add_tv2.setText(Html.fromHtml(goodsCodeNeed));
    add_tv3.setText(Html.fromHtml(goodsRetailPrice));

    // Each price field gets its own PriceInputFilter instance, built with that same EditText.
    InputFilter[] priceInputFilter = { new PriceInputFilter(goods_au_intoPrice) };
    goods_au_intoPrice.setFilters(priceInputFilter);

    InputFilter[] priceInputFilter2 = { new PriceInputFilter(goods_au_retailPrice) };
    goods_au_retailPrice.setFilters(priceInputFilter2);
  }

  /**
   * Runs after the server accepts the item; the id is set before the insert so the local row
   * carries the server's id, and the finished record is returned to the caller.
   */
  @Override
  public void onAddSuccess(int id, String goodsName) {
    goods.setId(id);
    goodsRepository.insert(goods);
    ToastUtils.showToast("添加成功", this);
    Intent intent = new Intent();
    intent.putExtra("data", goods);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Builds the label as parent name, a dash, then child name, so parent Drinks with child Tea
   * gives Drinks-Tea. A null child resets categChildId to 0 so an earlier child choice is not
   * kept; a null parent leaves categId as it was.
   */
  @Override
  public void onCategoryPicked(GoodsCategory parent, GoodsCategory child) {
    StringBuilder msg = new StringBuilder();
    if (parent != null) {
      goods.setCategId(parent.getId());
      msg.append(parent.getName());
    }
    if (child != null) {
      goods.setCategChildId(child.getId());
      msg.append("-");
      msg.append(child.getName());
    } else {
      goods.setCategChildId(0);
    }
    goods_au_classify.setText(msg.toString());
  }

  @Override
  public void showMessage(String message) {
    ToastUtils.showToast(message, this);
  }

  /**
   * Checks run in the order name, retail price, retail limit, barcode, barcode length, then
   * purchase limit, and the first failure shows a toast and returns before anything is sent.
   * Because the record is filled in place, categName set before a later failing check stays on it
   * until the next attempt overwrites it.
   */
  @OnClick(R.id.create_goods_save)
  void createGoods() {
    Map<String, String> map = new HashMap<>();

    String goodsName = goods_au_name.getText().toString().trim();
    if (StringUtils.isBlank(goodsName)) {
      ToastUtils.showToast("商品名称不能为空", this);
      return;
    }
    String goodsSellRetail = goods_au_retailPrice.getText().toString().trim();
    if (StringUtils.isBlank(goodsSellRetail)) {
      ToastUtils.showToast("商品零售价不能为空", this);
      return;
    }
    // 9999.99 is the upper bound: 10000 is rejected while 9999.99 passes.
    if(Double.parseDouble(goodsSellRetail)>9999.99){
      ToastUtils.showToast("零售价不可超过9999.99元", this);
      return;
    }

    String barcode = goods_au_code.getText().toString().trim();
    if (StringUtils.isBlank(barcode)) {
      ToastUtils.showToast("商品编码不能为空", this);
      return;
    }
    // Only the barcode's length is checked here; a rejected length shows the goodsCodeHint text.
    if (GoodsTypeChecks.isSpecialType(barcode.length()) == false) {
      ToastUtils.showToast(goodsCodeHint, this);
      return;
    }

    // With no category picked the label is empty, so the record falls back to the name 未分类.
    String classify = goods_au_classify.getText().toString().trim();
    if (StringUtils.isBlank(classify)) {
      classify="未分类";
    }
    goods.setCategName(classify);
    map.put("name", goodsName);


    String intoPrice = goods_au_intoPrice.getText().toString().trim();
    // Purchase price is optional; when given it must also stay within 9999.99, and only then is
    // cost added to both the form and the record.
    if (StringUtils.isNotBlank(intoPrice)) {
      if(Double.parseDouble(intoPrice)>9999.99){
        ToastUtils.showToast("进货价不可超过9999.99元", this);
        return;
      }
      map.put("cost", Money.formatAmount(Money.parseDecimal(intoPrice), true));
      goods.setCost(Money.formatAmount(Money.parseDecimal(intoPrice), true));
    }
    String brand = goods_au_brand.getText().toString().trim();
    if (StringUtils.isNotBlank(brand)) {
      map.put("brand", brand);
    }

    map.put("barcode", barcode);

    // The category ids come from the record that onCategoryPicked filled, and they are sent even
    // if the picker was never opened.
    map.put("categId",String.valueOf(goods.getCategId()));
    map.put("categChildId",String.valueOf(goods.getCategChildId()) );

    String remarks = goods_au_remarks.getText().toString().trim();
    if (StringUtils.isNotBlank(remarks)) {
      map.put("descr", remarks);
    }
    map.put("retail", Money.formatAmount(Money.parseDecimal(goodsSellRetail), true));
    map.put("url", "");
    map.put("onsell", goods_au_isValid.isChecked() ? "1" : "0");
    map.put("isMemberDiscount", goods_au_isSale.isChecked() ? "1" : "0");
    map.put("stockSwitch", goods_au_isStock.isChecked() ? "1" : "0");

    // The local copy stores the barcode after BarcodeUtils.normalize and marks the item NORMAL;
    // toggle states are stored as 1 or 0, matching the form values.
    goods.setDescr(remarks);
    goods.setName(goodsName);
    goods.setBarcode(BarcodeUtils.normalize(barcode));
    goods.setRetail(Money.formatAmount(Money.parseDecimal(goodsSellRetail), true));
    goods.setGoodsType("NORMAL");
    goods.setOnsell(goods_au_isValid.isChecked() ? 1 : 0);
    goods.setIsMemberDiscount(goods_au_isSale.isChecked() ? 1 : 0);
    goods.setBrand(brand);
    goods.setStockSwitch(goods_au_isStock.isChecked() ? 1 : 0);


    // The request goes through the presenter, which reports success via onAddSuccess.
    presenter.createGoods("创建商品中", map);

    SoftInputHelper.hideSoftInput(goods_au_retailPrice);
  }

  /**
   * Text arriving through onKeyInput replaces the whole barcode field.
   */
  @Override
  public void onKeyInput(String key) {
    super.onKeyInput(key);
    goods_au_code.setText(key);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_goods);
    ButterKnife.bind(this);
    clearMember();
    // Both repositories use the application's DaoSession, and the goods repository is given the
    // category repository.
    DaoSession daoSession = ((RegisterApplication) getApplication()).getDaoSession();
    categoryRepository = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
    goodsRepository = new GoodsRepository(daoSession.getGoodsDaoDao(), categoryRepository);
    presenter = new GoodsCreatePresenter(this, this);
    goods = new GoodsDao();
  }

  /**
   * Hides the keyboard whenever the screen is paused.
   */
  @Override
  protected void onPause() {
    super.onPause();
    SoftInputHelper.hideSoftInput(goods_au_intoPrice);
  }

  @OnClick(R.id.goods_au_pic)
  void pic() {
    ImagePicker.openImagePicker(this);
  }

  /**
   * Opens InputDialog prefilled with the current remarks and writes the confirmed text back into
   * the field.
   */
  @OnClick(R.id.goods_au_remarks)
  void remarks() {
    new InputDialog(this, goods_au_remarks.getText().toString(), new InputDialog.InputListener() {
      @Override
      public void onInput(String input) {
        goods_au_remarks.setText(input);
      }
    }).show();
  }

  /**
   * With no root categories an alert is shown instead of the picker; otherwise the picker gets
   * this activity as its callback and reports back through onCategoryPicked.
   */
  @OnClick(R.id.goods_au_classify)
  void selectClassify() {
    if (CollectionUtils.isEmpty(categoryRepository.findRootCategories())) {
      DialogUtils.showAlert(this, "没有可以选的类型");
    } else {
      new DialogClassifySelect(this, R.style.BasicDialogStyle, this, true, categoryRepository).show();
    }
  }
}
