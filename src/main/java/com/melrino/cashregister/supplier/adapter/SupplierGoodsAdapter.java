/*
 * Lists supplier goods with name, barcode, cost, retail price, a weighing icon and a category
 * label. The label comes from a map of category id to GoodsCategory that is passed in alongside
 * the list. setData replaces both and redraws. Rows are display-only: no listeners are attached.
 */
package com.melrino.cashregister.supplier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;

import java.util.List;
import java.util.Map;

public class SupplierGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Keyed by category id, and it must hold child categories as well as parents, because getView
     * looks up both ids here. It must be non-null while rows are drawn.
     */
    private Map<Integer, GoodsCategory> categories;
    private List<GoodsDao> goods;

    public SupplierGoodsAdapter(Context context, List<GoodsDao> goods, Map<Integer, GoodsCategory> categories) {
        this.context = context;
        this.goods = goods;
        this.categories = categories;
    }

    public GoodsDao getGoodsAt(int position) {
        return goods.get(position);
    }

    public void setData(List<GoodsDao> goods, Map<Integer, GoodsCategory> categories) {
        this.goods = goods;
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsItemHolder itemHolder;
        // Child views are found once per inflated row and cached in the view tag; recycled rows
        // reuse them.
        if (convertView == null) {
            itemHolder = new GoodsItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_goods, parent, false);
            itemHolder.nameText = (TextView) convertView.findViewById(R.id.list_goods_info_name);
            itemHolder.codeText = (TextView) convertView.findViewById(R.id.list_goods_info_code);
            itemHolder.costText = (TextView) convertView.findViewById(R.id.list_goods_info_cost);
            itemHolder.priceText = (TextView) convertView.findViewById(R.id.list_goods_info_price);
            itemHolder.classifyText = (TextView) convertView.findViewById(R.id.list_goods_info_classify);
            itemHolder.weighIcon = (ImageView) convertView.findViewById(R.id.iv_weigh_icon);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (GoodsItemHolder) convertView.getTag();
        }
        GoodsDao goods = getGoodsAt(position);
        itemHolder.nameText.setText(goods.getName());
        itemHolder.codeText.setText(String.valueOf(goods.getBarcode()));
        itemHolder.costText.setText(goods.getCost());
        itemHolder.priceText.setText(goods.getRetail());
        // The icon shows only for goods type "WEIGH"; calling equals on the literal keeps a null
        // type from throwing.
        itemHolder.weighIcon.setVisibility("WEIGH".equals(goods.getGoodsType())
                ? View.VISIBLE : View.GONE);
        // The label is the parent name alone, or "parent-child" when the child id is non-zero and
        // found. For example, category 3 "Drinks" with child 7 "Tea" gives "Drinks-Tea". A child
        // id of 0 or an unknown child id gives "Drinks", and an unknown parent id gives an empty
        // label whatever the child.
        GoodsCategory category = categories.get(goods.getCategId());
        if (category != null) {
            String classifyName = category.getName();
            if (goods.getCategChildId() != 0) {
                GoodsCategory childCategory = categories.get(goods.getCategChildId());
                if (childCategory != null) {
                    classifyName = category.getName() + "-" + childCategory.getName();
                }
            }
            itemHolder.classifyText.setText(classifyName);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous goods' category.
            itemHolder.classifyText.setText("");
        }
        return convertView;
    }

    private class GoodsItemHolder {
        TextView nameText;
        TextView codeText;
        TextView costText;
        TextView priceText;
        TextView classifyText;
        ImageView weighIcon;
    }
}
