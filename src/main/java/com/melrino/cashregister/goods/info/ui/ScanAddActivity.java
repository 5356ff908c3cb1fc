/*
 * Collects scanned goods into a list, lets the user fill in or correct each one in a dialog, and
 * then creates them one at a time through the presenter. A scan arrives in onKeyInput and is
 * dropped if its barcode is already listed; otherwise it goes to scanGoods. The presenter answers
 * with onGoodsFound, which appends the item and opens its edit dialog, or with onGoodsNotFound,
 * which starts a blank item for a barcode of an accepted length. goodsList is shared with the list
 * adapter, so each change is followed by notifyDataSetChanged and a refresh of the submit button.
 * Submitting validates every item, and then onGoodsAdded and messageHandler chain one createGoods
 * call after another until nothing is left to send.
 */
package com.melrino.cashregister.goods.info.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseBackActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.core.RegisterApplication;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.db.dao.DaoSession;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.DialogClassifySelect;
import com.melrino.cashregister.goods.info.GoodsTypeChecks;
import com.melrino.cashregister.goods.info.adapter.ScanGoodsAdapter;
import com.melrino.cashregister.goods.info.presenter.GoodsOperations;
import com.melrino.cashregister.goods.info.presenter.GoodsOperationsImpl;
import com.melrino.cashregister.goods.info.ui.callback.GoodsScanView;
import com.melrino.cashregister.goods.info.ui.dialog.CreateScanGoodsDialog;
import com.melrino.cashregister.widget.IconWithTextView;
import com.melrino.cashregister.widget.PriceInputFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ScanAddActivity extends BaseBackActivity implements GoodsScanView {

    /**
     * The adapter holds this same list instance, so items are added, replaced and removed here in
     * place and the adapter is then notified; the field is never reassigned.
     */
    private List<GoodsDao> goodsList = new ArrayList<>();
    private GoodsOperations scanPresenter;
    /**
     * The adapter calls this after a row is deleted; its only effect is to refresh the submit
     * button from the list's current size.
     */
    final ScanGoodsAdapter.OnDeleteListener adapterCountListener = new ScanGoodsAdapter.OnDeleteListener() {
        @Override
        public void onDelete(int pos) {
            if((goodsList.size() < 1 || pos < 1) && pos == 0 && goodsList.size() > 0){
            }
            updateSubmitButton(goodsList.size());
        }
    };
    private ScanGoodsAdapter goodsAdapter;
    /**
     * Set on the first successful creation; both back paths then report RESULT_OK to the caller.
     */
    private boolean hasSubmitted;
    private GoodsCategoryRepository categoryDataSource;
    /**
     * Created on the main thread, so messages are handled there. Message 0 starts the next
     * submission only after the current onGoodsAdded callback has returned, instead of calling it
     * from inside that callback.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ScanAddActivity.this.submitNextGoods();
            }

        }
    };
    @BindView(R.id.head_bar_title)
    TextView tvTitle;

    @BindView(R.id.scan_add_bt)
    Button scan_add_bt;

    @BindView(R.id.scan_lv_goods)
    ListView lvGoods;

    @BindView(R.id.scan_add_layout)
    RelativeLayout scan_add_layout;

    @BindView(R.id.goods_au_name)
    EditText goods_au_name;//商品名称
    @BindView(R.id.goods_au_code)
    EditText goods_au_code;//商品编码
    @BindView(R.id.goods_au_brand)
    EditText goods_au_brand;//商品品牌
    @BindView(R.id.goods_au_classify)
    IconWithTextView goods_au_classify;//商品分类
    @BindView(R.id.goods_au_remarks)
    TextView goods_au_remarks;//备注
    @BindView(R.id.goods_au_pic)
    SimpleDraweeView goods_au_pic;//商品图片
    @BindView(R.id.tv_scan_not_image)
    TextView tv_scan_not_image;//暂无图片
    @BindView(R.id.goods_au_intoPrice)
    EditText goods_au_intoPrice;//进货价
    @BindView(R.id.goods_au_retailPrice)
    EditText goods_au_retailPrice;//零售价
    @BindView(R.id.goods_au_isValid)
    ToggleButton goods_au_isValid;//启用
    @BindView(R.id.goods_au_isSale)
    ToggleButton goods_au_isSale;//促销
    @BindView(R.id.goods_au_isStock)
    ToggleButton goods_au_isStock;//缺货
    @BindView(R.id.add_tv1)
    TextView add_tv1;//商品名称
    @BindView(R.id.add_tv2)
    TextView add_tv2;//商品条码
    @BindView(R.id.add_tv3)
    TextView add_tv3;//商品零售价
    @BindView(R.id.ll_goods_thumbnail)
    LinearLayout llGoodsThumbnail;//商品图片

    @BindString(R.string.goodsNameNeed) String goodsNameNeed;
    @BindString(R.string.goodsCodeNeed) String goodsCodeNeed;
    @BindString(R.string.goodsRetailPrice) String goodsRetailPrice;
    @BindString(R.string.goodsCodeHint) String goodsCodeHint;
    
    /**
     * Header back button. The caller gets RESULT_OK only if at least one item was created on this
     * screen; otherwise no result is set.
     */
    @OnClick(R.id.head_bar_back)
    void back() {
        if (hasSubmitted) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Needs the bound views, so onCreate calls it after ButterKnife.bind. It sets up the fixed
     * form: required-field labels rendered from HTML strings, price filters on both price fields,
     * and a barcode field that can't be focused or edited.
     */
    private void clearMember() {
        tvTitle.setText("扫码添加商品");
        add_tv1.setText(Html.fromHtml(goodsNameNeed));
        add_tv2.setText(Html.fromHtml(goodsCodeNeed));
        add_tv3.setText(Html.fromHtml(goodsRetailPrice));


        InputFilter[] filter3 = {new PriceInputFilter(goods_au_intoPrice)};
        goods_au_intoPrice.setFilters(filter3);
        goods_au_code.setFocusable(false);
        goods_au_code.setClickable(false);
        goods_au_code.setBackground(getResources().getDrawable(R.drawable.a_tv_corner_stroke));
        InputFilter[] filter4 = {new PriceInputFilter(goods_au_retailPrice)};
        goods_au_retailPrice.setFilters(filter4);
        lvGoods.setEmptyView(findViewById(R.id.empty));
        llGoodsThumbnail.setVisibility(View.VISIBLE);


    }

    /**
     * Shows the submit bar only while the list has items and puts the count in its label. For
     * example, 3 items give "提交(3)", while 0 hides the bar and uses the plain label.
     */
    private void updateSubmitButton(int num) {
        if (num > 0) {
            if(scan_add_layout.getVisibility() != View.VISIBLE){
                scan_add_layout.setVisibility(View.VISIBLE);//显示提交按钮
            }
        } else {
            scan_add_layout.setVisibility(View.GONE);//隐藏提交按钮
        }
        scan_add_bt.setText(num == 0 ? "提交" : "提交(" + num + ")");
    }

    /**
     * Presenter callback for one createGoods call. On success the item with the matching barcode
     * leaves the list. On failure that item takes the message and price from the result, and the
     * message makes submitNextGoods skip it from then on. Once the list is empty the screen closes
     * with RESULT_OK; otherwise message 0 queues the next submission, and when only failed items
     * remain that submission sends nothing and the chain stops.
     */
    @Override
    public void onGoodsAdded(GoodsDao result) {
        if (result.isSuccess()) {
            for (GoodsDao item : this.goodsList) {
                if (item.getBarcode() == result.getBarcode()) {
                    // The loop breaks right after removing, because going on iterating a list that
                    // was just changed would throw ConcurrentModificationException.
                    this.goodsList.remove(item);
                    updateSubmitButton(this.goodsList.size());
                    break;
                }
            }
            this.hasSubmitted = true;
        } else {
        	for (GoodsDao item : this.goodsList) {
                if (item.getBarcode() == result.getBarcode()) {
                	item.setMsg(result.getMsg());
                	item.setRealityPrice(result.getRealityPrice());
                }
            }
        }
        if (this.goodsAdapter != null) {
            this.goodsAdapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isEmpty(this.goodsList)) {
            setResult(RESULT_OK);
            finish();
        }
        this.messageHandler.sendEmptyMessage(0);
    }

    /**
     * Scrolling to and clicking the last row goes through the list's item click listener to
     * onItemGoods, so a found item opens its edit dialog at once. goodsAdapter must already be
     * set, which addGoods does before calling this.
     */
    private void selectLastGoods() {
        int newPos = this.goodsList.size()-1;
        this.lvGoods.setSelection(newPos);
        this.lvGoods.performItemClick(this.lvGoods, newPos, this.goodsAdapter.getItemId(newPos));
    }

    /**
     * Sends just the first item with no error message and returns. One request is in flight at a
     * time, and onGoodsAdded drives the next one through messageHandler.
     */
    private void submitNextGoods() {
        if (!this.goodsList.isEmpty()) {
            for (GoodsDao scanGoodsModel : this.goodsList) {
                if(TextUtils.isEmpty(scanGoodsModel.getMsg())){//不提交上传失败商品
                	this.scanPresenter.createGoods(scanGoodsModel);
                	return;
                }
            }
        }
    }

    /**
     * Submit button; when the list is empty it only shows a toast.
     */
    @OnClick(R.id.scan_add_bt)
    void create() {
        if (CollectionUtils.isEmpty(this.goodsList)) {
            ToastUtils.showToast("请先扫码添加商品", this);
        } else {
            // Every item is checked. validateGoods shows a toast for the first rule that fails,
            // and the submission below starts only when all items pass.
            for (GoodsDao goods : this.goodsList) {
                if (!validateGoods(goods)) {
                    return;
                }
            }
            submitNextGoods();
        }
    }

    /**
     * Checks in a fixed order: name, retail price, barcode, barcode length, category. Only when
     * all pass does it write the values back, with the barcode parsed again from its string form,
     * and return true.
     */
    private boolean validateGoods(GoodsDao goods) {
        String name = goods.getName();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("商品名称不能为空", this);
        } else {
            String price = goods.getRetail();
            if (StringUtils.isBlank(price)) {
                ToastUtils.showToast("商品零售价不能为空", this);
            } else {
                // The barcode is checked through its decimal string form, and the length of that
                // string is what GoodsTypeChecks accepts or rejects.
                String goodsCode = String.valueOf(goods.getBarcode());
                if (StringUtils.isBlank(goodsCode)) {
                    ToastUtils.showToast("商品编码不能为空", this);
                } else if (!GoodsTypeChecks.isSpecialType(goodsCode.length())) {
                    ToastUtils.showToast(goodsCodeHint, this);
                } else if (TextUtils.isEmpty(goods.getCategName())) {
                    ToastUtils.showToast("商品分类必须选择", this);
                } else {
                    String cost = goods.getCost();
                    if (StringUtils.isNotBlank(cost)) {
                        goods.setCost(cost);
                    }
                    goods.setName(name);
                    goods.setBarcode(BarcodeUtils.parseBarcode(goodsCode));
                    goods.setRetail(price);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces the entry whose barcode matches, or appends the item when none does; with several
     * matches the last one wins because the loop doesn't stop early. On the first call the adapter
     * is created around goodsList itself. onGoodsFound passes isScan true so the last row opens
     * for editing; the dialog callbacks pass false, so saving an item doesn't reopen its dialog.
     */
    public void addGoods(GoodsDao goodsModel, boolean isScan) {
        int goodsIdx = -1;
        for (int i = 0; i < this.goodsList.size(); i++) {
            if (this.goodsList.get(i).getBarcode() == goodsModel.getBarcode()) {
                goodsIdx = i;
            }
        }
        if (goodsIdx != -1) {
            this.goodsList.set(goodsIdx, goodsModel);
        } else {
            this.goodsList.add(goodsModel);
        }
        if (this.goodsAdapter == null) {
            this.goodsAdapter = new ScanGoodsAdapter(this, this.goodsList, this.adapterCountListener);
            this.lvGoods.setAdapter(this.goodsAdapter);
        } else {
            this.goodsAdapter.notifyDataSetChanged();
        }

        updateSubmitButton(this.goodsList.size()); // update submit button
        if (isScan) {
            selectLastGoods();
        }
    }

    /**
     * Parses the scanned text the same way stored barcodes were parsed and compares it with each
     * entry. Returns true when the list is empty or when no entry matches.
     */
    private boolean isBarcodeUnscanned(String barcode) {
        if (!this.goodsList.isEmpty()) {
            for (GoodsDao goods : this.goodsList) {
                if (BarcodeUtils.parseBarcode(barcode) == goods.getBarcode()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * With hasSubmitted set, this sets RESULT_OK and finishes before the default back handling,
     * which still runs afterwards. Without it, the default handling alone closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.hasSubmitted) {
            setResult(RESULT_OK);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Binding must come before clearMember and before any callback touches the view fields. The
     * category repository reads from the application's DaoSession and is passed to every category
     * and edit dialog. The presenter gets this activity as both of its arguments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_add);
        ButterKnife.bind(this);
        DaoSession daoSession = ((RegisterApplication) getApplicationContext()).getDaoSession();
        this.categoryDataSource = new GoodsCategoryRepository(daoSession.getGoodsCategoryDao());
        this.scanPresenter = new GoodsOperationsImpl(this, this);
        clearMember();
    }

    /**
     * Only a barcode whose length GoodsTypeChecks accepts starts a new item; any other length
     * shows the scanCodeHint toast and adds nothing. The new item is marked as manually added (1),
     * and the dialog's result is marked again before it joins the list.
     */
    @Override
    public void onGoodsNotFound(String codeContent) {
        if (GoodsTypeChecks.isSpecialType(codeContent.length())) {
            GoodsDao goodsModel = new GoodsDao();
            goodsModel.setBarcode(BarcodeUtils.parseBarcode(codeContent));
            goodsModel.setIsScanManuallyAdd(1);
            CreateScanGoodsDialog createScanGoodsDialog = new CreateScanGoodsDialog(this, goodsModel, this.categoryDataSource, new CreateScanGoodsDialog.GoodsCreateListener() {
                @Override
                public void onGoodsCreated(GoodsDao goodsModel) {
                	goodsModel.setIsScanManuallyAdd(1);
                    ScanAddActivity.this.addGoods(goodsModel, false);
                }
            });
            createScanGoodsDialog.show();
        } else {
   
            ToastUtils.showToast(getResources().getString(R.string.scanCodeHint), this);
        }
    }

    /**
     * The base class handles the raw input first. A barcode already in the list is rejected here,
     * so each barcode is looked up and listed only once.
     */
    @Override
    public void onKeyInput(String codeContent) {
        super.onKeyInput(codeContent);
        if (isBarcodeUnscanned(codeContent)) {
            this.scanPresenter.scanGoods(codeContent);
        } else {
            ToastUtils.showToast("此商品已经扫码完毕", this);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg, this);
        
    }

    /**
     * Appends the found item and, because isScan is true, opens its edit dialog.
     */
    @Override
    public void onGoodsFound(GoodsDao goodsModel) {
        addGoods(goodsModel,true);
        
    }
    

    /**
     * Reached from a tap or from selectLastGoods. The item's manual-add mark is set to 0 before
     * editing, and the edited item comes back through addGoods, where it replaces the row with the
     * same barcode.
     */
    @OnItemClick(R.id.scan_lv_goods)
    void onItemGoods(int position) {
        GoodsDao item = this.goodsList.get(position);
        item.setIsScanManuallyAdd(0);
        CreateScanGoodsDialog createScanGoodsDialog = new CreateScanGoodsDialog(ScanAddActivity.this, item, ScanAddActivity.this.categoryDataSource, new CreateScanGoodsDialog.GoodsCreateListener() {
            @Override
            public void onGoodsCreated(GoodsDao goodsModel) {
            	goodsModel.setIsScanManuallyAdd(0);
                ScanAddActivity.this.addGoods(goodsModel, false);
            }
        });
        createScanGoodsDialog.show();
    }

    /**
     * The dialog reports the choice back through onCategoryPicked on this activity.
     */
    @OnClick(R.id.goods_au_classify)
    void selectClassify() {
        new DialogClassifySelect(this, R.style.BasicDialogStyle, this, true, categoryDataSource).show();
    }

    /**
     * Applies only to the last item in the list and does nothing when the list is empty. A null
     * category changes no ids and clears the label, and a missing child sets the child id to 0.
     * For a parent named "Drinks" with a child "Tea", the label reads "Drinks-Tea".
     */
    @Override
    public void onCategoryPicked(GoodsCategory category, GoodsCategory childCategory) {
        if (this.goodsList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        GoodsDao goodsModel = this.goodsList.get(this.goodsList.size() - 1);
        if (category != null) {
            goodsModel.setCategId(category.getId());
            builder.append(category.getName());
            if (childCategory != null) {
                goodsModel.setCategChildId(childCategory.getId());
                builder.append("-");
                builder.append(childCategory.getName());
            } else {
                goodsModel.setCategChildId(0);
            }
        }
        goods_au_classify.setText(builder.toString());

    }

}
