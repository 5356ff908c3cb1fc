/*
 * Turns menu entries into screen launches. intentActivity maps a local route string to one fixed
 * activity class. intentGetUrl and intentUrl open GetUrlActivity or PostUrlActivity with link data
 * packed as string extras. All three methods use the context given to the constructor to build and
 * start intents, and intentActivity also uses it for a toast when no route matches. No other state
 * is kept, so the methods may be called in any order.
 */
package com.melrino.cashregister.home.data;

import android.content.Context;
import android.content.Intent;

import com.melrino.cashregister.cashier.ui.FreshShoppingActivity;
import com.melrino.cashregister.cashier.ui.NormalShoppingActivity;
import com.melrino.cashregister.common.ToastUtils;
import com.melrino.cashregister.goods.info.ui.GoodsInfoActivity;
import com.melrino.cashregister.goods.shelves.ui.NotShelvesActivity;
import com.melrino.cashregister.goods.shelves.ui.SellActivity;
import com.melrino.cashregister.member.info.ui.MemberInfoActivity;
import com.melrino.cashregister.refund.ui.RefundActivity;
import com.melrino.cashregister.set.check.CheckUpdateActivity;
import com.melrino.cashregister.set.printer.ui.PrinterSettActivity;
import com.melrino.cashregister.shoppingcard.ui.ShoppingCardActivity;
import com.melrino.cashregister.statistics.order.ui.OrderListActivity;
import com.melrino.cashregister.statistics.other.GetUrlActivity;
import com.melrino.cashregister.statistics.other.PostUrlActivity;
import com.melrino.cashregister.supplier.ui.SupplierListActivity;
import com.melrino.cashregister.supply.SupplyListActivity;
import com.melrino.cashregister.sync.ui.SyncActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜单路由跳转类
 */
public class DictionaryActivity {

    /**
     * Set once in the constructor; every toast, Intent and startActivity call below goes through
     * this context.
     */
    private Context mContext;

    public DictionaryActivity(Context context) {
        mContext = context;
    }

    /**
     * 根据本地路由打开对应页面，未知路由提示升级
     *
     * @param route 本地路由
     */
    public void intentActivity(String route) {
        // StringUtils.isEmpty is true for both null and "", so this check keeps a null route out
        // of the switch below, where switching on a null String would throw a
        // NullPointerException.
        if (StringUtils.isEmpty(route)) {
            ToastUtils.showToast("该功能需升级收银APP后方可使用", mContext);
        } else {
            // Stays null when no case matches, which is how the default branch stops any launch
            // after its toast.
            Intent intent = null;
            // Matching is exact and case-sensitive: "app.cashier.pay" opens
            // NormalShoppingActivity, but "App.cashier.pay" or the same route with a trailing
            // space falls to default.
            switch (route) {
                case "app.cashier.pay":
                    intent = new Intent(mContext, NormalShoppingActivity.class);
                    break;
                case "app.cashier.fresh":
                    intent = new Intent(mContext, FreshShoppingActivity.class);
                    break;
                case "app.cashier.refund":
                    intent = new Intent(mContext, RefundActivity.class);
                    break;
                case "app.cashier.shopcard":
                    intent = new Intent(mContext, ShoppingCardActivity.class);
                    break;
                case "app.statistics.detail": // 统计详情
                    intent = new Intent(mContext, OrderListActivity.class);
                    break;
                case "app.sgoods.info":
                    intent = new Intent(mContext, GoodsInfoActivity.class);
                    break;
                case "app.sgoods.shelf":
                    intent = new Intent(mContext, NotShelvesActivity.class);
                    break;
                case "app.sgoods.sell":
                    intent = new Intent(mContext, SellActivity.class);
                    break;
                case "app.member.info":
                    intent = new Intent(mContext, MemberInfoActivity.class);
                    break;
                case "app.suorder.supplier":
                    intent = new Intent(mContext, SupplierListActivity.class);
                    break;
                case "app.suorder.sugoods":
                    intent = new Intent(mContext, SupplyListActivity.class);
                    break;
                case "app.setting.sync":
                    intent = new Intent(mContext, SyncActivity.class);
                    break;
                case "app.setting.print":
                    intent = new Intent(mContext, PrinterSettActivity.class);
                    break;
                case "app.setting.check":
                    intent = new Intent(mContext, CheckUpdateActivity.class);
                    break;
                // An unlisted route gets the same upgrade prompt as an empty one, so any route
                // this switch does not know shows a message instead of doing nothing silently.
                default:
                    ToastUtils.showToast("该功能需升级收银APP后方可使用", mContext);
                    break;
            }

            // Only true after one of the listed cases matched; the activity is started without any
            // extras.
            if (intent != null)
                mContext.startActivity(intent);
        }
    }

    /**
     * @param url    外跳链接
     * @param title  标题
     * @param params 参数
     */
    public void intentGetUrl(String url, String title, String params) {
        // The three values are stored under the keys url, title and params exactly as given, nulls
        // included; the receiving screen has to read these same keys.
        Intent intent = new Intent(mContext, GetUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("params", params);
        mContext.startActivity(intent);
    }

    /**
     * @param url      外跳链接
     * @param title    标题
     * @param params   参数
     * @param redirect 跳转
     */
    public void intentUrl(String url, String title, String params, String redirect) {
        // Carries the same extras as intentGetUrl plus redirect, but targets PostUrlActivity;
        // nothing here checks or changes the strings before they are passed on.
        Intent intent = new Intent(mContext, PostUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("params", params);
        intent.putExtra("redirect", redirect);
        mContext.startActivity(intent);
    }

}
