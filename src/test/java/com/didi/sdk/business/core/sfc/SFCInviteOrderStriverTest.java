/*
 * Checks how the invite striver turns a grab response into a callback and a result code. The test
 * sets the striver's order, serving flag and listener directly, then feeds raw JSON to its
 * response callback and records each callback's name. It also calls the static parser on its own
 * for errno values that don't reach a listener here, and for a body that isn't JSON.
 */
package com.didi.sdk.business.core.sfc;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.business.api.StrivingOrderStore;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.core.sfc.home.model.SFCInviteOrderStriveResult;
import com.didi.sdk.business.core.sfc.home.util.invite.SFCInviteOrder;
import com.didi.sdk.business.core.sfc.home.util.invite.SFCInviteOrderStriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The invite striver reads errno as the grab's outcome and names the order when the answer does not. */
@RunWith(RobolectricTestRunner.class)
public class SFCInviteOrderStriverTest {

    @Test
    public void successFallsBackToTheOrdersIdAndOtherErrnosMapToCodes() {
        SFCInviteOrderStriver striver = new SFCInviteOrderStriver();
        SFCInviteOrder order = new SFCInviteOrder();
        order.oid = "o7";
        List<String> got = new ArrayList<>();
        // The order, serving flag and listener are set directly rather than through a grab
        // request, so only the response handling runs.
        striver.order = order;
        striver.serving = true;
        striver.callback = new SFCInviteOrderStriver.StriveListener() {
            public void onSuccess(SFCInviteOrderStriveResult r) { got.add("ok " + r.getOrderID()); }
            public void onStrived(SFCInviteOrderStriveResult r) { got.add("strived"); }
            public void onOrderCancel(SFCInviteOrderStriveResult r) { got.add("cancel"); }
            public void onOther(SFCInviteOrderStriveResult r) { got.add("other"); }
        };
        // Errno 15005 reaches onOrderCancel, recorded as cancel.
        striver.responseCallback.onReceiveResponse("t", "{\"errno\":15005}");
        // Errno 0 with no order id in the body reaches onSuccess, and the result falls back to the
        // set order's id o7.
        striver.responseCallback.onReceiveResponse("t", "{\"errno\":0}");
        assertEquals("[cancel, ok o7]", got.toString());
        // A success also records o7 in StrivingOrderStore as the strived order.
        assertEquals("o7", StrivingOrderStore.getInstance().getStrivedOrderId());
        assertEquals(StriveOrderResultCode.STRIVED_ORDER, SFCInviteOrderStriver.parseStriveResponse("{\"errno\":15004}").resultCode);
        // A body that can't be parsed yields OTHER rather than an exception.
        assertEquals(StriveOrderResultCode.OTHER, SFCInviteOrderStriver.parseStriveResponse("not json").resultCode);
    }
}
