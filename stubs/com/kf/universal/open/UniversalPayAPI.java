// Stand-in for the universal pay SDK's cashier (com.kf.universal.open, outside billing SDK): the pay is not made; it answers unpaid (onCancel) unless a test's own call set paid, and a pay without a trade id never succeeds.
package com.kf.universal.open;

import android.app.Activity;
import android.text.TextUtils;

import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;

public final class UniversalPayAPI {
    private static boolean paid;
    private static UniversalPayParams lastParams;

    private UniversalPayAPI() {
    }

    /** Set by a test's own call: the next pays succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The parameters of the last pay asked for. */
    public static UniversalPayParams getLastParams() {
        return lastParams;
    }

    public static void startPayActivity(Activity activity, UniversalPayParams params, PayCallback callback) {
        lastParams = params;
        if (paid && !TextUtils.isEmpty(params.outTradeId)) {
            callback.onSuccess();
        } else {
            callback.onCancel();
        }
    }
}
