package com.peltelin.driver.order_serving.tripend.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The trip end the bill page opens: its title, the final detail the server answers, closed by the finish notice. */
@RunWith(RobolectricTestRunner.class)
public class TripEndActivityTest {

    /** A local server that the app's requests go to. */
    private static MockWebServer appHost() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        com.didi.sdk.foundation.net.NetRequestManager.getInstance().init(
                new com.didi.sdk.foundation.net.core.DefaultNetInitCallBack(HHDriverApplication.getInstance()) {
                    @Override
                    public String getAppKey() {
                        return server.url("/").toString();
                    }
                });
        return server;
    }

    @Test
    public void showsTheEndedTripAndClosesOnTheFinishNotice() throws Exception {
        MockWebServer server = appHost();
        // every order of the travel cancelled (7): the cancel scene's title
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_id\":\"o3\",\"from\":\"Station\",\"to\":\"Airport\",\"order_status\":7}}"));
        Intent intent = TripEndActivity.buildIntent(HHDriverApplication.getInstance(), 0, "o3", "t3");
        TripEndActivity screen = Robolectric.buildActivity(TripEndActivity.class, intent).setup().get();

        String asked = server.takeRequest().getPath();
        assertTrue(asked, asked.contains("dGetOrderFinalDetail/index") && asked.contains("is_final=1"));
        TextView route = screen.findViewById(R.id.trip_end_route);
        for (int i = 0; i < 200 && route.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Station → Airport", route.getText().toString());
        assertEquals("Trip cancelled", ((TextView) screen.findViewById(R.id.trip_end_title)).getText().toString());

        BroadcastUtil.sendBroadcast(new Intent(TripEndActivity.ACTION_FINISH));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        server.shutdown();
    }

    @Test
    public void aCancelledTripShowsTheCancelControlAndDoneCloses() throws Exception {
        MockWebServer server = appHost();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_id\":\"o4\",\"from\":\"A\",\"to\":\"B\",\"order_status\":11,"
                + "\"service_control_detail\":{\"control_title\":\"You cancelled\",\"control_infos\":[\"Late {3} times\",\"No fee\"],"
                + "\"link\":{\"title\":\"Responsibility\"}}}}"));
        TripEndActivity screen = Robolectric.buildActivity(TripEndActivity.class,
                TripEndActivity.buildIntent(HHDriverApplication.getInstance(), 0, "o4", "t4")).setup().get();
        for (int i = 0; i < 200 && screen.cancelView == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("You cancelled", ((TextView) screen.findViewById(R.id.cancel_title)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) screen.findViewById(R.id.cancel_list)).getChildCount());
        // no action link: the default text, greyed
        assertEquals(screen.getString(R.string.hh_main_order_cancel_abnormal_btn_text),
                ((TextView) screen.findViewById(R.id.tv_order_resp_action_btn)).getText().toString());
        // offline: Done / Back to home; Done closes the page
        TextView done = screen.findViewById(R.id.bottom_btns).findViewById(R.id.btn_left);
        assertEquals(screen.getString(R.string.hh_main_trip_end_order_offline_done), done.getText().toString());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        done.performClick();
        assertTrue(screen.isFinishing());
        server.shutdown();
    }

    @Test
    public void theCustomerServiceLinkOpensWithTheTravel() throws Exception {
        MockWebServer server = appHost();
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_id\":\"o5\",\"from\":\"A\",\"to\":\"B\",\"order_status\":11,"
                + "\"customer_link\":\"https://help.example/cs?from=trip_end\"}}"));
        TripEndActivity screen = Robolectric.buildActivity(TripEndActivity.class,
                TripEndActivity.buildIntent(HHDriverApplication.getInstance(), 0, "o5", "t5")).setup().get();
        for (int i = 0; i < 200 && screen.cancelView == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.view.ViewGroup orders = screen.findViewById(R.id.trip_end_order_view);
        orders.getChildAt(orders.getChildCount() - 1).performClick();
        android.net.Uri opened = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("trip_end", opened.getQueryParameter("from"));
        assertEquals("t5", opened.getQueryParameter("travel_id"));
        server.shutdown();
    }
}
