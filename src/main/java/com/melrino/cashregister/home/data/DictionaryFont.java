/*
 * Maps a menu icon key such as "ico_cash" to a text read from the app's string resources. The
 * constructor reads all eight strings once from the given context, and getIconFont then only
 * switches over these cached fields. The context itself is not kept after construction.
 */
package com.melrino.cashregister.home.data;

import android.content.Context;
import android.content.res.Resources;

import com.melrino.cashregister.R;

import org.apache.commons.lang3.StringUtils;

public class DictionaryFont {

    /**
     * Each field holds the resource text for the key of the same name; the switch in getIconFont
     * is the only place that ties keys to fields.
     */
    private String ico_cash; //	收银台
    private String ico_setting;//设置
    private String ico_goods;//商品
    private String ico_member;//	会员
    private String ico_statistics;//统计
    private String ico_stock;//库存
    private String ico_sales;//营销
    private String ico_suorder;//补货

    public DictionaryFont(Context context) {
        Resources mResource = context.getResources();
        ico_cash = mResource.getString(R.string.fontIcoCash);
        ico_setting = mResource.getString(R.string.fontIcoSetting);
        ico_goods = mResource.getString(R.string.fontIcoGoods);
        ico_member = mResource.getString(R.string.fontIcoVip);
        ico_statistics = mResource.getString(R.string.fontIcoStatistics);
        ico_stock = mResource.getString(R.string.fontIcoStock);
        ico_sales = mResource.getString(R.string.font_sales);
        ico_suorder = mResource.getString(R.string.font_suorder);
    }

    /**
     * Returns "" for null, empty or unknown keys. For a known key, e.g. "ico_member", it returns
     * the text of R.string.fontIcoVip, whose resource name differs from the key, as do those for
     * ico_sales and ico_suorder.
     */
    public String getIconFont(String icon) {
        if (StringUtils.isEmpty(icon)) {
            return "";
        } else {
            switch (icon) {
                case "ico_cash":
                    icon = ico_cash;
                    break;
                case "ico_setting":
                    icon = ico_setting;
                    break;
                case "ico_goods":
                    icon = ico_goods;
                    break;
                case "ico_member":
                    icon = ico_member;
                    break;
                case "ico_statistics":
                    icon = ico_statistics;
                    break;
                case "ico_stock":
                    icon = ico_stock;
                    break;
                case "ico_sales":
                    icon = ico_sales;
                    break;
                case "ico_suorder":
                    icon = ico_suorder;
                    break;
                default:
                    icon = "";
                    break;
            }

            return icon;
        }
    }
}
