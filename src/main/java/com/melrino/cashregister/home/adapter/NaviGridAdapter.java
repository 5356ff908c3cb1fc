/*
 * Fills a grid with one icon cell per menu entry. Each cell's image URI comes from the icon
 * dictionary, looked up by the entry's icon value. Inflated cells are reused through a tag holder.
 */
package com.melrino.cashregister.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.home.data.DictionaryImg;
import com.melrino.cashregister.home.data.NaviBean;

import java.util.List;

class NaviGridAdapter extends BaseAdapter
{
	private Context context;
	private List<NaviBean> menus;

	private DictionaryImg iconDictionary;

	NaviGridAdapter(Context context, List<NaviBean> menus)
	{
		this.context = context;
		this.menus = menus;

		this.iconDictionary = new DictionaryImg();
	}

	@Override
	public int getCount()
	{
		// A null list yields an empty grid instead of a NullPointerException.
		return menus == null ? 0 : menus.size();
	}

	@Override
	public Object getItem(int position)
	{
		return menus.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every item reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new cell is inflated and its icon view cached in a holder on the tag. A recycled cell
		// reuses that holder and skips another findViewById.
		GridViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_navi_menu, parent, false);
			viewHolder = new GridViewHolder();

			viewHolder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.grid_navi_menu_icon);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (GridViewHolder) convertView.getTag();
		}

		// The image is set on every call, including for recycled cells, so a reused cell never
		// keeps the previous entry's icon.
		viewHolder.iconView.setImageURI(iconDictionary.getIconFont(menus.get(position).getIcon()));

		return convertView;
	}

	static class GridViewHolder
	{
		SimpleDraweeView iconView;
	}
}
