/*
 * Shows a dialog where the user picks a goods category from a tabbed pager, with either one root
 * level or a root plus one child level. onCreate binds the layout and buttons, then populateTabs
 * builds the first page from the repository's root categories and links the pager to the tab
 * strip. Clicks on the root list update the shared selection fields and then add, refill or drop a
 * second page of children. Pressing OK hands both selections to the callback. The pages list and
 * the tabTitles array are shared with the inner pager adapter, and changes to them reach the
 * screen through notifyDataSetChanged.
 */
package com.melrino.cashregister.goods.info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrino.cashregister.R;
import com.melrino.cashregister.db.repository.GoodsCategoryRepository;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.info.adapter.CategoryAdapter;
import com.melrino.cashregister.goods.info.adapter.CategoryGroupAdapter;
import com.melrino.cashregister.goods.info.ui.callback.CategoryPickerListener;

import java.util.ArrayList;
import java.util.List;


public class DialogClassifySelect extends Dialog implements View.OnClickListener {


    @BindView(R.id.dialog_classify_tab)
    TabLayout mTab;
    @BindView(R.id.dialog_classify_cancel)
    Button dialogClassifyCancel;
    @BindView(R.id.dialog_classify_ok)
    Button dialogClassifyOk;
    @BindView(R.id.dialog_classify_vp)
    ViewPager mVp;
    @BindDrawable(R.drawable.lv_divider_item)
    Drawable lv_divider_item;
    private Context context;
    private ListView childListView;
    /**
     * When false, tapping a root category only records it and renames its tab, and no child page
     * is ever added.
     */
    private boolean twoLevel;
    private ClasifyPagerAdapter pagerAdapter;
    /**
     * Pager pages: index 0 is the root list and index 1, when present, is childListView.
     * populateTabs reassigns this list before it builds the adapter, so the adapter and the dialog
     * hold the same list object.
     */
    private List<ListView> pages = new ArrayList<>();
    /**
     * Titles read by getPageTitle: slot 0 belongs to the root tab and slot 1 to the child tab. Two
     * slots are enough because pages never grows past two entries.
     */
    private String[] tabTitles = new String[2];
    private CategoryPickerListener callback;
    /**
     * Current root and child picks, passed to the callback on OK. Either can be null, and the
     * child pick is cleared whenever a different root is tapped.
     */
    private GoodsCategory selectedCategory;
    private GoodsCategory selectedChildCategory;
    GoodsCategoryRepository categoryRepository;

    /**
     * The callback receives the result when OK is pressed. The repository is queried for roots
     * when the view is built and for children on each root click that opens a child page.
     */
    public DialogClassifySelect(Context context, int themeResId, CategoryPickerListener callback, boolean twoLevel, GoodsCategoryRepository categoryRepository) {
        super(context, R.style.BasicDialogStyle);
        this.context = context;
        this.twoLevel = twoLevel;
        this.callback = callback;
        this.categoryRepository = categoryRepository;
    }


    private void setup() {
        populateTabs();
    }

    /**
     * Must run after ButterKnife.bind because it uses mVp and mTab. The child list is created here
     * but is only added to pages once a root with children is chosen.
     */
    private void populateTabs() {
        List<GoodsCategory> list = categoryRepository.findRootCategories();
        pages = new ArrayList<>();
        ListView listView = new ListView(context);
        listView.setDivider(new ColorDrawable(0xFFD4D5D6));
        listView.setDividerHeight(1);
        listView.setAdapter(new CategoryGroupAdapter(context, list));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pages.add(listView);
        tabTitles[0] = "请选择";
        createChildList();
        pagerAdapter = new ClasifyPagerAdapter(pages);
        mVp.setAdapter(pagerAdapter);
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTab.setScrollPosition(0, 1f, true);
        // setupWithViewPager makes the tabs follow the adapter, so later notifyDataSetChanged
        // calls rebuild them with the current tabTitles.
        mTab.setupWithViewPager(mVp);
        bindFirstListClick();
    }

