/*
 * A grab result is built in one of three ways: from a grab answer, from a passenger-cancel push,
 * or bare by the list view model. The result code starts as OTHER, so a result that never gets a
 * code counts neither as a win nor as a known failure. The ensure methods fill an empty message
 * with a fixed string resource and return the same object, so they can be chained after a parse
 * method.
 */
package com.didi.sdk.business.core.orderselector.model;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppContext;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.peltelin.driver.R;

/** The outcome of a grab in the order selector: the order, the result and the tip shown for it. */
public class SelectableOrderGrabResult {
    public String oid;
    /**
     * Stays OTHER until a parse method sets it; InstantOrderListFragment treats anything but
     * SUCCESS as a lost grab.
     */
    public StriveOrderResultCode resultCode = StriveOrderResultCode.OTHER;
    /** The tip shown to the driver. */
    public String msg;

    /** What the server says when it does not allow the grab. */
    public static class Data {
        public String msg;
    }

    public StriveOrderResultCode getStriveOrderResultCode() {
        return resultCode;
    }

    public static SelectableOrderGrabResult parseFrom(BroadOrderStriveResult result) {
        SelectableOrderGrabResult r = new SelectableOrderGrabResult();
        r.oid = result.oid;
        // The code comes from the answer's own getter, whatever that getter derives it from.
        r.resultCode = result.getStriveOrderResultCode();
        r.msg = result.msg;
        return r;
    }

    /** The passenger cancelled the order (push). */
    public static SelectableOrderGrabResult parseFromPsgCancelledPush(BroadOrderResultCancelled result) {
        SelectableOrderGrabResult r = new SelectableOrderGrabResult();
        r.oid = result.oid;
        // A cancel push always maps to ORDER_CANCEL, whatever the push itself carries.
        r.resultCode = StriveOrderResultCode.ORDER_CANCEL;
        r.msg = result.msg;
        return r;
    }

    /** Without a tip, the passenger-cancelled one. */
    public SelectableOrderGrabResult ensureTipsInfoNoEmptyForPsgCancel() {
        return withDefaultTip(R.string.hh_broadorder_cancelled);
    }

    /** Without a tip, the another-driver-got-it one. */
    public SelectableOrderGrabResult ensureTipsInfoNoEmptyForOrderStriven() {
        return withDefaultTip(R.string.hh_broadorder_strived);
    }

    private SelectableOrderGrabResult withDefaultTip(int res) {
        // Only a null or zero-length message is replaced; any text from the server, even plain
        // spaces, is kept.
        if (TextUtils.isEmpty(msg)) {
            msg = AppContext.getInstance().getAppContext().getString(res);
        }
        return this;
    }
}
