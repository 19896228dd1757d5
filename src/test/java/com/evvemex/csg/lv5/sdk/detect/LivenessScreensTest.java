package com.evvemex.csg.lv5.sdk.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvemex.csg.lv5.lib.jni.FlashEngine;
import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.detect.actionflash.ActionFlashLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.color.CircleFlashLivenessActivity;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.megvii.liveness.ActionLivenessFlow;
import com.megvii.liveness.ActionLivenessManager;
import com.megvii.liveness.FaceLivenessManager;
import com.megvii.liveness.LivenessCoordinator;
import com.megvii.liveness.LogUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The liveness screens come up with their views; without a licence their detection ends at once. */
@RunWith(RobolectricTestRunner.class)
public class LivenessScreensTest {
    @Test
    public void circleScreenShowsItsCoverAndRefusesToDetectWithoutLicence() {
        CircleFlashLivenessActivity a = Robolectric.buildActivity(CircleFlashLivenessActivity.class).setup().get();
        assertNotNull(a.loadingCoverView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.liveness_layout_cameraView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detect_close).getVisibility());
        assertEquals(a, FaceLivenessManager.Holder.INSTANCE.detectCallback);

        FaceLivenessManager.Holder.INSTANCE.license = null; // the licence server refused
        FaceLivenessManager.Holder.INSTANCE.detector.activity = a;
        LivenessCoordinator.Holder.INSTANCE.startPreview(null);
        assertTrue(LogUtil2.lastEvent, LogUtil2.lastEvent.startsWith("fail_detect"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void distanceScreenShowsItsEggAndTips() {
        DistanceFlashFaceLivenessDetectActivity a =
                Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.eggView.getVisibility());
        assertNotNull(a.findViewById(R.id.tv_status_tips));
        assertEquals(a, FaceLivenessManager.Holder.INSTANCE.detectCallback);
    }

    @Test
    public void distanceScreenShowsTheTooBrightHintOfATooBrightFrame() {
        DistanceFlashFaceLivenessDetectActivity a =
                Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class).setup().get();
        a.onQualityResult(FlashEngine.QUALITY_TOO_BRIGHT);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.liveness_too_bright_text),
                ((TextView) a.findViewById(R.id.tv_status_tips)).getText().toString());
    }

    @Test
    public void actionScreenShowsItsTipsAndRefusesToDetectWithoutLicence() {
        ActionFlashLivenessActivity a = Robolectric.buildActivity(ActionFlashLivenessActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.step_view));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_detect_close).getVisibility());
        assertEquals(a, ActionLivenessManager.Holder.INSTANCE.detectCallback);

        FaceLivenessManager.Holder.INSTANCE.license = null;
        ActionLivenessManager.Holder.INSTANCE.detector.screen = a;
        ActionLivenessFlow.Coordinator.INSTANCE.startPreview(null);
        assertTrue(LogUtil2.lastEvent, LogUtil2.lastEvent.startsWith("fail_detect"));
        assertTrue(a.isFinishing());
    }
}
