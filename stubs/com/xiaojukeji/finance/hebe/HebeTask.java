// Stand-in for the instalment (month-pay) SDK's pay task (com.xiaojukeji.finance.hebe, outside finance SDK): no money moves; an order without id or amount fails, otherwise it answers unpaid (onCancel) unless a test's own call set paid.
package com.xiaojukeji.finance.hebe;

import android.app.Activity;
import android.text.TextUtils;

public final class HebeTask {
    private static final HebeTask INSTANCE = new HebeTask();
    private boolean paid;

    public static HebeTask getInstance() {
        return INSTANCE;
    }

    /** Set by a test's own call: the next pays succeed. */
    public void setPaid(boolean value) {
        paid = value;
    }

    public void pay(Activity activity, HebePayKfParams params, IHebeCallBack.PayCallBack callBack) {
        if (TextUtils.isEmpty(params.orderId) || params.actualAmount <= 0) {
            callBack.onFail("invalid order");
        } else if (paid) {
            callBack.onSuccess();
        } else {
            callBack.onCancel();
        }
    }
}
