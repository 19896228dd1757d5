/*
 * Checks the trip detail end to end. A MockWebServer on a free local port becomes
 * http.HttpHelper's host, an order is added to OrderCache, and OrderServingActivity is started
 * with that order's id. Clicking more_operate_tv must send a dGetTripInfo request naming the
 * order. The test then polls until TravelDetailFragment is on top with a card, checks the card's
 * fields and operation rows, and pops the back stack to find GoPickFragment again. tearDown clears
 * the cache and ServingUtil, which are static and would carry the order into later tests.
 */
package com.peltelin.driver.order_serving.traveldetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingActivity;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.FragmentUtil;
import com.peltelin.driver.order_serving.serving.util.ServingUtil;
import com.peltelin.driver.order_serving.traveldetail.view.OrderDetailView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The passenger card's "more" opens the trip detail over the serving page, filled from the trip info answer. */
@RunWith(RobolectricTestRunner.class)
public class TravelDetailTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
        ServingUtil.reset();
    }

    @Test
    public void moreOnThePassengerCardShowsTheTripInfoOfTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system choose a free port, and server.url then yields the real base URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // The empty "to" checks that the destination row is hidden. Price and unit are joined as
        // they are, giving "32.5 yuan" because the unit begins with a space.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{"
                + "\"order_detail\":{\"oid\":\"o8\",\"from\":\"Pier 3\",\"to\":\"\"},"
                + "\"passenger\":{\"nickname\":\"Ms Lin\"},\"priceInfo\":{\"price\":\"32.5\",\"unit\":\" yuan\"},"
                + "\"operations\":[{\"title\":\"Cancel\"},{\"title\":\"Report\"},{\"title\":\"Help\"},{\"title\":\"Share\"}]}]}}"));
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o8";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        // The order must be in the cache before the activity starts, because the intent carries
        // only its id in params_oid.
        OrderCache.getInstance().addOrder(order);
        Intent intent = new Intent(HHDriverApplication.getInstance(), OrderServingActivity.class);
        intent.putExtra("params_oid", "o8");
        org.robolectric.android.controller.ActivityController<OrderServingActivity> opened = Robolectric.buildActivity(OrderServingActivity.class, intent).setup();
        OrderServingActivity screen = opened.get();

        screen.findViewById(R.id.more_operate_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // takeRequest waits up to five seconds for the request sent off the main thread and
        // returns null on timeout, which would make the next line throw.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getRequestUrl().encodedPath().endsWith("dGetTripInfo"));
        // The order id may travel in the query or in the body, so both are joined before the
        // search.
        assertTrue((request.getRequestUrl() + request.getBody().readUtf8()).contains("o8"));
        TravelDetailFragment page = null;
        // The answer is handled off the main thread and then posted, so the loop sleeps and idles
        // the main looper up to 50 times, about five seconds, until the top fragment is the detail
        // page with a card.
        for (int i = 0; i < 50 && (page == null || page.orderList.getChildCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            page = (TravelDetailFragment) FragmentUtil.getTopFragment(screen);
        }
        OrderDetailView card = (OrderDetailView) page.orderList.getChildAt(0);
        assertEquals("Ms Lin", card.passengerName.getText().toString());
        assertEquals("Pier 3", card.fromText.getText().toString());
        assertEquals(View.GONE, card.toText.getVisibility());
        assertEquals("32.5 yuan", card.priceText.getText().toString());
        // four operations: two rows of two
        assertEquals(2, card.optionsContainer.getChildCount());
        // Child 1 of the first row is the second operation in server order, "Report".
        assertEquals("Report", ((TextView) ((LinearLayout) card.optionsContainer.getChildAt(0)).getChildAt(1)).getText().toString());
        // the serving page stays under it: back returns there
        screen.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(FragmentUtil.getTopFragment(screen) instanceof com.peltelin.driver.order_serving.serving.GoPickFragment);
        // Destroying the activity and shutting the server down release what the test started; the
        // server would otherwise keep its port.
        opened.pause().stop().destroy();
        server.shutdown();
    }
}
