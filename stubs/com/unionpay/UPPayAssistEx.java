// Stand-in for the UnionPay bank-card SDK (com.unionpay, outside bank SDK): no card is charged; the pay result is "fail" without order info, otherwise "cancel" (unpaid) unless a test's own call set another result.
package com.unionpay;

import android.app.Activity;
import android.text.TextUtils;

public final class UPPayAssistEx {
    private static String result = "cancel";

    private UPPayAssistEx() {
    }

    /** Set by a test's own call: the result the next pays give ("success", "fail", "cancel"). */
    public static void setResult(String value) {
        result = value;
    }

    /** Pays the order and gives the result as the SDK names it. */
    public static String startPay(Activity activity, String orderInfo) {
        // This returns the result at once; UnionPay's SDK opens its pay screen and hands the
        // result string back later, in the pay_result extra of onActivityResult.
        return TextUtils.isEmpty(orderInfo) ? "fail" : result;
    }
}
