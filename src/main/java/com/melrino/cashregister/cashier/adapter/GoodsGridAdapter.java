/*
 * Drives a grid of goods. Each cell shows the goods picture, or the goods name on a placeholder
 * when there is no URL, plus a selected-quantity overlay read from a memo map. The memo map is
 * keyed by the goods id as a string, and a cell shows the overlay only when its memo quantity is
 * above zero. updateData and updateMemos replace the backing references and redraw the grid.
 * Tapping the minus button in a cell reports quantity one, mode 2 and the goods id to the
 * QuantityListener given at construction.
 */
package com.melrino.cashregister.cashier.adapter;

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
import com.melrino.cashregister.cashier.data.MemoBean;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.Money;
import com.melrino.cashregister.widget.AdaptableTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品网格的adapter
 */
public class GoodsGridAdapter extends BaseAdapter {

    private Context context;
    private Resources resources;
    private List<GoodsDao> goods;
    /**
     * Keyed by String.valueOf(goods id). getView reads it for every row, so it must be non-null
     * whenever the grid draws.
     */
    private Map<String, MemoBean> memos;
    private QuantityListener listener;

    public GoodsGridAdapter(Context context, List<GoodsDao> goods, Map<String, MemoBean> memos,
                            QuantityListener listener) {
        this.context = context;
        this.goods = goods;
        this.memos = memos;
        this.listener = listener;
        // Cached once so each bind can format the quantity string without fetching resources
        // again.
        resources = context.getResources();
    }

    public GoodsDao getGoods(int position) {
        return goods.get(position);
    }

    /**
     * Swaps the goods list and the memo map together, then notifyDataSetChanged makes the grid
     * call getCount and getView again with the new data.
     */
    public void updateData(List<GoodsDao> goods, Map<String, MemoBean> memos) {
        this.goods = goods;
        this.memos = memos;
        notifyDataSetChanged();
    }

    /**
     * Changes only the memo map, for when quantities change but the list of goods does not.
     */
    public void updateMemos(Map<String, MemoBean> memos) {
        this.memos = memos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(goods) ? 0 : goods.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GoodsDao goodsDao = goods.get(position);
        GoodsHolder goodsHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_manually_goods, parent, false);
            goodsHolder = new GoodsHolder();
            goodsHolder.selectArea = (RelativeLayout) view.findViewById(R.id.rl_choice);
            goodsHolder.subButton = (Button) view.findViewById(R.id.btn_sub);
            goodsHolder.imgPlaceholder = (TextView) view.findViewById(R.id.tv_img);
            goodsHolder.goodsImage = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            goodsHolder.goodsName = (AdaptableTextView) view.findViewById(R.id.tv_goods_name);
            goodsHolder.goodsQuantity = (TextView) view.findViewById(R.id.tv_goods_quantity);
            view.setTag(goodsHolder);
        } else {
            goodsHolder = (GoodsHolder) view.getTag();
        }

        String url = goodsDao.getUrl();
        // The image view's tag holds the URL it last loaded. setImageURI runs only when that tag
        // is unset, empty or different from this row's URL, so rebinding a recycled cell for the
        // same goods does not restart the image load.
        if (StringUtils.isNotEmpty(goodsDao.getUrl())) {
            String imageUrl = (String) goodsHolder.goodsImage.getTag();
            if (imageUrl == null || StringUtils.isEmpty(imageUrl) || !StringUtils.equals(url, imageUrl)) {
                goodsHolder.goodsImage.setImageURI(Uri.parse(String.valueOf(url)));
                goodsHolder.goodsImage.setTag(url);
            }
            goodsHolder.goodsImage.setVisibility(View.VISIBLE);
            goodsHolder.imgPlaceholder.setVisibility(View.GONE);
        } else {
            // Without a URL the picture is hidden and the goods name is drawn on the placeholder
            // instead; the image tag is left as it was.
            goodsHolder.imgPlaceholder.setVisibility(View.VISIBLE);
            goodsHolder.goodsImage.setVisibility(View.GONE);
            goodsHolder.imgPlaceholder.setText(goodsDao.getName());
        }

        goodsHolder.goodsName.setText(goodsDao.getName());

        if (memos.containsKey(String.valueOf(goodsDao.getId()))) {
            MemoBean memoBean = memos.get(String.valueOf(goodsDao.getId()));
            // A memo whose quantity is zero or negative hides the overlay, the same as a missing
            // memo. Example: a quantity of 2.5 goes through Money.formatRounded and into the
            // cart_goods_bg string.
            if (memoBean.getQty().compareTo(BigDecimal.ZERO) > 0) {
                goodsHolder.selectArea.setVisibility(View.VISIBLE);
                String quantity = resources.getString(R.string.cart_goods_bg, Money.formatRounded(memoBean.getQty()));
                goodsHolder.goodsQuantity.setText(quantity);
            } else {
                goodsHolder.selectArea.setVisibility(View.GONE);
            }
        } else {
            goodsHolder.selectArea.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled cell reports the id of the goods it
        // now shows and not the goods it showed before.
        goodsHolder.subButton.setOnClickListener(new AddClickListener(goodsDao.getId()));
        return view;
    }

    private class GoodsHolder {

        TextView imgPlaceholder;                    //无图片时显示商品名字
        SimpleDraweeView goodsImage;                //商品的图片
        AdaptableTextView goodsName;                //商品的名字

        RelativeLayout selectArea;                  //已经选中商品的区域
        TextView goodsQuantity;                     //商品的数量
        Button subButton;                           //减法按钮
    }

    //减法按钮点击事件
    private class AddClickListener implements View.OnClickListener {

        /**
         * Goods id captured when the cell was bound and sent with each tap.
         */
        private int goodId;

        AddClickListener(int goodId) {
            this.goodId = goodId;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Only the minus button's id is handled. A click from any other view does nothing,
                // and so does any click when no listener was given.
                switch (view.getId()) {
                    case R.id.btn_sub:
                        listener.onQuantityChanged(BigDecimal.ONE, 2, goodId);
                        break;
                }
            }
        }
    }

    /**
     * Callback for quantity changes from the grid. The minus button is its only caller here and
     * always passes BigDecimal.ONE and mode 2.
     */
    public interface QuantityListener {
        void onQuantityChanged(BigDecimal quantity, int mode, int goodId);
    }
}
