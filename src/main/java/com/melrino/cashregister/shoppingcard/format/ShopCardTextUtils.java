/*
 * Two static helpers for card input: one groups text for display, the other focuses an input at
 * its end.
 */
package com.melrino.cashregister.shoppingcard.format;

import android.app.Activity;
import android.widget.EditText;

import com.melrino.cashregister.util.SoftInputHelper;

import org.apache.commons.lang3.StringUtils;

public class ShopCardTextUtils {


    //每4个字符后插入一个不换行空格
    public static String formatGroups(String str) {
        return StringUtils.isEmpty(str) ? "" : str.replaceAll("(.{4})", "$1\u00A0");
    }

    //输入框获取焦点并将光标移到末尾
    public static void focusToEnd(Activity activity, EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        SoftInputHelper.disableSoftInput(editText, activity);
    }

}
