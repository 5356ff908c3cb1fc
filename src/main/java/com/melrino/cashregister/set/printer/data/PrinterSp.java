/*
 * Stores cashier print settings in the CASHIER_PRINTER_SP preferences file and mirrors them into
 * the PrinterCashierIs statics. saveCashierPrinter writes four texts and thirteen section flags,
 * then calls getCashierPrinterSett so the statics match what was saved. getCashierPrinterSett
 * reads every setting with its default. saveCashierIsPrinter writes only the print switch and copy
 * count, then refreshes just those two statics. Printing code that reads PrinterCashierIs sees
 * defaults-free values only after getCashierPrinterSett has run at least once.
 */
package com.melrino.cashregister.set.printer.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrino.cashregister.login.api.LoginSession;

public class PrinterSp {

    public static void saveCashierPrinter(Context context,PrinterAttribute printerAttribute,String headTitle,
                                          String headTitleTwo,String footerOne,String footerTwo){
        // With MODE_PRIVATE, only this app can read the file. Every method here opens the same
        // file, so they share one store.
        SharedPreferences sp = context.getSharedPreferences(PrintConstants.CASHIER_PRINTER_SP,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // On Android, putString with a null value removes the key. A null headTitle is therefore
        // read back as LoginSession.storeName, and the other three texts are read back as "".
        editor.putString(PrintConstants.PRINT_TITLE_ONE_VALUE,headTitle);
        editor.putString(PrintConstants.PRINT_TITLE_TWO_VALUE,headTitleTwo);
        editor.putString(PrintConstants.PRINT_FOOTER_ONE_VALUE,footerOne);
        editor.putString(PrintConstants.PRINT_FOOTER_TWO_VALUE,footerTwo);

        // printerAttribute must be non-null, because the first getter call would otherwise throw
        // before anything is applied.
        editor.putBoolean(PrintConstants.PRINT_TITLE_ONE,printerAttribute.isHeadTitle());
        editor.putBoolean(PrintConstants.PRINT_TITLE_TWO,printerAttribute.isHeadTitleTwo());
        editor.putBoolean(PrintConstants.PRINT_ORDER_TIEM,printerAttribute.isOrderTime());
        editor.putBoolean(PrintConstants.PRINT_MEMBER_NO,printerAttribute.isMemberNo());
        editor.putBoolean(PrintConstants.PRINT_ORDER_NO,printerAttribute.isDocumentNo());
        editor.putBoolean(PrintConstants.PRINT_OPERATOR,printerAttribute.isOperator());
        editor.putBoolean(PrintConstants.PRINT_GOODS_DETAIL,printerAttribute.isGoodesDetail());
        editor.putBoolean(PrintConstants.PRINT_MONEY_DETAIL,printerAttribute.isMoneyDetail());
        editor.putBoolean(PrintConstants.PRINT_PAY_DETAIL,printerAttribute.isPayDetail());
        editor.putBoolean(PrintConstants.PRINT_PAY_OTHER,printerAttribute.isPayOther());
        editor.putBoolean(PrintConstants.PRINT_CODE,printerAttribute.isPrintCode());
        editor.putBoolean(PrintConstants.PRINT_FOOTER_ONE,printerAttribute.isFooterOne());
        editor.putBoolean(PrintConstants.PRINT_FOOTER_TWO,printerAttribute.isFooterTwo());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // That is why the reload below already sees the new values.
        editor.apply();

        // This reload refreshes every PrinterCashierIs field, including the switch and copy count
        // this method does not write.
        getCashierPrinterSett(context);
    }



    public static void getCashierPrinterSett(Context context){
        SharedPreferences sp = context.getSharedPreferences(PrintConstants.CASHIER_PRINTER_SP,Context.MODE_PRIVATE);
        // Unsaved flags default to true, except title two and both footers, which default to
        // false.
        PrinterCashierIs.isHeadTitle = sp.getBoolean(PrintConstants.PRINT_TITLE_ONE,true);
        PrinterCashierIs.isHeadTitleTwo = sp.getBoolean(PrintConstants.PRINT_TITLE_TWO,false);
        PrinterCashierIs.isOrderTime = sp.getBoolean(PrintConstants.PRINT_ORDER_TIEM,true);
        PrinterCashierIs.isMemberNo = sp.getBoolean(PrintConstants.PRINT_MEMBER_NO,true);
        PrinterCashierIs.isDocumentNo = sp.getBoolean(PrintConstants.PRINT_ORDER_NO,true);
        PrinterCashierIs.isOperator = sp.getBoolean(PrintConstants.PRINT_OPERATOR,true);
        PrinterCashierIs.isGoodesDetail = sp.getBoolean(PrintConstants.PRINT_GOODS_DETAIL,true);
        PrinterCashierIs.isMoneyDetail = sp.getBoolean(PrintConstants.PRINT_MONEY_DETAIL,true);
        PrinterCashierIs.isPayDetail = sp.getBoolean(PrintConstants.PRINT_PAY_DETAIL,true);
        PrinterCashierIs.isPayOther = sp.getBoolean(PrintConstants.PRINT_PAY_OTHER,true);
        PrinterCashierIs.isPrintCode = sp.getBoolean(PrintConstants.PRINT_CODE,true);
        PrinterCashierIs.isFooterOne = sp.getBoolean(PrintConstants.PRINT_FOOTER_ONE,false);
        PrinterCashierIs.isFooterTwo = sp.getBoolean(PrintConstants.PRINT_FOOTER_TWO,false);

        // Title one text falls back to LoginSession.storeName; the other three texts fall back
        // to "".
        PrinterCashierIs.headTitleValue = sp.getString(PrintConstants.PRINT_TITLE_ONE_VALUE, LoginSession.storeName);
        PrinterCashierIs.headTitleTwoValue = sp.getString(PrintConstants.PRINT_TITLE_TWO_VALUE, "");
        PrinterCashierIs.footerOnevalue = sp.getString(PrintConstants.PRINT_FOOTER_ONE_VALUE, "");
        PrinterCashierIs.footerTwoValue = sp.getString(PrintConstants.PRINT_FOOTER_TWO_VALUE, "");

        // On a fresh install, receipts are enabled with one copy.
        PrinterCashierIs.isCashierPrinter =  sp.getBoolean(PrintConstants.PRINT_CASHIER_IS,true);
        PrinterCashierIs.cashierPrinterNumbers = sp.getInt(PrintConstants.PRINT_CASHIER_NUMBERS,1);
    }



    /**
     * printerNumber is stored as given, with no range check, so 0 or a negative count is kept.
     */
    public static void saveCashierIsPrinter(Context context, int printerNumber, boolean isPrinter){
        SharedPreferences sp = context.getSharedPreferences(PrintConstants.CASHIER_PRINTER_SP,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(PrintConstants.PRINT_CASHIER_NUMBERS,printerNumber);
        editor.putBoolean(PrintConstants.PRINT_CASHIER_IS,isPrinter);
        editor.apply();
        // Reading back right after apply returns the values just put, so the statics end up equal
        // to the parameters. Only these two statics change here.
        PrinterCashierIs.isCashierPrinter =  sp.getBoolean(PrintConstants.PRINT_CASHIER_IS,true);
        PrinterCashierIs.cashierPrinterNumbers = sp.getInt(PrintConstants.PRINT_CASHIER_NUMBERS,1);
    }
}
