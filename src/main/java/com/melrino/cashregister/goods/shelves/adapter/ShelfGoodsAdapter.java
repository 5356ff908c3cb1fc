/*
 * Shows goods as list rows with name, barcode, retail price, cost, a category label, a selection
 * checkbox and a weigh marker. The list and the two maps are references passed in by the caller,
 * and nothing here copies them. `updateData` swaps the list and the selection map, then asks the
 * list widget to redraw. `getView` reuses row views through a holder stored in the view's tag, and
 * rebinds every field on each call.
 */
package com.melrino.cashregister.goods.shelves.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

public class ShelfGoodsAdapter extends BaseAdapter {

    private List<GoodsDao> goodsList;

    /**
     * Keyed by goods id: a row is checked when this map contains that row's `getId()`.
     */
    private Map<Integer, GoodsDao> selectedMap;

    /**
     * Keyed by category id and used for both the parent and the child lookup of a row;
     * `updateData` never replaces it.
     */
    private Map<Integer, GoodsCategory> categoryMap;

    private Context context;

    public ShelfGoodsAdapter(Context context, List<GoodsDao> goodsList,
                             Map<Integer, GoodsCategory> categoryMap, Map<Integer, GoodsDao> selectedMap) {
        this.context = context;
        this.goodsList = goodsList;
        this.categoryMap = categoryMap;
        this.selectedMap = selectedMap;
    }

    public GoodsDao getGoods(int index) {
        return goodsList.get(index);
    }

    /**
     * Only the list and the selection are replaced; category labels keep using the map from the
     * constructor.
     */
    public void updateData(List<GoodsDao> goodsList, Map<Integer, GoodsDao> selectedMap) {
        this.goodsList = goodsList;
        this.selectedMap = selectedMap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so `getView` is not called for it.
        return CollectionUtils.isNotEmpty(goodsList) ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the widget cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating and looking up child views only happen for a new row view; recycled views get
        // the cached holder from their tag.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_not_shelves, parent, false);

            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.list_shelves_or_no_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.list_shelves_or_no_code);
            holder.priceView = (TextView) convertView.findViewById(R.id.list_shelves_or_no_price);
            holder.categoryView = (TextView) convertView.findViewById(R.id.list_shelves_or_no_classify);
            holder.costView = (TextView) convertView.findViewById(R.id.list_shelves_or_no_intoPrice);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_check);
            holder.weighImage = (ImageView) convertView.findViewById(R.id.iv_weigh_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsDao goods = goodsList.get(position);
        holder.costView.setText(goods.getCost());
        holder.nameView.setText(goods.getName());
        holder.priceView.setText(goods.getRetail());
        holder.codeView.setText(String.valueOf(goods.getBarcode()));
        // Set on every bind because a recycled row still holds the checked state of the goods it
        // showed before.
        holder.checkBox.setChecked(selectedMap.containsKey(goods.getId()));
        // Set both ways so a recycled row does not keep the marker of a weighed item it showed
        // earlier.
        holder.weighImage.setVisibility("WEIGH".equals(goods.getGoodsType()) ? View.VISIBLE : View.GONE);

        // The label is the parent name joined directly to the child name with no separator. A
        // child id of 0 means no subcategory. A parent missing from the map gives the fixed
        // fallback text.
        GoodsCategory category = categoryMap.get(goods.getCategId());
        if (category != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(category.getName());
            int childCategId = goods.getCategChildId();
            if (childCategId != 0) {
                GoodsCategory subCategory = categoryMap.get(childCategId);
                if (subCategory != null) {
                    sb.append(subCategory.getName());
                }
            }
            holder.categoryView.setText(sb.toString());
        } else {
            holder.categoryView.setText("未分类");
        }

        return convertView;
    }

    /**
     * Caches a row's child views so `findViewById` runs once per inflated row.
     */
    class ViewHolder{
        TextView nameView, codeView, priceView, categoryView, costView;
        CheckBox checkBox;
        ImageView weighImage;
    }

}
