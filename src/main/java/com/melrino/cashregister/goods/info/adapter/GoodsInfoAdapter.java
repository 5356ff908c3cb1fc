/*
 * Feeds a goods list with one row per goods record, showing name, barcode, retail price, a weigh
 * icon and a category label. The label is built by looking up the record's category and
 * child-category ids in the supplied map. updateData swaps both the list and the map, then
 * redraws.
 */
package com.melrino.cashregister.goods.info.adapter;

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

public class GoodsInfoAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDao> goods;
    /**
     * Keyed by category id. It holds both root and child categories, because getView looks up both
     * ids in it.
     */
    private Map<Integer, GoodsCategory> categoryMap;

    public GoodsInfoAdapter(Context context
            , List<GoodsDao> goods
            , Map<Integer, GoodsCategory> categoryMap) {
        this.context = context;
        this.goods = goods;
        this.categoryMap = categoryMap;
    }

    /**
     * Replaces the references, not the contents, and notifies the view so visible rows are rebuilt
     * against the new data.
     */
    public void updateData(List<GoodsDao> goods, Map<Integer, GoodsCategory> categoryMap) {
        this.goods = goods;
        this.categoryMap = categoryMap;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that CollectionUtils.isEmpty reports as empty gives zero rows.
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_goods_info, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.list_goods_info_name);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.list_goods_info_code);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.list_goods_info_price);
            viewHolder.classifyView = (TextView) convertView.findViewById(R.id.list_goods_info_classify);
            viewHolder.weighIcon = (ImageView) convertView.findViewById(R.id.iv_weigh_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsDao goodsInfoDao = (GoodsDao) getItem(position);

        viewHolder.nameView.setText(goodsInfoDao.getName());
        viewHolder.codeView.setText(String.valueOf(goodsInfoDao.getBarcode()));
        viewHolder.priceView.setText(goodsInfoDao.getRetail());

        // The icon shows only when the goods type equals the string WEIGH. The comparison is
        // written constant-first, so a null type simply hides the icon.
        viewHolder.weighIcon.setVisibility("WEIGH".equals(goodsInfoDao.getGoodsType()) ? View.VISIBLE : View.GONE);

        // Example: categId 2 named Drinks with categChildId 7 named Tea gives Drinks-Tea. A child
        // id of 0, or one missing from the map, leaves just Drinks. A missing root clears the
        // label, which recycled rows need so they don't keep an old label.
        GoodsCategory category = categoryMap.get(goodsInfoDao.getCategId());
        if (category != null) {
            String classification = category.getName();
            if (goodsInfoDao.getCategChildId() != 0) {
                GoodsCategory childCategory = categoryMap.get(goodsInfoDao.getCategChildId());
                if (childCategory != null) {
                    classification = category.getName() + "-" + childCategory.getName();
                }
            }
            viewHolder.classifyView.setText(classification);
        } else {
            viewHolder.classifyView.setText("");
        }

        return convertView;
    }

    private class GoodsViewHolder {
        TextView nameView;
        TextView codeView;
        TextView classifyView;
        TextView priceView;
        ImageView weighIcon;
    }
}
