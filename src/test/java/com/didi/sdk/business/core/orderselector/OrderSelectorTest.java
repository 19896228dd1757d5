/*
 * Drives the order selector end to end against a local MockWebServer whose queued answers are
 * consumed in request order. The first answer is always the order list, and later ones answer the
 * grab or a sorted reload. Each test builds the screen with Robolectric, then sleeps and idles the
 * main looper in a bounded loop until background network results reach the views. One test grabs
 * through the view model without any server and feeds a cancel push into the BroadOrderManager
 * order cache. That cache is shared by all tests, so tearDown empties it.
 */
package com.didi.sdk.business.core.orderselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The order selector the home's "Choose orders" opens: the instant order list and the grab of one order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSelectorTest {

    @After
    public void tearDown() {
        // BroadOrderManager is a singleton, so its order cache is cleared here to keep an order
        // held by one test away from the next.
        BroadOrderManager.getInstance().getOrderCache().clear();
    }

    @Test
    public void theSelectorListsTheOrdersAndGrabsTheOneTapped() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, and the base URL built from it is then handed
        // to the host config.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points the HTTP helper at the mock server, so every request the selector makes reaches
        // the answers queued below.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{\"oid\":\"i1\",\"price\":12}]}}"));
        // The second queued answer is for the grab, and a strive_status of 1 is the case this test
        // treats as won.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"strive_status\":1}}"));

        OrderSelectorApi api = null;
        // Several implementations may be registered under OrderSelectorApi, and the loop keeps the
        // last one of the OrderSelectorApiImpl type.
        for (OrderSelectorApi found : spi.ServiceLoader.load(OrderSelectorApi.class)) {
            if (found instanceof OrderSelectorApiImpl) {
                api = found;
            }
        }
        assertNotNull("the app registers its order selector for the lookup", api);
        // A plain activity stands in for the home, so the selector can be started from it and the
        // started intent caught.
        Activity home = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        api.showOrderSelector(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderSelectorActivity.class.getName(), opened.getComponent().getClassName());

        // Building the screen from the caught intent makes it start exactly as the home would open
        // it, and setup fires the list request.
        OrderSelectorActivity screen = Robolectric.buildActivity(OrderSelectorActivity.class, opened).setup().get();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("dGetCyborgOrderList"));
        ViewGroup list = screen.findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_list);
        // Tries up to 200 rounds of 10 ms, about 2 s; the sleep lets the background call return
        // and the idle runs its posted result on the main thread.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getChildCount());
        // The price 12 from the JSON list reaches the row's price view as the text "12".
        assertEquals("12", ((TextView) list.getChildAt(0).findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_price)).getText().toString());

        // Tapping the row's grab button sends the strive request, and the test reads that
        // request's path for the order id i1.
        list.getChildAt(0).findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_grab).performClick();
        String strive = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertTrue(strive, strive.contains("dStriveOrder") && strive.contains("i1"));
        // Waits the same bounded way for the won grab to finish the screen.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("a won grab leaves the selector for the serving screen", screen.isFinishing());
        server.shutdown();
    }

    @Test
    public void aLostGrabShowsTheGrabFailDialogCountingDown() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[{\"oid\":\"i2\",\"price\":9}]}}"));
        // A strive_status of 3 is the answer this test treats as a lost grab.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"strive_status\":3}}"));
        // A third answer, an empty list, is queued for any list request that follows the lost
        // grab.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[]}}"));

        // Built without an intent, the screen still loads its list from the first queued answer.
        OrderSelectorActivity screen = Robolectric.buildActivity(OrderSelectorActivity.class).setup().get();
        ViewGroup list = screen.findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_list);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.getChildAt(0).findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_grab).performClick();
        hk.OrderGrabFailDialog dialog = null;
        // The grab-fail dialog is added to a page fragment's child manager under the tag
        // grab_fail, so each round searches every page's children until it turns up.
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
                androidx.fragment.app.Fragment found = page.getChildFragmentManager().findFragmentByTag("grab_fail");
                if (found != null) {
                    dialog = (hk.OrderGrabFailDialog) found;
                }
            }
        }
        assertNotNull("a lost grab shows the grab-fail dialog", dialog);
        // The cancel text is the first child of the dialog root's second child, so a change to the
        // dialog layout breaks this path.
        TextView cancel = (TextView) ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(1)).getChildAt(0);
        // The countdown label starts at 6 s when the dialog first shows.
        assertTrue(cancel.getText().toString(), cancel.getText().toString().contains("Closes in 6s"));
        server.shutdown();
    }

    @Test
    public void aCancelPushDuringTheGrabEndsItWithTheCancelTipAndFreesTheOrder() {
        // An activity is only needed as the grab's owner; this test makes no network request.
        BaseRawActivity owner = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel model =
                new com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel();
        com.didi.sdk.business.core.broadorder.model.BroadOrder order = new com.didi.sdk.business.core.broadorder.model.BroadOrder();
        order.oid = "i3";
        assertTrue(model.grab(owner, order));
        // While the first grab is pending, grab returns false, so a second order cannot be grabbed
        // at the same time.
        assertTrue("a second grab waits for the first", !model.grab(owner, new com.didi.sdk.business.core.broadorder.model.BroadOrder()));

        com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled cancelled =
                new com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled();
        cancelled.oid = "i3";
        // A cancel push whose oid matches the pending grab (i3) ends that grab.
        BroadOrderManager.getInstance().getOrderCache().dispatchCancelled(cancelled);
        assertEquals("The passenger cancelled the order", model.grabResult.getValue().msg);
        // After the cancel the order cache holds no order, so the order is free again.
        assertEquals(null, BroadOrderManager.getInstance().getOrderCache().getOrder());
    }

    @Test
    public void sortPicksOneOfTheServersSortTypesAndLoadsTheListSortedSo() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // A non-empty sort_type_list in the first answer is what makes the sort control appear;
        // its entries are type 1 and type 2.
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[],"
                + "\"sort_type_list\":[{\"type\":1,\"name\":\"Nearest\"},{\"type\":2,\"name\":\"Highest fee\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"order_list\":[]}}"));
        OrderSelectorActivity screen = Robolectric.buildActivity(OrderSelectorActivity.class).setup().get();
        android.view.View sort = screen.findViewById(com.didi.sdk.business.core.orderselector.R.id.instant_order_sort);
        // Waits up to about 2 s for the list answer to make the sort control visible.
        for (int i = 0; i < 200 && sort.getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        sort.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        hk.OrderSortTypeDialog dialog = null;
        // The sort dialog is also added to a page's child manager, under the tag orderRankDialog.
        for (androidx.fragment.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page.getChildFragmentManager().findFragmentByTag("orderRankDialog") != null) {
                dialog = (hk.OrderSortTypeDialog) page.getChildFragmentManager().findFragmentByTag("orderRankDialog");
            }
        }
        assertEquals("Sort the orders by", ((TextView) dialog.topView.findViewById(com.didi.sdk.business.core.orderselector.R.id.titleView)).getText().toString());
        // Index 1 picks the second server entry, type 2, so the reload must carry sort_type=2.
        dialog.selectedIndices[0] = 1;
        dialog.bottomView.findViewById(com.didi.sdk.business.core.orderselector.R.id.confirmBtn).performClick();
        // The first request taken is the initial list load and is skipped; the second is the
        // reload after the confirm.
        server.takeRequest(5, TimeUnit.SECONDS);
        String sorted = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertTrue(sorted, sorted.contains("sort_type=2"));
        server.shutdown();
    }
}
