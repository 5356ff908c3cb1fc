/*
 * Keeps reprint settings in the SECOND_PRINT_SP preferences file and copies them into the static
 * fields of SecondOrderPrintIs. saveSecond writes the reprint on/off flag and copy count, and
 * saveSecondPrinter writes titles, footers and section flags taken from a RefundPrinterAttributes.
 * getSecondPrintSet reads all of these back with fixed defaults. Each save calls apply() and then
 * reads the same file, so the static fields reflect the new values on return, while the disk write
 * completes later.
 */
package com.melrino.cashregister.set.printer.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrino.cashregister.login.api.LoginSession;

import static com.melrino.cashregister.set.printer.data.PrintConstants.*;

/**
 * 二次补打内容
 */

public class SecondSp {
    public static void saveSecond(Context context, int numbers, boolean isPrint) {
        SharedPreferences secondPrintSp = context.getSharedPreferences(SECOND_PRINT_SP, Context.MODE_PRIVATE);
        // getSharedPreferences returns the same object for the same name within a process, so this
        // editor and secondPrintSp share one in-memory map.
        SharedPreferences.Editor edit = context.getSharedPreferences(SECOND_PRINT_SP, Context.MODE_PRIVATE).edit();

        edit.putInt(PRINT_SECOND_NUMBERS, numbers);
        edit.putBoolean(PRINT_SECOND, isPrint);
        edit.apply();

        // apply() updates memory at once, so this read-back returns the values just put; the
        // defaults true and 1 only matter when the file has no entry, which cannot happen right
        // after these puts.
        SecondOrderPrintIs.PRINT_SECOND = secondPrintSp.getBoolean(PRINT_SECOND, true);
        SecondOrderPrintIs.PRINT_SECOND_NUMBER = secondPrintSp.getInt(PRINT_SECOND_NUMBERS, 1);
    }

    /**
     * 是否重复打印等内容
     */
    public static void getSecondPrintSet(Context context) {
        SharedPreferences second = context.getSharedPreferences(SECOND_PRINT_SP, Context.MODE_PRIVATE);

        // Defaults for an empty file: the first title and most sections are on, while the second
        // title, both footers and the original document number start off.
        SecondOrderPrintIs.isHeadTitle = second.getBoolean(PRINT_TITLE_ONE, true);
        SecondOrderPrintIs.isHeadTitleTwo = second.getBoolean(PRINT_TITLE_TWO, false);
        SecondOrderPrintIs.isOrderTime = second.getBoolean(PRINT_ORDER_TIEM, true);
        SecondOrderPrintIs.isMemberNo = second.getBoolean(PRINT_MEMBER_NO, true);
        SecondOrderPrintIs.isDocumentNo = second.getBoolean(PRINT_ORDER_NO, true);
        SecondOrderPrintIs.isOperator = second.getBoolean(PRINT_OPERATOR, true);
        SecondOrderPrintIs.isGoodesDetail = second.getBoolean(PRINT_GOODS_DETAIL, true);
        SecondOrderPrintIs.isRefundCash = second.getBoolean(PRINT_REFUND_CASH, true);
        SecondOrderPrintIs.isRefundMoney = second.getBoolean(PRINT_REFUND_MONEY, true);
        SecondOrderPrintIs.isPrintCode = second.getBoolean(PRINT_CODE, true);
        SecondOrderPrintIs.isFooterOne = second.getBoolean(PRINT_FOOTER_ONE, false);
        SecondOrderPrintIs.isFooterTwo = second.getBoolean(PRINT_FOOTER_TWO, false);
        // Unlike the other document-number flags, the original-document number stays off until it
        // is saved as on.
        SecondOrderPrintIs.isOriginalNo = second.getBoolean(PRINT_ORIGINAL_ORDER_NO, false);

        // Until a title is saved, the first title defaults to the current LoginSession.storeName.
        SecondOrderPrintIs.headTitleValue = second.getString(PRINT_TITLE_ONE_VALUE, LoginSession.storeName); //标题一
        // Empty-string defaults, together with putString(null) removing a key, keep the second
        // title and both footers non-null after loading.
        SecondOrderPrintIs.headTitleTwoValue = second.getString(PRINT_TITLE_TWO_VALUE,""); //标题二内容
        SecondOrderPrintIs.footerOnevalue = second.getString(PRINT_FOOTER_ONE_VALUE, ""); //脚注1
        SecondOrderPrintIs.footerTwoValue = second.getString(PRINT_FOOTER_TWO_VALUE, ""); //脚注2

        // The flag and count share this file with the layout keys, so this single call also
        // restores what saveSecond stored.
        SecondOrderPrintIs.PRINT_SECOND = second.getBoolean(PRINT_SECOND, true); //补打单是否打印
        SecondOrderPrintIs.PRINT_SECOND_NUMBER = second.getInt(PRINT_SECOND_NUMBERS, 1); //补打单打印份数
    }

    /**
     * 保存二次补打内容
     */
    public static void saveSecondPrinter(Context context, RefundPrinterAttributes attributes, String headTitle, String headTitleTwo, String footerOne, String footerTwo) {
        // attributes must be non-null, because each flag below comes from one of its getters.
        SharedPreferences sp = context.getSharedPreferences(SECOND_PRINT_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // Passing null for any of these strings removes the key, so the next load uses the
        // default: the store name for title one, empty for the rest.
        edit.putString(PRINT_TITLE_ONE_VALUE, headTitle); //标题一
        edit.putString(PRINT_TITLE_TWO_VALUE,headTitleTwo); //标题二内容
        edit.putString(PRINT_FOOTER_ONE_VALUE, footerOne); //脚注1
        edit.putString(PRINT_FOOTER_TWO_VALUE, footerTwo); //脚注2


        edit.putBoolean(PRINT_TITLE_ONE, attributes.isHeadTitle());
        edit.putBoolean(PRINT_TITLE_TWO, attributes.isHeadTitleTwo());
        edit.putBoolean(PRINT_ORDER_TIEM, attributes.isOrderTime());
        edit.putBoolean(PRINT_MEMBER_NO, attributes.isMemberNo());
        edit.putBoolean(PRINT_ORDER_NO, attributes.isDocumentNo());
        edit.putBoolean(PRINT_OPERATOR, attributes.isOperator());
        edit.putBoolean(PRINT_GOODS_DETAIL, attributes.isGoodesDetail());
        edit.putBoolean(PRINT_REFUND_CASH, attributes.isRefundCash());
        edit.putBoolean(PRINT_REFUND_MONEY, attributes.isRefundMoney());
        edit.putBoolean(PRINT_CODE, attributes.isPrintCode());
        edit.putBoolean(PRINT_FOOTER_ONE, attributes.isFooterOne());
        edit.putBoolean(PRINT_FOOTER_TWO, attributes.isFooterTwo());
        edit.putBoolean(PRINT_ORIGINAL_ORDER_NO,attributes.isOriginalNo());

        edit.apply();

        // Reloading pushes the saved layout into SecondOrderPrintIs, so callers need no separate
        // load call.
        getSecondPrintSet(context);

    }
}
