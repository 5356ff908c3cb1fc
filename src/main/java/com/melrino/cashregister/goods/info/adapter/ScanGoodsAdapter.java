/*
 * Feeds a list of scanned goods. Each row shows the barcode, price, name, an optional error
 * message and a delete icon. The adapter edits the list it was given: tapping delete removes that
 * record from it, redraws, and then tells the OnDeleteListener which position was tapped.
 */
package com.melrino.cashregister.goods.info.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.widget.IconFontTextView;

import java.util.List;

public class ScanGoodsAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsDao> goods;
    private OnDeleteListener deleteListener;

    public ScanGoodsAdapter(Context context, List<GoodsDao> goods, OnDeleteListener deleteListener) {

        this.context = context;
        this.goods = goods;
        this.deleteListener = deleteListener;
    }
    /**
     * The index must be within the list; getItem delegates here.
     */
    public GoodsDao getGoods(int position) {
        return goods.get(position);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int i) {
        return getGoods(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are row positions, so they shift after a delete.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScanGoodsViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_scan_goods, parent, false);
            viewHolder = new ScanGoodsViewHolder();
            viewHolder.deleteIcon = (IconFontTextView) convertView.findViewById(R.id.iv_delete);
            viewHolder.barcodeView = (TextView) convertView.findViewById(R.id.tv_barcode);
            viewHolder.errorView = (TextView) convertView.findViewById(R.id.tv_error);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScanGoodsViewHolder) convertView.getTag();
        }

        final GoodsDao goodsDao = this.goods.get(position);

        viewHolder.barcodeView.setText("商品编码：" + goodsDao.getBarcode());
        // A null retail price shows an empty field instead of a currency sign followed by null.
        viewHolder.priceView.setText(goodsDao.getRetail() == null ? "" : "￥" + goodsDao.getRetail());
        viewHolder.nameView.setText(goodsDao.getName());
        // The error line is hidden when the message is null or empty. Its text is reset as well,
        // so recycled rows do not show an old message.
        viewHolder.errorView.setVisibility(TextUtils.isEmpty(goodsDao.getMsg()) ? View.GONE : View.VISIBLE);
        viewHolder.errorView.setText(TextUtils.isEmpty(goodsDao.getMsg()) ? "" : goodsDao.getMsg());
        // A new listener is attached on every bind, replacing the one from the row's previous
        // record. It removes by object, so the record captured here is the one deleted even if
        // positions have moved.
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goods.remove(goodsDao);
                ScanGoodsAdapter.this.notifyDataSetChanged();
                deleteListener.onDelete(position);
            }
        });

        return convertView;
    }

    private class ScanGoodsViewHolder {
        IconFontTextView deleteIcon;
        TextView barcodeView;
        TextView nameView;
        TextView priceView;
        TextView errorView;
    }

    /**
     * Called after the record has already been removed and the list redrawn. It receives the
     * position the row had when it was bound.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
