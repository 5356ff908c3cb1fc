/*
 * Displays one goods record in a right-aligned detail dialog with an edit button. On creation it
 * inflates the layout, binds the annotated views and strings, and sizes the window. It then fills
 * every field from the given GoodsDao, looking up category names through the repository. Weighed
 * goods, marked by the goods type "WEIGH", get their own price labels and smaller label text, and
 * their edit tap opens a different update screen. The edit tap packs the goods object, the shown
 * category text and the list position into an intent, starts the update activity for a result from
 * the host, then closes the dialog.
 */
package com.melrino.cashregister.goods.info.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.GoodsType;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.ui.UpdateGoodsActivity;
import com.melrino.cashregister.goods.info.ui.UpdateWeighGoodsActivity;

import org.apache.commons.lang3.StringUtils;

public class GoodsDetailDialog extends BaseDialog {
    /**
     * The record shown; bindData reads it and the edit tap passes it whole to the update screen as
     * a Parcelable.
     */
    private GoodsDao goodsDao;
    private GoodsCategoryRepository categoryDao;
    @BindView(R.id.goods_detail_img) SimpleDraweeView goods_detail_img;
    @BindView(R.id.goods_detail_name) TextView goods_detail_name;
    @BindView(R.id.goods_detail_edit) Button goods_detail_edit;

    @BindView(R.id.tv_intoPrice) TextView tv_intoPrice;
    @BindView(R.id.tv_salePrice) TextView tv_salePrice;
    @BindView(R.id.tv_currentPrice) TextView tv_currentPrice;

    @BindView(R.id.goods_detail_intoPrice) TextView goods_detail_intoPrice;
    @BindView(R.id.goods_detail_refPrice) TextView goods_detail_refPrice;
    @BindView(R.id.goods_detail_averageCost) TextView goods_detail_averageCost;
    @BindView(R.id.goods_detail_stock) TextView goods_detail_stock;
    @BindView(R.id.goods_detail_classify) TextView goods_detail_classify;
    @BindView(R.id.goods_detail_brand) TextView goods_detail_brand;
    @BindView(R.id.goods_detail_code) TextView goods_detail_code;
    @BindView(R.id.goods_detail_isSale) TextView goods_detail_isSale;
    @BindView(R.id.goods_detail_isValid) TextView goods_detail_isValid;
    @BindView(R.id.tv_goods_detail_isStock) TextView tvGoodsIsStock;
    @BindView(R.id.goods_info_detail_desrc) TextView goods_info_detail_desrc;

    @BindString(R.string.showIntoPrice) String showIntoPrice;
    @BindString(R.string.showPrice) String showPrice;
    @BindString(R.string.showCurrentPrice) String showCurrentPrice;
    @BindString(R.string.showIntoPriceWeigh) String showIntoPriceWeigh;
    @BindString(R.string.showPriceWeigh) String showPriceWeigh;
    @BindString(R.string.showCurrentPriceWeigh) String showCurrentPriceWeigh;
    @BindString(R.string.not_settings) String notSettings;
    /**
     * Supplied by the caller and forwarded unchanged in the edit intent under "position"; nothing
     * else here reads it.
     */
    private int position;
    private Activity activity;

    public GoodsDetailDialog(Context context, GoodsDao goodsDao, GoodsCategoryRepository categoryDao, int position) {

        super(context, R.style.BasicDialogStyle);
        // The context must be an Activity, since the edit screen is started from it; any other
        // context throws ClassCastException.
        activity = (Activity) context;
        this.goodsDao = goodsDao;
        this.categoryDao = categoryDao;
        this.position = position;
    }

