package com.megvii.lv5.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.liveness.DebugFlags;
import com.megvii.liveness.DetectGate;
import com.megvii.liveness.DetectStatus;
import com.megvii.lv5.sdk.bean.MegliveLocalFileInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The private mode opens the loading page with the caller's settings; the refused licence ends it with 1003. */
@RunWith(RobolectricTestRunner.class)
public class MegLivePrivateManagerTest {
    private final List<Integer> codes = new ArrayList<>();
    private final MegLiveDetectPrivateListener listener = new MegLiveDetectPrivateListener() {
        public void onLivenessLocalFileCallBack(MegliveLocalFileInfo info) { }
        public void onLivenessFileCallback(String path) { }
        public void onPreDetectFinish(int code, String message) { codes.add(code); }
        public void onDetectFinish(int code, String message, String info, byte[] data) { }
    };

    @After
    public void tearDown() {
        DebugFlags.enabled = false;
        DetectGate.busy = false;
        DetectStatus.setFinished(true);
    }

    @Test
    public void startOpensTheLoadingPageAndTheRefusedLicenceEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        MegLiveDetectPrivateConfig config = new MegLiveDetectPrivateConfig();
        config.biztoken = "bt";
        config.livenessTimeout = 99; // out of range: ignored
        MegLivePrivateManager.getInstance().startDetect(app, config, null, listener);
        assertEquals(0, LoadingActivity.sessionParams.livenessTimeout);
        assertEquals("bt", LoadingActivity.sessionParams.ticket);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), started.getComponent().getClassName());

        MegLivePrivateManager.getInstance().startDetect(app, config, null, listener); // one at a time
        assertTrue(codes.isEmpty());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, started).setup().get();
        for (int i = 0; i < 300 && codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(1003), codes);
        assertTrue(loading.isFinishing());
    }

    @Test
    public void aRotationWhileLoadingRecreatesTheLoadingPageWithTheSameSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature(new byte[]{1, 2, 3})};
        MegLiveDetectPrivateConfig config = new MegLiveDetectPrivateConfig();
        config.biztoken = "bt";
        MegLivePrivateManager.getInstance().startDetect(app, config, null, listener);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, started).setup();
        loading.recreate();
        assertEquals("bt", LoadingActivity.sessionParams.ticket);
        for (int i = 0; i < 300 && !loading.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loading.get().isFinishing());
    }

    @Test
    public void noContextOrNoConfigIsAnIllegalParameter() {
        MegLivePrivateManager.getInstance().startDetect(null, new MegLiveDetectPrivateConfig(), null, listener);
        MegLivePrivateManager.getInstance().startDetect(RuntimeEnvironment.getApplication(), null, null, listener);
        assertEquals(List.of(1002, 1002), codes);
    }
}
