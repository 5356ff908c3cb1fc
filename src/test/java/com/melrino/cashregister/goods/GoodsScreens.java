package com.melrino.cashregister.goods;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.melrino.cashregister.R;
import com.melrino.cashregister.db.dao.GoodsDao;
import com.melrino.cashregister.db.dao.GoodsDaoDao;
import com.melrino.cashregister.goods.adapter.GoodsCategoryAdapter;
import com.melrino.cashregister.goods.classification.model.GoodsCategory;
import com.melrino.cashregister.goods.classification.model.GoodsCategoryDao;

import stubserver.StubServer;

import static com.melrino.cashregister.flows.AppHost.click;
import static com.melrino.cashregister.flows.AppHost.db;
import static com.melrino.cashregister.flows.AppHost.settle;
import static com.melrino.cashregister.flows.AppHost.tapItem;

/**
 * What only the goods tests read: the goods lists with their load-more footer, the category tree
 * and picker, and the goods and categories on both sides (stand-in and local table).
 */
public final class GoodsScreens {

    private GoodsScreens() {
    }

    /** Rows of a list, without its load-more footer. */
    public static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Taps the list's load-more footer. */
    public static void loadMore(ListView list) {
        click(list.getAdapter().getView(rows(list), null, list));
    }

    public static Object row(ListView list, int position) {
        return list.getAdapter().getItem(position);
    }

    /** The position of the row whose GoodsDao has this name. */
    public static int goodsRow(ListView list, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (name.equals(((GoodsDao) row(list, i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a group of the category tree, or its child when child is not null. */
    public static void tapCategory(ExpandableListView tree, String group, String child) {
        GoodsCategoryAdapter adapter = (GoodsCategoryAdapter) tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (!group.equals(adapter.getCategoryAt(g).getName())) {
                continue;
            }
            if (child == null) {
                int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
                tree.performItemClick(adapter.getGroupView(g, false, null, tree), flat, g);
                settle();
                return;
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (child.equals(adapter.getSonAt(g, c).getName())) {
                    int flat = tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    tree.performItemClick(adapter.getChildView(g, c, false, null, tree), flat, c);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no category " + group + "/" + child);
    }

    /** In the open category picker (DialogClassifySelect): taps the root, then the child when one is given, then OK. */
    public static void pickCategory(Dialog picker, String root, String child) {
        tapNamed(picker.getWindow().getDecorView(), root);
        if (child != null) {
            tapNamed(picker.getWindow().getDecorView(), child);
        }
        click(picker.getWindow().getDecorView(), R.id.dialog_classify_ok);
    }

    /** Taps the row holding a category of this name in a list under root. */
    private static void tapNamed(View root, String name) {
        ListView list = listShowing(root, name);
        if (list == null) {
            throw new AssertionError("no list shows " + name);
        }
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((GoodsCategory) list.getAdapter().getItem(i)).getName())) {
                tapItem(list, i);
                return;
            }
        }
    }

    private static ListView listShowing(View view, String name) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof GoodsCategory && name.equals(((GoodsCategory) item).getName())) {
                    return list;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listShowing(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's goods row with this name, or null. */
    public static JSONObject serverGoods(StubServer server, String name) {
        return server.state().find("goods", "name", name);
    }

    public static JSONObject serverCategory(StubServer server, String name) {
        return server.state().find("categories", "name", name);
    }

    /** The local goods row with this name, or null. */
    public static GoodsDao localGoods(String name) {
        return db().getGoodsDaoDao().queryBuilder().where(GoodsDaoDao.Properties.Name.eq(name)).unique();
    }

    public static GoodsCategory localCategory(String name) {
        return db().getGoodsCategoryDao().queryBuilder().where(GoodsCategoryDao.Properties.Name.eq(name)).unique();
    }
}
