package com.didi.sdk.business.core.statedetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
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
            server.setDispatcher(answer("{\"errno\":3,\"errmsg\":\"offline too long\"}", "{\"errno\":1}"));
            NewStateDetectActivity activity = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
            String expected = activity.getString(com.peltelin.driver.R.string.state_detect_failed, "offline too long");
            for (int i = 0; i < 500 && !expected.equals(activity.resultView.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, activity.resultView.getText().toString());
            shadowOf(Looper.getMainLooper()).idle(); // the failure also shows the detection dialog
            am.DetectionDialogFragment dialog = (am.DetectionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("detection");
            assertEquals(expected, dialog.styleTitleView().getText().toString());
            assertEquals(18f * activity.getResources().getDisplayMetrics().scaledDensity, dialog.styleTitleView().getTextSize(), 0.01f);
            assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._150_dp), dialog.styleIconView().getLayoutParams().width);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void theFoundItemsAndTheHotBlocksAreListed() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            server.setDispatcher(answer("{\"errno\":0,\"data\":{\"items\":[{\"id\":\"gps\",\"title\":\"GPS off\",\"level\":1,"
                            + "\"button\":{\"text\":\"Open\",\"url\":\"https://h/gps\"}},{\"id\":\"msg\",\"title\":\"Notices off\"}]}}",
                    "{\"errno\":0,\"data\":{\"items\":[{\"type\":2,\"title\":\"Busy mall\",\"ext_info\":{\"label\":\"Go\"},"
                            + "\"detail\":{\"location_text\":\"1 km\",\"labels\":[{\"text\":\"hot\"},null,{\"text\":\"late\"}]}}]}}"));
            NewStateDetectActivity activity = Robolectric.buildActivity(NewStateDetectActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView list = activity.list.getView();
            for (int i = 0; i < 500 && (list.getAdapter().getItemCount() < 3 || !activity.resultView.getText().toString()
                    .equals(activity.getString(com.peltelin.driver.R.string.state_detect_ok))); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            assertEquals(3, list.getChildCount());
            TextView solid = list.getChildAt(0).findViewById(R.id.bt_setting);
            assertEquals("Open", solid.getText().toString());
            assertEquals(View.VISIBLE, solid.getVisibility());
            // the outlined item without content shows the default text, without a button no action
            assertEquals("--", ((TextView) list.getChildAt(1).findViewById(R.id.tx_content)).getText().toString());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bt_setting).getVisibility());
            View block = list.getChildAt(2);
            assertEquals("Busy mall", ((TextView) block.findViewById(R.id.title_tv)).getText().toString());
            assertEquals("Go", ((TextView) block.findViewById(R.id.bt_start_off)).getText().toString());
            // labels stop at the first missing one
            assertEquals(1, ((android.view.ViewGroup) block.findViewById(R.id.ll_labels)).getChildCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aCheckFailingAfterTheScreenWasLeftShowsTheDialogWithoutCrashing() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        CountDownLatch leftScreen = new CountDownLatch(1);
        try {
            http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
            Dispatcher failing = answer("{\"errno\":3,\"errmsg\":\"offline too long\"}", "{\"errno\":1}");
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    if (request.getPath().contains("dCheckDriverStatus")) {
                        leftScreen.await(5, TimeUnit.SECONDS); // the check answers once the screen is in the background
                    }
                    return failing.dispatch(request);
                }
            });
            ActivityController<NewStateDetectActivity> screen = Robolectric.buildActivity(NewStateDetectActivity.class).setup();
            screen.pause().saveInstanceState(new Bundle()).stop();
            leftScreen.countDown();
            NewStateDetectActivity activity = screen.get();
            String expected = activity.getString(com.peltelin.driver.R.string.state_detect_failed, "offline too long");
            for (int i = 0; i < 500 && !expected.equals(activity.resultView.getText().toString()); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(expected, activity.resultView.getText().toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("detection"));
        } finally {
            leftScreen.countDown();
            server.shutdown();
        }
    }

    private static Dispatcher answer(String check, String hotMap) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("dCheckDriverStatus") ? check : hotMap);
            }
        };
    }
}
