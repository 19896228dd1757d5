/*
 * Drives the agreement guide screen under Robolectric. Simulated taps on its two link views must
 * start the agreement page with a link type and the language from the screen's own intent. The
 * grant button must then record consent in a static flag and a stored confirm time, and set
 * RESULT_OK. A second test pauses and resumes the action liveness screen and checks that resuming
 * sets its pendingStart flag again.
 */
package com.evvemex.csg.lv5.sdk.detect.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.detect.action.ActionLivenessActivity;
import com.megvii.liveness.AgreementPrefs;
import com.megvii.liveness.LivenessUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide page: its links open the agreement page by type, its button grants the agreement. */
@RunWith(RobolectricTestRunner.class)
public class GrantActivityTest {
    /**
     * Sends a full down-then-up touch at (1,1) with one timestamp instead of calling performClick,
     * so the view's own touch handling decides what the tap hits.
     */
    private static void tap(TextView v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void linksOpenTheAgreementsAndTheButtonGrants() {
        GrantActivity a = Robolectric.buildActivity(GrantActivity.class,
                new Intent().putExtra("language", "en")).setup().get();
        // The first link must start a screen with link_type 1; the -1 default makes a missing
        // extra fail the check rather than pass as 0.
        tap(a.agreementLinkView);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("link_type", -1));
        assertEquals("en", opened.getStringExtra("language"));
        // Feeds the captured intent to a real UserAgreementActivity, so link_type 1 together with
        // language "en" must produce the English title.
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, opened).setup().get();
        assertEquals("User Agreement",
                ((TextView) page.findViewById(R.id.tv_face_liveness_agreement_title)).getText().toString());
        // Each getNextStartedActivity call consumes one started intent, so this one reads only
        // what the second tap started.
        tap(a.agreementText);
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("link_type", -1));

        // One click must do three things: set the static AgreementPrefs.agreed, store a confirm
        // time above the 0L default, and set the result code to OK.
        a.findViewById(R.id.btn_face_liveness_grant).performClick();
        assertTrue(AgreementPrefs.agreed);
        assertTrue((Long) LivenessUtils.getPreference(a, "face_liveness_confirm_time", 0L) > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void actionScreenStartsItsActionsOnResume() {
        org.robolectric.android.controller.ActivityController<ActionLivenessActivity> c =
                Robolectric.buildActivity(ActionLivenessActivity.class).setup();
        ActionLivenessActivity a = c.get();
        // Cleared by hand so the assertion passes only if the pause and resume below set the flag
        // again.
        a.pendingStart = false;
        c.pause().resume();
        // Runs whatever onResume posted to the main looper before the flag is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.pendingStart); // asked to start; it waits for the camera's surface
    }
}
