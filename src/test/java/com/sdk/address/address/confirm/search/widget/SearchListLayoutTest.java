/*
 * Covers the search list in SearchConfirmActivity's search fragment, with a server whose
 * dispatcher counts calls and fails one of them with a 500. In the first test the page's own
 * search succeeds. Tapping the erase control then opens the list, whose first search fails and
 * shows the no-network retry; retrying fills the list, and a tapped row goes on the card. In the
 * second test the page's own search fails, which shows the list's no-network state, and its retry
 * makes the second call. waitFor idles the main looper because answers arrive on another thread.
 */
package com.sdk.address.address.confirm.search.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import md0.AddressFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The search list of the search-confirm page's search fragment: no network with a retry, then the POI host's places; a tapped one goes under the pin. */
@RunWith(RobolectricTestRunner.class)
public class SearchListLayoutTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which tearDown
     * shuts.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theSearchListRetriesAfterNoNetworkAndItsPickGoesUnderThePin() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the page's own search, then the list's: the first list search meets a broken server
                return calls.incrementAndGet() == 2 ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody("{\"errno\":0,\"pois\":[{\"base_info\":{\"displayname\":\"Harbour Coffee\",\"lat\":31.2,\"lng\":121.4}},"
                        + "{\"base_info\":{\"displayname\":\"Coffee Park\",\"address\":\"1 Park Rd\",\"lat\":31.21,\"lng\":121.41}}]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.query = "Coffee";
        param.searchTargetAddress = new RpcPoiBaseInfo();
        param.searchTargetAddress.city_id = 4;
        param.searchTargetAddress.city_name = "Shanghai";
        AddressFactory.create(caller).openSolmeLioActivity(caller, param, 7);
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView name = page.findViewById(R.id.search_guide_address_name);
        // The page's own search is call 1, and it fills the card before the list is opened.
        waitFor(() -> name.getText().length() > 0);

        // Erasing the search text opens the list, whose search is call 2 and gets the 500.
        page.addressItem.getSearchAddressEditTextErasable().performClick();
        View retry = page.findViewById(R.id.no_network_try_text);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // The retry is call 3 and gets both places, so the list shows and the retry view goes
        // away.
        retry.performClick();
        ListView list = page.findViewById(R.id.list_content);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is Coffee Park, and the address from the answer shows as the row's second line.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1 Park Rd", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // Tapping the row puts that place on the card, under the pin.
        row.performClick();
        assertEquals("Coffee Park", name.getText().toString());
    }

    @Test
    public void aFailedSearchOfThePageShowsTheListsNoNetworkStateWhoseRetrySearchesAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Call 1 fails, so the page's first search ends in the no-network state. Every
                // later call answers with one place.
                return calls.incrementAndGet() == 1 ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody("{\"errno\":0,\"pois\":[{\"base_info\":{\"displayname\":\"Harbour Coffee\",\"lat\":31.2,\"lng\":121.4}}]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        PoiSelectParam param = new PoiSelectParam();
        param.query = "Coffee";
        param.searchTargetAddress = new RpcPoiBaseInfo();
        param.searchTargetAddress.city_id = 4;
        param.searchTargetAddress.city_name = "Shanghai";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressFactory.create(caller).openSolmeLioActivity(caller, param, 7);
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        View retry = page.findViewById(R.id.no_network_try_text);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        TextView name = page.findViewById(R.id.search_guide_address_name);
        waitFor(() -> name.getText().length() > 0);
        // Exactly two calls were made, the failed one and the retry, with no automatic repeat in
        // between.
        assertEquals(2, calls.get());
        assertEquals("Harbour Coffee", name.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds of 10 ms and returns without failing when time runs out, so the
        // assertions that follow catch a condition that was never met.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
