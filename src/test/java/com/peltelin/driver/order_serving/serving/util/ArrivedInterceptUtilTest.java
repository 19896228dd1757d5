/*
 * Robolectric tests drive ArrivedInterceptUtil.showPickupCommonDialog with an intercept parsed by
 * Gson from fixed JSON, after placing a current order in the OrderCache singleton. In pick-up
 * status, the first step's dialog must appear, and clicking its button must bring up a dialog for
 * the second step. In arrived status, nothing is shown and the call returns false. Dialogs are
 * taken from ShadowDialog.getLatestDialog, and their texts are found by a recursive search of the
 * window's view tree.
 */
package com.peltelin.driver.order_serving.serving.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.view.BaseRawActivity;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The arrival intercept the server sends is shown while the driver goes to pick up, step after step. */
@RunWith(RobolectricTestRunner.class)
public class ArrivedInterceptUtilTest {

    /**
     * The intercept starts at step 0 and only its first step has a button; that button's
     * scheme_type 19 is what the first test expects to advance to the second step.
     */
    private static final String INTERCEPT = "{\"current_step\":0,\"steps\":["
            + "{\"title\":\"Too far from the pick-up point\",\"buttons\":[{\"text\":\"Next\",\"type\":1,\"scheme_type\":19}]},"
            + "{\"title\":\"Call the passenger first\"}]}";

    @After
    public void tearDown() {
        // The current order lives in a process-wide singleton, so leaving it set would carry one
        // test's order status into the next test.
        OrderCache.getInstance().setCurrentOrder(null);
    }

    /**
     * Puts a fresh order with a fixed id and the given status into the cache; the two tests differ
     * only in this status.
     */
    private static void currentOrder(int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-1";
        order.mStatus = status;
        OrderCache.getInstance().setCurrentOrder(order);
    }

    @Test
    public void interceptIsShownAndItsNextStepFollowsTheButton() {
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        currentOrder(NOrderInfo.STATUS_PICK_UP);
        InterceptModel model = new Gson().fromJson(INTERCEPT, InterceptModel.class);

        assertTrue(ArrivedInterceptUtil.showPickupCommonDialog(model));
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(findText(first.getWindow().getDecorView(), "Too far from the pick-up point"));

        // Clicking the "Next" text view itself triggers the button, and the latest dialog after
        // the click must be the one for the second step.
        findText(first.getWindow().getDecorView(), "Next").performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotNull("code 19 shows the next step", findText(second.getWindow().getDecorView(), "Call the passenger first"));
    }

    @Test
    public void noInterceptOnceArrived() {
        Robolectric.buildActivity(BaseRawActivity.class).setup();
        currentOrder(NOrderInfo.STATUS_ARRIVED);
        assertFalse(ArrivedInterceptUtil.showPickupCommonDialog(new Gson().fromJson(INTERCEPT, InterceptModel.class)));
        // Null here means no dialog was created at all during this test, not just a different one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first TextView
     * whose text equals the string exactly, or null. contentEquals compares against any
     * CharSequence, so styled text still matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
