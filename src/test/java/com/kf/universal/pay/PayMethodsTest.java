/*
 * Exercises two pay methods through their callbacks. Every callback and result is appended as a
 * short tag to one event list, and each test checks the whole sequence. The instalment method is
 * paid three times around a switch of HebeTask to paid. The bank-card method starts a transparent
 * screen whose creation consumes the preset UPPayAssistEx result. Both SDK singletons are static,
 * so tearDown resets them after every test.
 */
package com.kf.universal.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod;
import com.kf.universal.pay.sdk.method.unionpay.UnionPayTransparentActivity;
import com.unionpay.UPPayAssistEx;
import com.xiaojukeji.finance.hebe.HebeTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The instalment and bank-card pay methods against their SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayMethodsTest {
    /**
     * Callback tags in arrival order, e.g. "error1" for onError with code 1 or "result0" for a
     * result with code 0.
     */
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        // Restores the static SDK state (unpaid, cancel) so the next test starts from the same
        // point.
        HebeTask.getInstance().setPaid(false);
        UPPayAssistEx.setResult("cancel");
    }

    /**
     * Hooks both the callback and the result listener, so the list interleaves the two in the
     * order they fire.
     */
    private void listen(PayMethod method) {
        method.setCallBack(new PayMethod.CallBack() {
            public void onComplete() { events.add("complete"); }
            public void onFinish() { events.add("finish"); }
            public void onError(int code, String msg) { events.add("error" + code); }
        });
        method.setResultListener(r -> events.add("result" + r.code));
    }

    /**
     * Builds a PrepayInfo carrying only month-pay parameters, which is all MonthPayMethod reads in
     * these tests.
     */
    private static PrepayInfo monthPay(String orderId, long amount) {
        PrepayInfo info = new PrepayInfo();
        info.monthPayParams = new PrepayInfo.MonthPayParams();
        info.monthPayParams.orderId = orderId;
        info.monthPayParams.actualAmount = amount;
        return info;
    }

    @Test
    public void monthPayIsUnpaidUntilTheSdkPaysAndFailsWithoutAmount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MonthPayMethod method = new MonthPayMethod(activity);
        listen(method);

        // Expected trace: this unpaid 1200 payment gives result2, the zero-amount one gives
        // result1, and after the SDK is marked paid the last payment gives finish, complete and
        // result0.
        method.pay(monthPay("o-1", 1200));
        method.pay(monthPay("o-1", 0));
        // Lets anything the first two payments posted run before the SDK state changes.
        shadowOf(Looper.getMainLooper()).idle();
        HebeTask.getInstance().setPaid(true);
        method.pay(monthPay("o-1", 1200));

        assertEquals(List.of("result2", "result1", "finish", "complete", "result0"), events);
    }

    @Test
    public void unionPayRunsItsScreenAndMapsTheBankResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionPayMethod<PrepayInfo> method = new UnionPayMethod<>(activity);
        listen(method);
        PrepayInfo info = new PrepayInfo();
        info.unionPayParams = new PrepayInfo.UnionPayParams();
        info.unionPayParams.orderInfo = "tn-42";

        // Two rounds with the same order: "cancel" must map to onError code 1 and "success" to
        // onComplete.
        for (String result : new String[]{"cancel", "success"}) {
            UPPayAssistEx.setResult(result);
            method.pay(info);
            // Each pay must start an activity carrying the order info as the "orderInfo" extra.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("tn-42", started.getStringExtra("orderInfo"));
            // create() alone runs onCreate, which is enough here for the bank result to be taken
            // and mapped.
            Robolectric.buildActivity(UnionPayTransparentActivity.class, started).create();
        }

        assertEquals(List.of("error1", "complete"), events);
    }
}