    /**
     * Must run after ButterKnife.bind, since it writes to the bound view fields and reads the
     * bound strings.
     */
    private void bindData() {
        goods_detail_name.setText(goodsDao.getName());
        goods_detail_intoPrice.setText(goodsDao.getCost());
        goods_detail_refPrice.setText(goodsDao.getRetail());
        goods_detail_averageCost.setText(goodsDao.getAverageCost());
        // The comparison is exact and case-sensitive: any other type takes the standard labels,
        // and a null type throws NullPointerException.
        if(goodsDao.getGoodsType().equals("WEIGH")){
            tv_currentPrice.setText(this.showCurrentPriceWeigh);
            tv_salePrice.setText(this.showPriceWeigh);
            tv_intoPrice.setText(this.showIntoPriceWeigh);
            // Single-argument setTextSize uses scaled pixels; only weighed goods change the size,
            // and the others keep the layout default.
            tv_currentPrice.setTextSize(14);
            tv_salePrice.setTextSize(14);
            tv_intoPrice.setTextSize(14);
        }else {
            tv_currentPrice.setText(this.showCurrentPrice);
            tv_salePrice.setText(this.showPrice);
            tv_intoPrice.setText(this.showIntoPrice);
        }
        // The quantity is shown only when the stock switch is exactly 1; any other value shows
        // "0".
        goods_detail_stock.setText(goodsDao.getStockSwitch() == 1 ? String.valueOf(goodsDao.getQuantity()) : "0");
        // The label is the parent name, a hyphen, then the child name; for example, parent
        // "Drinks" with child "Tea" gives "Drinks-Tea". A child id of 0 or a child that is not
        // found leaves the parent name alone, and a missing parent shows the not-set text.
        GoodsCategory goodsCategory = categoryDao.getById(goodsDao.getCategId());
        if(null == goodsCategory){
            goods_detail_classify.setText(notSettings);
        }else {
            StringBuilder classify = new StringBuilder();
            classify.append(goodsCategory.getName());
            if(goodsDao.getCategChildId() != 0){
                GoodsCategory childCategory = categoryDao.findById(goodsDao.getCategChildId());
                if (null != childCategory) {
                    classify.append("-").append(childCategory.getName());
                }
            }
            goods_detail_classify.setText(classify.toString());
        }
        // Only a null brand falls back to the not-set text; an empty brand shows as empty.
        goods_detail_brand.setText(StringUtils.defaultString(goodsDao.getBrand(),notSettings));
        goods_detail_code.setText(String.valueOf(goodsDao.getBarcode()));
        // Each of these flags maps zero to the first fixed label and any non-zero value to the
        // second.
        goods_detail_isSale.setText(goodsDao.getIsMemberDiscount() == 0 ? "未参与" : "参与");
        goods_detail_isValid.setText(goodsDao.getOnsell() == 0 ? "未上架" : "上架");
        // This tests the switch against 0, so any non-zero value reads as on, while the stock
        // count above needs exactly 1.
        tvGoodsIsStock.setText(goodsDao.getStockSwitch() == 0? "否" : "是");
        goods_info_detail_desrc.setText(goodsDao.getDescr());
        // SimpleDraweeView loads the image from the URL string through Fresco.
        goods_detail_img.setImageURI(goodsDao.getUrl());
        goods_detail_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Log.e("GoodsType", "onClick: "+goodsDao.getGoodsType() );
                if (goodsDao.getGoodsType().equals("WEIGH")) {
                    intent = new Intent(activity, UpdateWeighGoodsActivity.class);
                } else {
                    intent = new Intent(activity, UpdateGoodsActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("goods",goodsDao);
                // The category is read back from the shown text, so the edit screen receives the
                // same "parent-child" label; the not-set placeholder is sent as an empty string
                // instead.
                String category = goods_detail_classify.getText().toString().trim();
                bundle.putString("category",category.equals(notSettings)?"":category);
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                // Edits use the TYPE_PACKAGE request code, and the result goes to the host
                // activity's onActivityResult.
                activity.startActivityForResult(intent, GoodsType.TYPE_PACKAGE);
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_detail);
        // Binding follows setContentView because the views are looked up in the dialog's content,
        // and bindData follows binding for the same reason.
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is fixed at 480 by 620 pixels and anchored to the right edge; setAttributes
        // applies the changed parameters to the window.
        lp.width = 480;
        lp.height = 620;
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(lp);

        bindData();
    }
}
