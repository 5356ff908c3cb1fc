/*
 * Feeds a grid of goods rows, each showing an image loaded from the goods' URL or, when there is
 * none, the goods name in a text placeholder, with the name repeated below. A caller-supplied map
 * of selected goods, keyed by goods id, decides whether a row shows its choice overlay. setData
 * and setSelectedGoods swap the list or map and redraw every row. Tapping a row's subtract button
 * only reports that goods' id to the ManualGoodsListener, so any change to the selection stays
 * with the caller.
 */
package com.melrino.cashregister.supplier.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.widget.AdaptableTextView;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ManualGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsDao> goods;
    /**
     * Goods ids mapped to goods; only key presence is read here, and the map must be non-null
     * whenever rows are drawn.
     */
    private Map<Integer, GoodsDao> selectedGoods;
    private ManualGoodsListener listener;
    private Resources resources;

    public ManualGoodsAdapter(Context context, List<GoodsDao> goods,
                              Map<Integer, GoodsDao> selectedGoods, ManualGoodsListener listener) {
        this.context = context;
        this.goods = goods;
        this.selectedGoods = selectedGoods;
        this.listener = listener;
        resources = context.getResources();
    }

    /**
     * Callback for the subtract button; it receives the goods id, not the row position.
     */
    public interface ManualGoodsListener {

        void onGoodsSubtract(int id);
    }

    public GoodsDao getGoodsAt(int position) {
        return goods.get(position);
    }

    public void setData(List<GoodsDao> goods, Map<Integer, GoodsDao> selectedGoods) {
        this.goods = goods;
        this.selectedGoods = selectedGoods;
        notifyDataSetChanged();
    }

    public void setSelectedGoods(Map<Integer, GoodsDao> selectedGoods) {
        this.selectedGoods = selectedGoods;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the adapter can be built before any data
        // arrives.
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
        final GoodsDao goodsDao = goods.get(position);
        ManualGoodsHolder goodsHolder;
        // Child views are looked up once per inflated row and cached in the view tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_manually_goods, parent, false);
            goodsHolder = new ManualGoodsHolder();
            goodsHolder.choiceLayout = (RelativeLayout) convertView.findViewById(R.id.rl_choice);
            goodsHolder.subButton = (Button) convertView.findViewById(R.id.btn_sub);
            goodsHolder.imageText = (TextView) convertView.findViewById(R.id.tv_img);
            goodsHolder.goodsImage = (SimpleDraweeView) convertView.findViewById(R.id.sdv_goods_img);
            goodsHolder.nameText = (AdaptableTextView) convertView.findViewById(R.id.tv_goods_name);
            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (ManualGoodsHolder) convertView.getTag();
        }
        String url = goodsDao.getUrl();
        if (StringUtils.isNotEmpty(goodsDao.getUrl())) {
            // The drawee's tag holds the URL last loaded into it, so a recycled row with the same
            // URL skips a reload. For example, a row recycled from URL a to show URL b reloads,
            // while a rebind of URL a does not.
            String imageURL = (String) (goodsHolder.goodsImage.getTag());
            if (imageURL == null || StringUtils.isEmpty(imageURL) || !StringUtils.equals(url, imageURL)) {
                goodsHolder.goodsImage.setImageURI(Uri.parse(String.valueOf(url)));
                goodsHolder.goodsImage.setTag(url);
            }
            goodsHolder.goodsImage.setVisibility(View.VISIBLE);
            goodsHolder.imageText.setVisibility(View.GONE);
        } else {
            goodsHolder.imageText.setVisibility(View.VISIBLE);
            goodsHolder.goodsImage.setVisibility(View.GONE);
            goodsHolder.imageText.setText(goodsDao.getName());
        }
        goodsHolder.nameText.setText(goodsDao.getName());
        // Both branches set visibility because a recycled row still carries the previous row's
        // overlay state.
        if (selectedGoods.containsKey(goodsDao.getId())) {
            goodsHolder.choiceLayout.setVisibility(View.VISIBLE);
        } else {
            goodsHolder.choiceLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled button reports the id of the goods now
        // shown.
        goodsHolder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsSubtract(goodsDao.getId());
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    private class ManualGoodsHolder {
        RelativeLayout choiceLayout;
        Button subButton;
        AdaptableTextView nameText;
        TextView imageText;
        SimpleDraweeView goodsImage;
    }
}
