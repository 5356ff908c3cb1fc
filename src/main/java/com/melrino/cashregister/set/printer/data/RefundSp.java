/*
 * Keeps refund-slip print settings in the REFUND_PRINTER_SP preferences file and copies them into
 * the static fields of RefundPrinterIs, the in-memory copy that other code reads. saveRefund
 * stores only the on/off flag and the copy count. saveRefundPrinter stores the titles, footers and
 * section flags, then calls getRefundPrinterSett, which reloads all of these with fixed defaults.
 * Each save calls apply() and then reads the same file, so the static fields hold the new values
 * when the method returns, while the disk write finishes later.
 */
package com.melrino.cashregister.set.printer.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrino.cashregister.login.api.LoginSession;

import static com.melrino.cashregister.set.printer.data.PrintConstants.*;

/**
 * 退款打印
 */

public class RefundSp {
    /**
     * 设置退款数据
     */
    public static void saveRefund(Context context, int numbers, boolean isPrint) {
        // Stores the copy count and the on/off flag for refund slips; numbers is written as given,
        // with no check against zero or negative values.
        SharedPreferences sharedPreferences = context.getSharedPreferences(REFUND_PRINTER_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences.edit();
        edit1.putInt(PRINT_REFUND_NUMBERS, numbers);
        edit1.putBoolean(PRINT_REFUND_IS, isPrint);
        edit1.apply();

        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // this read-back already returns the values just put and the defaults true and 1 are not
        // reached here.
        RefundPrinterIs.isRefundPrinter = sharedPreferences.getBoolean(PRINT_REFUND_IS, true);
        RefundPrinterIs.refundPrinterNumbers = sharedPreferences.getInt(PRINT_REFUND_NUMBERS, 1);
    }

    /**
     * 获取退款打印机设置
     */
    public static void getRefundPrinterSett(Context context) {
        // Defaults for an empty file: first title, order time, member number, document number,
        // operator, goods detail, both refund lines and barcode are on; the second title and both
        // footers are off.
        SharedPreferences refundPrinter = context.getSharedPreferences(REFUND_PRINTER_SP, Context.MODE_PRIVATE);

        RefundPrinterIs.isHeadTitle = refundPrinter.getBoolean(PRINT_TITLE_ONE, true);
        RefundPrinterIs.isHeadTitleTwo = refundPrinter.getBoolean(PRINT_TITLE_TWO, false);
        RefundPrinterIs.isOrderTime = refundPrinter.getBoolean(PRINT_ORDER_TIEM, true);
        RefundPrinterIs.isMemberNo = refundPrinter.getBoolean(PRINT_MEMBER_NO, true);
        RefundPrinterIs.isDocumentNo = refundPrinter.getBoolean(PRINT_ORDER_NO, true);
        RefundPrinterIs.isOperator = refundPrinter.getBoolean(PRINT_OPERATOR, true);
        RefundPrinterIs.isGoodesDetail = refundPrinter.getBoolean(PRINT_GOODS_DETAIL, true);
        RefundPrinterIs.isRefundCash = refundPrinter.getBoolean(PRINT_REFUND_CASH, true);
        RefundPrinterIs.isRefundMoney = refundPrinter.getBoolean(PRINT_REFUND_MONEY, true);
        RefundPrinterIs.isPrintCode = refundPrinter.getBoolean(PRINT_CODE, true);
        RefundPrinterIs.isFooterOne = refundPrinter.getBoolean(PRINT_FOOTER_ONE, false);
        RefundPrinterIs.isFooterTwo = refundPrinter.getBoolean(PRINT_FOOTER_TWO, false);

        // The default is read from LoginSession.storeName on each call, so an unsaved title follows
        // the current shop name.
        RefundPrinterIs.headTitleValue = refundPrinter.getString(PRINT_TITLE_ONE_VALUE, LoginSession.storeName); //标题一
        // A stored string is never null, because putString with null removes the key, so with
        // empty-string defaults these three fields are never null after this method.
        RefundPrinterIs.headTitleTwoValue = refundPrinter.getString(PRINT_TITLE_TWO_VALUE,""); //次标题
        RefundPrinterIs.footerOnevalue = refundPrinter.getString(PRINT_FOOTER_ONE_VALUE, ""); //脚注1
        RefundPrinterIs.footerTwoValue = refundPrinter.getString(PRINT_FOOTER_TWO_VALUE, ""); //脚注2

        // Reading the flag and count here as well means one call to this method also restores what
        // saveRefund wrote.
        RefundPrinterIs.isRefundPrinter = refundPrinter.getBoolean(PRINT_REFUND_IS, true);//退货单是否打印
        RefundPrinterIs.refundPrinterNumbers = refundPrinter.getInt(PRINT_REFUND_NUMBERS, 1);//退货单打印份数
    }


    /**
     * 保存退款打印机设置
     */
    public static void saveRefundPrinter(Context context, RefundPrinterAttributes attributes, String headTitle, String headTitleTwo, String footerOne, String footerTwo) {
        // attributes must be non-null, since every flag is read through its getter; all keys go
        // into one edit and are applied together.
        SharedPreferences sp = context.getSharedPreferences(REFUND_PRINTER_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        // A null string removes its key, so the next load falls back to the default: the store
        // name for the first title, an empty string for the others.
        edit.putString(PRINT_TITLE_ONE_VALUE, headTitle); //标题
        edit.putString(PRINT_TITLE_TWO_VALUE, headTitleTwo); //次标题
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

        // Reloading copies the saved values into RefundPrinterIs, so callers see the new layout
        // without a separate load call.
        getRefundPrinterSett(context);
    }


}
