/*
 * Lists goods being added for a supplier, one row per entry of a SparseArray, showing name,
 * barcode, cost, price, category label and a weighing icon. Row positions map to array indices
 * through valueAt, so rows follow the array's ascending key order. Positions handed to
 * GoodsCreateListener are indices, not keys. Taps on the cost field and the remove icon only go to
 * the listener. One cost rule, non-empty and between 0 and 9999.99, both tints each row and
 * decides isAllCostValid.
 */
package com.melrino.cashregister.supplier.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.BarcodeUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SupplierGoodsCreateAdapter extends BaseAdapter {

    private Context context;
    /**
     * Lookups here go by index through valueAt, so only the key order matters, not the keys
     * themselves.
     */
    private SparseArray<GoodsDao> goodsArray;
    private GoodsCreateListener listener;
    private Map<Integer, GoodsCategory> categories;
    /**
     * Result of the latest isAllCostValid pass; it is reset to true at the start of each call.
     */
    private boolean allCostValid = true;

    public SupplierGoodsCreateAdapter(Context context, SparseArray<GoodsDao> goodsArray,
                                      Map<Integer, GoodsCategory> categories, GoodsCreateListener listener) {
        this.context = context;
        this.goodsArray = goodsArray;
        this.categories = categories;
        this.listener = listener;
    }

    public interface GoodsCreateListener {

        void onGoodsRemove(int position);

        void onCostClick(int position);
    }

    public GoodsDao getGoodsAt(int position) {
        // Position is an index into the SparseArray, valid from 0 to size minus 1.
        return goodsArray.valueAt(position);
    }

    public void setGoods(SparseArray<GoodsDao> mGoodsArray) {
        this.goodsArray = mGoodsArray;
        notifyDataSetChanged();
    }

    /**
     * Walks the goods in index order and stops at the first whose cost is empty or parses outside
     * 0 to 9999.99. For example, costs "12.50" then "" give false at the second entry, while "0"
     * and "9999.99" give true. An empty array gives true. goodsArray must be non-null here, unlike
     * in getCount.
     */
    public boolean isAllCostValid() {
        allCostValid = true;
        final int size = goodsArray.size();
        for (int i = 0; i < size; i++) {
            String cost = goodsArray.valueAt(i).getCost();
            if (StringUtils.isEmpty(cost)) {
                allCostValid = false;
                break;
            }
            double costValue = BarcodeUtils.parseAmount(cost);
            if (costValue < 0 || costValue > 9999.99) {
                allCostValid = false;
                break;
            }
        }
        return allCostValid;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        return goodsArray == null ? 0 : goodsArray.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsInfoHolder holderInfomation;
        // The holder is built and bound only for fresh rows; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_goods_create, parent, false);
            holderInfomation = new GoodsInfoHolder(convertView);
            convertView.setTag(holderInfomation);
        } else {
            holderInfomation = (GoodsInfoHolder) convertView.getTag();
        }
        GoodsDao goods = getGoodsAt(position);
        holderInfomation.list_goods_info_name.setText(goods.getName());
        holderInfomation.list_goods_info_code.setText(String.valueOf(goods.getBarcode()));
        // Shows the stored cost string, the same value setCostBackground checks below.
        holderInfomation.editCost.setText(goods.getCost());
        holderInfomation.list_goods_info_price.setText(goods.getRetail());
        holderInfomation.ivWeighIcon.setVisibility("WEIGH".equals(goods.getGoodsType())
                ? View.VISIBLE : View.GONE);
        // The label is the parent category name, with "-child" appended when a non-zero child id
        // is found. For example, parent "Fruit" and child "Apples" give "Fruit-Apples", and an
        // unknown parent id leaves the label empty.
        GoodsCategory category = categories.get(goods.getCategId());
        if (category != null) {
            String classifyName = category.getName();
            if (goods.getCategChildId() != 0) {
                GoodsCategory childCategory = categories.get(goods.getCategChildId());
                if (childCategory != null) {
                    classifyName = category.getName() + "-" + childCategory.getName();
                }
            }
            holderInfomation.list_goods_info_classify.setText(classifyName);
        } else {
            holderInfomation.list_goods_info_classify.setText("");
        }
        // Tints the whole row to flag an invalid cost, using the same range as isAllCostValid.
        setCostBackground(convertView, goods.getCost());
        // Both listeners are reset on every bind and capture this call's final position, so a
        // recycled row reports its current index.
        holderInfomation.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsRemove(position);
            }
        });
        holderInfomation.editCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCostClick(position);
            }
        });
        return convertView;
    }

    /**
     * An empty cost, or one that parses below 0 or above 9999.99, gets Color_tip; a cost in range
     * gets Color_bg. For example, "10000" is tinted and "0.00" is not. Every branch sets a color,
     * so a recycled row never keeps a stale tint.
     */
    private void setCostBackground(View convertView, String cost) {
        if (StringUtils.isEmpty(cost)) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_tip));
        } else {
            double costValue = BarcodeUtils.parseAmount(cost);
            if (costValue >= 0 && costValue <= 9999.99) {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_bg));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.Color_tip));
            }
        }
    }

    class GoodsInfoHolder {
        @BindView(R.id.item_itv_goods_remove)
        IconFontTextView tvClear;
        @BindView(R.id.list_goods_info_name)
        TextView list_goods_info_name;
        @BindView(R.id.list_goods_info_code)
        TextView list_goods_info_code;
        @BindView(R.id.edit_cost)
        EditText editCost;
        @BindView(R.id.list_goods_info_price)
        TextView list_goods_info_price;
        @BindView(R.id.list_goods_info_classify)
        TextView list_goods_info_classify;
        @BindView(R.id.iv_weigh_icon)
        ImageView ivWeighIcon;

        GoodsInfoHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
