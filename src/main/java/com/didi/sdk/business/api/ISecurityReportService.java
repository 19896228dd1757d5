/*
 * Contract of the security reporting service: set up once with SecurityInitParams, a TouchReporter
 * the screens feed touches and tagged events to, a token per nonce, and one report method per
 * order action, most taking a parameter string.
 */
package com.didi.sdk.business.api;

import android.view.MotionEvent;

/** Reports the driver's touches and order events to the security (anti-cheat) service, and gives its token. */
public interface ISecurityReportService {

    /** Takes the touches of the screens. */
    interface TouchReporter {
        void reportTouch(MotionEvent motionEvent);

        void reportEvent(String touchTag);

        void reset();
    }

    void init(SecurityInitParams params);

    TouchReporter getTouchReporter();

    String getSecurityToken(String nonceStr);

    void reportGrabOrder(String orderId);

    void reportGrabOrderJoin(String orderId);

    void reportSpeedOrder(String paramAfter);

    void reportStartCharge(String paramAfter);

    void reportStopCharge(String paramAfter);

    void reportRefuseOrder(String paramAfter);
}
