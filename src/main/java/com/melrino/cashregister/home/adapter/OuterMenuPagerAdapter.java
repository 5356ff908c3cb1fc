/*
 * Shows one pager page for each top-level menu. Each page holds a grid of that menu's children,
 * found in childMenus under the parent's id. The grid is drawn by NaviGridAdapter. Tapping a child
 * branches on its open type and hands its route, or its URL with name and params, to
 * DictionaryActivity.
 */
package com.melrino.cashregister.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.home.data.DictionaryActivity;
import com.melrino.cashregister.home.data.NaviBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OuterMenuPagerAdapter extends PagerAdapter
{
	private Context context;
	private List<NaviBean> menus;
	private SparseArray<List<NaviBean>> childMenus;
	private DictionaryActivity dictionary;

	public OuterMenuPagerAdapter(Context context,List<NaviBean> menus, SparseArray<List<NaviBean>> childMenus)
	{
		this.context = context;
		this.menus = menus;
		this.childMenus = childMenus;
		dictionary = new DictionaryActivity(context);
	}

	@Override
	public int getCount()
	{
		// A null menu list gives zero pages.
		return menus == null ? 0 : menus.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// instantiateItem returns the inflated page View itself, so the key object can be removed
		// directly, and isViewFromObject below only needs an identity check.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View item = LayoutInflater.from(context).inflate(R.layout.item_main_outer_pager, container, false);
		bindGridMenu(item, position);
		container.addView(item);
		return item;
	}

	private void bindGridMenu(View convertView, int i)
	{
		// The children are copied into a new list, so a parent with no entry in childMenus gets an
		// empty grid. The listener below also reads this same list.
		final List<NaviBean> items = new ArrayList<>();
		// The parent's id is used as the SparseArray key, so children must be stored under exactly
		// that id.
		if (childMenus.get(menus.get(i).getId()) != null)
		{
			items.addAll(childMenus.get(menus.get(i).getId()));
		}

		GridView gridView = (GridView) convertView.findViewById(R.id.gv_menu);
		gridView.setAdapter(new NaviGridAdapter(context, items));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped position indexes the same list the grid adapter shows, so they line
				// up.
				NaviBean naviBean = items.get(position);
				String type = naviBean.getOpenType();
				// StringUtils.equals treats null safely. A null or unrecognized open type matches
				// no branch, and the tap does nothing.
				if (StringUtils.equals("ROUTE", type))
				{
					Log.e("OuterMenuPagerAdapter", "onItemClick: " + naviBean.getRoute());
					dictionary.intentActivity(naviBean.getRoute());
				} else if (StringUtils.equals("WEB_POST", type))
				{
					// Only WEB_POST passes the redirect value. WEB_GET passes the URL, name and
					// params.
					dictionary.intentUrl(naviBean.getUrl(), naviBean.getName(), naviBean.getParams(), naviBean.getRedirect());
				} else if (StringUtils.equals("WEB_GET", type))
				{
					dictionary.intentGetUrl(naviBean.getUrl(), naviBean.getName(), naviBean.getParams());
				}
			}
		});
	}
}