    private void bindFirstListClick() {
        pages.get(0).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the root that is already selected only jumps to the last page and keeps
                // the child pick. Tapping a different root drops the old child pick.
                if (selectedCategory != null) {
                    if (((GoodsCategory) parent.getAdapter().getItem(position)).getId() == selectedCategory.getId()) {
                        mVp.setCurrentItem(pages.size() - 1);
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        selectedChildCategory = null;
                    }
                }
                selectedCategory = (GoodsCategory) parent.getAdapter().getItem(position);
                tabTitles[0] = selectedCategory.getName();
                if (twoLevel) {
                    // A root counts as having children only when its child count is positive and
                    // its id is not 0. This is the same test CategoryGroupAdapter uses to show its
                    // more-icon.
                    if (selectedCategory.getChildCount() > 0 && selectedCategory.getId() != 0) {
                        // The listener is set again on every such click, replacing the previous
                        // one. It records the tapped child and refreshes the child tab's title.
                        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                selectedChildCategory = (GoodsCategory) parent.getAdapter().getItem(position);
                                tabTitles[1] = selectedChildCategory.getName();
                                pagerAdapter.notifyDataSetChanged();
                            }

                        });
                        // First root with children: fill and add the child page, then move to it.
                        // Example: pages grows from size 1 to 2, and the pager shows index 1.
                        if (pages.size() == 1) {
                            childListView.setAdapter(new CategoryAdapter(context, categoryRepository.findChildren(selectedCategory.getId())));
                            pages.add(childListView);
                            tabTitles[1] = "请选择";
                            pagerAdapter.notifyDataSetChanged();
                            mVp.setCurrentItem(pages.size() - 1);
                            pagerAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            // Child page already present: swap in the new root's children in
                            // place, reset the child title and move to that page.
                            tabTitles[1] = "请选择";
                            pages.get(pages.size() - 1).setAdapter(new CategoryAdapter(context, categoryRepository.findChildren(selectedCategory.getId())));
                            pagerAdapter.notifyDataSetChanged();
                            mVp.setCurrentItem(pages.size() - 1);
                            pagerAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else {
                        // Root without children: drop the child page if present, so pages shrinks
                        // back to one, then show the root page. Example: size 2 becomes 1 and the
                        // current item becomes 0.
                        if (pages.size() > 1) {
                            pages.remove(pages.size() - 1);
                            mTab.removeTabAt(pages.size() - 1);
                            pagerAdapter.notifyDataSetChanged();
                        }
                        mVp.setCurrentItem(pages.size() - 1);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void createChildList() {
        childListView = new ListView(context);
        childListView.setDivider(null);
        childListView.setDividerHeight(0);
        childListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_classify_cancel:
                dismiss();
                break;
            case R.id.dialog_classify_ok:
                // Either argument may be null. For example, pressing OK before any tap passes two
                // nulls.
                callback.onCategoryPicked(selectedCategory, selectedChildCategory);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_classify_select);
        ButterKnife.bind(this);
        dialogClassifyCancel.setOnClickListener(this);
        dialogClassifyOk.setOnClickListener(this);
        setup();
    }

    class ClasifyPagerAdapter extends PagerAdapter {

        private List<ListView> pages;

        public ClasifyPagerAdapter(List<ListView> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Returns the index of a page still in the list and POSITION_NONE otherwise. This makes
         * notifyDataSetChanged discard a dropped child page instead of keeping it.
         */
        @Override
        public int getItemPosition(Object object) {
            int index = pages.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * The same ListView objects are reused every time, so a page still attached to an old
         * parent is detached before being added. Without that step, addView would throw for a view
         * that already has a parent.
         */
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            try {
                // 如果是新添加的，不需要检查是否有父元素，没有错可以直接添加进来
                if (pages.get(position).getParent() == null) {
                    view.addView(pages.get(position), 0);
                } else {
                    ((ViewGroup) pages.get(position).getParent()).removeView(pages.get(position));
                    view.addView(pages.get(position), 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own keys, since instantiateItem returns the ListView itself.
            return arg0 == arg1;
        }
    }


}
