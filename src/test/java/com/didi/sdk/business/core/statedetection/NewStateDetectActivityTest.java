package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Opening the state-detection screen asks the host table's driver API for the state check and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class NewStateDetectActivityTest {

    @Test
    public void openingChecksTheDriverStateAndShowsTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            server.enqueue(new MockResponse().setBody("{\"errno\":3,\"errmsg\":\"offline too long\"}"));
            NewStateDetectActivity activity = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(request.getPath(), request.getPath().contains("dCheckDriverStatus"));
            String expected = activity.getString(com.peltelin.driver.R.string.state_detect_failed, "offline too long");
            for (int i = 0; i < 500 && !expected.equals(activity.resultView.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, activity.resultView.getText().toString());
            shadowOf(Looper.getMainLooper()).idle(); // the failure also shows the detection dialog
            am.DetectionDialogFragment dialog = (am.DetectionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("detection");
            assertEquals(expected, dialog.e4().getText().toString());
            assertEquals(18f * activity.getResources().getDisplayMetrics().scaledDensity, dialog.e4().getTextSize(), 0.01f);
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._150_dp), dialog.Y3().getLayoutParams().width);
        } finally {
            server.shutdown();
        }
    }
}
