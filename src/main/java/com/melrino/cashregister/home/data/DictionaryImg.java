/*
 * Maps a menu icon key to the Uri of an app drawable, with a default menu image as fallback. Every
 * Uri is built by UriUtils.cashierResUri when an instance is created, once per instance, so
 * getIconFont only picks an already built field. Null, empty and unknown keys all give the same
 * default Uri, so callers need no separate case for a missing key.
 */
package com.melrino.cashregister.home.data;

import android.net.Uri;

import com.melrino.cashregister.R;
import com.melrino.cashregister.util.UriUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Most fields share their name with the key that selects them and with their drawable; the
 * exceptions are ico_default (drawable btn_menu_defalut), ico_store (drawable ico_store_main),
 * ico_sugoods (drawable ico_supply) and ico_discount, which is chosen by the key ico_salesoffers.
 */
public class DictionaryImg {
    //默认
    private Uri ico_default = UriUtils.cashierResUri(R.drawable.btn_menu_defalut);
    //店铺管理
    private Uri ico_store = UriUtils.cashierResUri(R.drawable.ico_store_main);
    private Uri ico_role = UriUtils.cashierResUri(R.drawable.ico_role);
    private Uri ico_operator = UriUtils.cashierResUri(R.drawable.ico_operator);
    private Uri ico_print = UriUtils.cashierResUri(R.drawable.ico_print);
    private Uri ico_sync = UriUtils.cashierResUri(R.drawable.ico_sync);
    private Uri ico_check = UriUtils.cashierResUri(R.drawable.ico_check);
    //商品
    private Uri ico_goodscat = UriUtils.cashierResUri(R.drawable.ico_goodscat);
    private Uri ico_goodsinfo = UriUtils.cashierResUri(R.drawable.ico_goodsinfo);
    /**
     * ico_goodsinfo, ico_goodsinfo2 and ico_goodsinfo3 are three separate images chosen by three
     * separate keys, so the number must be part of the key.
     */
    private Uri ico_goodsinfo2 = UriUtils.cashierResUri(R.drawable.ico_goodsinfo2);
    private Uri ico_goodsinfo3 = UriUtils.cashierResUri(R.drawable.ico_goodsinfo3);
    //用户
    private Uri ico_memlevel = UriUtils.cashierResUri(R.drawable.ico_memlevel);
    private Uri ico_meminfo = UriUtils.cashierResUri(R.drawable.ico_meminfo);

    //收银台
    private Uri ico_pay = UriUtils.cashierResUri(R.drawable.ico_pay);
    private Uri ico_fresh = UriUtils.cashierResUri(R.drawable.ico_fresh);
    private Uri ico_refund = UriUtils.cashierResUri(R.drawable.ico_refund);
    private Uri ico_shoppingcard = UriUtils.cashierResUri(R.drawable.ico_shoppingcard);
    private Uri ico_microorder = UriUtils.cashierResUri(R.drawable.ico_microorder);

    private Uri ico_query = UriUtils.cashierResUri(R.drawable.ico_query);
    private Uri ico_income = UriUtils.cashierResUri(R.drawable.ico_income);
    private Uri ico_adjust = UriUtils.cashierResUri(R.drawable.ico_adjust);
    //会员体系
    private Uri ico_member = UriUtils.cashierResUri(R.drawable.ico_member);
    //营销
    private Uri ico_sale = UriUtils.cashierResUri(R.drawable.ico_sale);
    private Uri ico_detail = UriUtils.cashierResUri(R.drawable.ico_detail);
    /**
     * Has no key of its own name: "ico_salesoffers" returns this image, while the key
     * "ico_discount" falls to the default image.
     */
    private Uri ico_discount = UriUtils.cashierResUri(R.drawable.ico_discount);

    private Uri ico_supplier = UriUtils.cashierResUri(R.drawable.ico_supplier);//供应商
    /**
     * Selected by the key "ico_sugoods" although its drawable is ico_supply.
     */
    private Uri ico_sugoods = UriUtils.cashierResUri(R.drawable.ico_supply);
    /**
     * 获取小图标
     */

    public Uri getIconFont(String icon) {
        // isEmpty covers both null and "", which also keeps null out of the string switch, where
        // it would throw.
        if (StringUtils.isEmpty(icon)) {
            return ico_default;
        } else {
            Uri uri;
            // Exact, case-sensitive matching: "ico_pay" returns the pay image, but "ICO_PAY" or
            // the key with surrounding spaces gets ico_default.
            switch (icon) {
                case "ico_store":
                    uri = ico_store;
                    break;
                case "ico_role":
                    uri = ico_role;
                    break;
                case "ico_operator":
                    uri = ico_operator;
                    break;
                case "ico_print":
                    uri = ico_print;
                    break;
                case "ico_sync":
                    uri = ico_sync;
                    break;
                case "ico_check":
                    uri = ico_check;
                    break;
                case "ico_goodscat":
                    uri = ico_goodscat;
                    break;
                case "ico_goodsinfo":
                    uri = ico_goodsinfo;
                    break;
                case "ico_goodsinfo2":
                    uri = ico_goodsinfo2;
                    break;
                case "ico_goodsinfo3":
                    uri = ico_goodsinfo3;
                    break;
                case "ico_memlevel":
                    uri = ico_memlevel;
                    break;
                case "ico_meminfo":
                    uri = ico_meminfo;
                    break;
                case "ico_pay":
                    uri = ico_pay;
                    break;
                case "ico_fresh":
                    uri = ico_fresh;
                    break;
                case "ico_refund":
                    uri = ico_refund;
                    break;
                case "ico_shoppingcard":
                    uri = ico_shoppingcard;
                    break;
                case "ico_microorder":
                    uri = ico_microorder;
                    break;
                case "ico_sale":
                    uri = ico_sale;
                    break;
                case "ico_detail":
                    uri = ico_detail;
                    break;
                case "ico_member":
                    uri = ico_member;
                    break;
                case "ico_query":
                    uri = ico_query;
                    break;
                case "ico_income":
                    uri = ico_income;
                    break;
                case "ico_adjust":
                    uri = ico_adjust;
                    break;
                case "ico_salesoffers":
                    uri = ico_discount;
                    break;
                case "ico_supplier":
                    uri = ico_supplier;
                    break;
                case "ico_sugoods":
                    uri = ico_sugoods;
                    break;
                // Any key not listed, for example "ico_cash", which only DictionaryFont knows,
                // gets the default image rather than null.
                default:
                    uri = ico_default;
                    break;
            }

            return uri;
        }
    }
}
