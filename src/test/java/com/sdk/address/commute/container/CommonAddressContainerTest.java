/*
 * Tests the home and company block in SearchConfirmActivity's search list. The server's dispatcher
 * answers /poi/search and records every other request as an update. Clicking an unset home starts
 * a second search-confirm page for a result. Its confirmed place is handed back to the first page,
 * which shows it, stores it on the server and hides its spinner once the update answers. The
 * second test checks that the menu for a set home shows again after the page is recreated.
 */
package com.sdk.address.commute.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.R;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.address.commute.view.HomeCompanyItemView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;

import md0.AddressFactory;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home and company block of the search-confirm page's search list: an unset home is set through the address page (the search-confirm page searching the page's query) and stored on the address server. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressContainerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Requests are recorded on the server's thread and read on the test thread, hence a
     * copy-on-write list.
     */
    private final java.util.List<RecordedRequest> updates = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Supplies the uid u7 and the token t7. The update body is checked for that uid.
     */
    static class User implements PoiSelectParam.UserInfoCallback {
        public String getUid() {
            return "u7";
        }

        public String getToken() {
            return "t7";
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void anUnsetHomeIsSetThroughTheAddressPageAndShownOnceStored() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The path suffix tells searches from updates. A search finds Harbour Coffee only
                // for query Coffee in city 4, and finds nothing for anything else.
                if (request.getPath().endsWith("/poi/search")) { // the page's query in city 4 finds one place
                    String body = request.getBody().readUtf8();
                    return new MockResponse().setBody(body.contains("\"query\":\"Coffee\"") && body.contains("\"city_id\":4")
                            ? "{\"errno\":0,\"pois\":[{\"base_info\":{\"displayname\":\"Harbour Coffee\",\"lat\":31.2,\"lng\":121.4}}]}"
                            : "{\"errno\":0,\"pois\":[]}");
                }
                // Every request that is not a search counts as an update and is answered with
                // update_time 5.
                updates.add(request);
                return new MockResponse().setBody("{\"errno\":0,\"update_time\":5}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.query = "Coffee";
        param.searchTargetAddress = new RpcPoiBaseInfo();
        param.searchTargetAddress.city_id = 4;
        param.getUserInfoCallback = new User();
        AddressFactory.create(caller).openSolmeLioActivity(caller, param, 7);
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Idling lets the home item load before its text is read.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout home = page.findViewById(R.id.home_company_item_home_view);
        // The item's second child is its address text, which shows the prompt while no home is
        // set.
        TextView address = (TextView) home.getChildAt(1);
        assertEquals("Set your home address", address.getText().toString());
        home.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        // The home page is opened for a result with request code 10, and its param has addressType
        // 3.
        assertEquals(10, opened.requestCode);
        assertEquals(3, ((PoiSelectParam) opened.intent.getSerializableExtra("ExtraAddressParam")).addressType);

        // the home page searches the page's query in its city; its place is confirmed
        SearchConfirmActivity homePage = Robolectric.buildActivity(SearchConfirmActivity.class, opened.intent).setup().get();
        TextView found = homePage.findViewById(R.id.search_guide_address_name);
        for (int i = 0; i < 300 && found.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        homePage.findViewById(R.id.confirm_guide_destination).performClick();
        // The home page's result code and intent are handed to the first page by hand, as the
        // request-10 result.
        shadowOf(page).receiveResult(opened.intent, shadowOf(homePage).getResultCode(), shadowOf(homePage).getResultIntent());
        // Waits until the prompt text is replaced by the confirmed place.
        for (int i = 0; i < 300 && address.getText().toString().startsWith("Set"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Harbour Coffee", address.getText().toString());
        android.app.Dialog spinner = ShadowDialog.getLatestDialog(); // the page's spinner ends with the update
        for (int i = 0; i < 300 && spinner.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(spinner.isShowing());
        // The first recorded update is the homecompany update call, and its body carries the uid
        // from User.
        RecordedRequest update = updates.get(0);
        assertEquals("/poiservice/homecompany/update", update.getPath());
        assertTrue(update.getBody().readUtf8().contains("\"uid\":\"u7\""));
    }

    @Test
    public void theMenuOfASetHomeSurvivesARotation() throws Exception {
        // No dispatcher is set here, and the home is set on the item directly instead of through a
        // search.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.getUserInfoCallback = new User();
        AddressFactory.create(caller).openSolmeLioActivity(caller, param, 7);
        ActivityController<SearchConfirmActivity> page =
                Robolectric.buildActivity(SearchConfirmActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeCompanyItemView home = page.get().findViewById(R.id.home_company_item_home_view);
        RpcCommonPoi set = new RpcCommonPoi();
        set.displayName = "Harbour Coffee";
        // With an address set, clicking the item opens the revise menu, not the address page.
        home.setAddress(set);
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After recreate, the menu is looked up by its tag in the new page's fragment manager and
        // must still be showing.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) page.get().getSupportFragmentManager().findFragmentByTag("revise_home_company_tag");
        assertTrue(menu.getDialog().isShowing());
    }
}
