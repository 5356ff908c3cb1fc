/*
 * Maps a payment type code to the URI of its cashier icon, falling back to the cash icon for any
 * unlisted type.
 */
package com.melrino.cashregister.util;

import android.net.Uri;

import com.melrino.cashregister.R;

public class PayIconHelper {
    public static Uri iconFor(String payType) {
        Uri res = UriUtils.cashierResUri(R.drawable.ic_pay_cash_on);
        // A switch on a String throws NullPointerException for null, so callers must pass a
        // non-null type.
        switch (payType) {
            case "ALIPAY": {
                res = UriUtils.cashierResUri(R.drawable.ic_pay_ali_on);
                break;
            }
            case "WEIXIN": {
                res = UriUtils.cashierResUri(R.drawable.ic_pay_wechat_on);
                break;
            }
            case "SHOPPINGCARD": {
                res = UriUtils.cashierResUri(R.drawable.ico_card_shopping);
                break;
            }
            case "BANK_CARD": {
                res = UriUtils.cashierResUri(R.drawable.ic_pay_union_on);
                break;
            }
            case "M_CARD": {
                res = UriUtils.cashierResUri(R.drawable.btn_membership_card_able);
                break;
            }
            // The explicit CASH case gives the same icon as the default set above.
            case "CASH": {
                res = UriUtils.cashierResUri(R.drawable.ic_pay_cash_on);
                break;
            }
        }
        return res;
    }
}
