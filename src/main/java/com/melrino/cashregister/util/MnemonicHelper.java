/*
 * Builds the code one char at a time. ASCII letters and digits are kept and upper-cased; every
 * other char is looked up in pinyin4j and adds the first letter of its first reading. Chars with
 * no reading, such as spaces or punctuation, add nothing.
 */
package com.melrino.cashregister.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * The mnemonic code of a name: the upper-case pinyin initial of each Chinese character, letters
 * and digits as they are, anything else left out. "鲜果店A1" gives "XGDA1".
 */
public class MnemonicHelper {

    public static String getMnemonic(String name) {
        if (name == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            // c < 128 keeps full-width and other non-ASCII letters out of this branch, so they go
            // through the pinyin lookup.
            if (Character.isLetterOrDigit(c) && c < 128) {
                sb.append(Character.toUpperCase(c));
                continue;
            }
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // The lookup gives null for a char that is not Chinese; for a char with several
                // readings, only the first in the array is used.
                if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                    sb.append(pinyin[0].charAt(0));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                DebugLog.error(e.getMessage());
            }
        }
        return sb.toString();
    }
}
