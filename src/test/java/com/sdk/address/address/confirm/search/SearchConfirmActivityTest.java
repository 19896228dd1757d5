/*
 * Exercises SearchConfirmActivity, started through the intent that AddressApi's
 * openSolmeLioActivity launches from the caller. The server's dispatcher answers searches from
 * three held places. The first test waits for the first place found to fill the card and the pin,
 * picks the second from the card's list, and confirms it back as the result. The second feeds a
 * GPS fix and rotation-vector events to check the location markers. The third opens the page from
 * the top tab with an end point but no address.
 */
package com.sdk.address.address.confirm.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.common.map.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.net.InetAddress;

import md0.AddressApi;
import md0.AddressFactory;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The search-confirm page as md0's open methods start it: the POI host's places under the POI page's (MapSearchPoiPage) SearchPin and in its card; the confirmed one comes back. */
@RunWith(RobolectricTestRunner.class)
public class SearchConfirmActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // the POI server: the places it holds whose name holds the query text, in the city sent
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The request body is read as JSON for its query and city_id.
                JsonObject body = new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
                String query = body.get("query").getAsString();
                StringBuilder pois = new StringBuilder();
                String[][] held = {{"Harbour Coffee", "31.20", "121.40"}, {"Coffee Park", "31.21", "121.41"}, {"Train Station", "31.30", "121.50"}};
                for (String[] p : held) {
                    // A place counts only if its name holds the query and the city is 4. Coffee
                    // matches Harbour Coffee and Coffee Park, so two places come back, in that
                    // order. For query none no name matches, so the city check is never reached.
                    if (p[0].contains(query) && body.get("city_id").getAsInt() == 4) {
                        pois.append(pois.length() == 0 ? "" : ",").append("{\"base_info\":{\"displayname\":\"").append(p[0])
                                .append("\",\"lat\":").append(p[1]).append(",\"lng\":").append(p[2]).append("}}");
                    }
                }
                // With no match the pois array is empty.
                return new MockResponse().setBody("{\"errno\":0,\"pois\":[" + pois + "]}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchShowsTheHostsPlacesAndReturnsTheConfirmedOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressApi api = AddressFactory.create(caller);
        PoiSelectParam param = new PoiSelectParam();
        param.query = "Coffee";
        param.searchTargetAddress = new RpcPoiBaseInfo();
        param.searchTargetAddress.city_id = 4;
        param.searchTargetAddress.city_name = "Shanghai";
        // This call uses request code 7. The intent it starts is taken from the caller's shadow
        // and built into the page below.
        api.openSolmeLioActivity(caller, param, 7);
        Intent started = shadowOf(caller).getNextStartedActivity();

        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class, started).setup().get();
        TextView name = page.findViewById(R.id.search_guide_address_name);
        // The search answers on another thread, so the loop idles the main looper until the name
        // fills, for up to 300 rounds of 10 ms.
        for (int i = 0; i < 300 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first place found goes on the card and under the pin at 31.20. The city view shows
        // the city name sent in searchTargetAddress.
        assertEquals("Harbour Coffee", name.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_bottom_confirm_layout).getVisibility());
        Marker pin = (Marker) page.map.getElements().get(0);
        assertEquals(31.20, pin.position.latitude, 1e-9);
        assertEquals("Shanghai", page.addressItem.getCityView().getText().toString());

        // the other place found is listed in the card; picking it moves the pin, confirming returns it
        LinearLayout list = page.findViewById(R.id.search_guide_poi_list);
        // The list has one row, because it holds the places found other than the one shown on the
        // card.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals("Coffee Park", name.getText().toString());
        // There is still one element, because the pin moves to the picked place instead of a
        // second marker being added.
        assertEquals(1, page.map.getElements().size());
        page.findViewById(R.id.confirm_guide_destination).performClick();

        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The confirmed place comes back as a serializable RpcPoi under this extra.
        RpcPoi result = (RpcPoi) shadow.getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        assertEquals("Coffee Park", result.base_info.displayname);
    }

    @Test
    public void theDriversFixIsDrawnOnThePagesMapAndLeavesItOnClose() {
        // The fine-location permission and a rotation-vector sensor let the page start location
        // and heading updates. Query none finds nothing, so the only markers are the ones these
        // updates draw.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        PoiSelectParam param = new PoiSelectParam();
        param.query = "none";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchConfirmActivity.class).putExtra("ExtraAddressParam", param);
        org.robolectric.android.controller.ActivityController<SearchConfirmActivity> controller =
                Robolectric.buildActivity(SearchConfirmActivity.class, intent).setup();
        SearchConfirmActivity page = controller.get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.45);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix goes through LocationManager and is delivered on the main looper,
        // hence the idle that follows.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // the avatar and the heading arrow stand at the fix
        assertEquals(2, page.map.getElements().size());
        for (Object marker : page.map.getElements()) {
            assertEquals(31.25, ((Marker) marker).position.latitude, 1e-9);
        }
        // the arrow turns with the device (a quarter turn), but not for a turn of 5 degrees or less
        Marker arrow = (Marker) page.map.getElements().get(1);
        // A rotation vector with z = sin(θ/2) is a turn of θ about the vertical axis. A turn of 90
        // degrees gives the arrow a rotation of 270.
        turn(sensors, 90);
        assertEquals(270f, arrow.rotation, 0.5f);
        // 86 is 4 degrees from the last 90, inside the 5-degree limit, so the arrow stays at 270.
        turn(sensors, 86);
        assertEquals(270f, arrow.rotation, 0.5f);
        // Destroying the page takes both markers off the map.
        controller.destroy();
        assertEquals(0, page.map.getElements().size());
    }

    private static void turn(SensorManager sensors, double degrees) {
        // Only the z component is set, so the vector describes a turn of the given degrees about
        // the vertical axis.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                new float[] {0, 0, (float) Math.sin(Math.toRadians(degrees) / 2)}).build());
    }

    @Test
    public void enteredFromTheTopTabThePinStandsAtTheEndPlaceWithTheMapsPlaceholderAddress() {
        PoiSelectParam param = new PoiSelectParam();
        param.query = "none";
        param.endPoiAddressPair = new com.sdk.poibase.PoiSelectPointPair();
        param.endPoiAddressPair.rpcPoi = new RpcPoi(new RpcPoiBaseInfo());
        param.endPoiAddressPair.rpcPoi.base_info.lat = 31.22;
        param.endPoiAddressPair.rpcPoi.base_info.lng = 121.42;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchConfirmActivity.class)
                .putExtra("ExtraAddressParam", param).putExtra("map_choose_type_param", "top_tab_map_choose_t");
        // The top_tab_map_choose_t extra opens the page as from the top tab. pause and resume run
        // the page through a second resume before the card is read.
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class, intent).setup().pause().resume().get();

        // no address is had for the point: the card shows the map's placeholder, which is what a confirm returns
        TextView name = page.findViewById(R.id.search_guide_address_name);
        assertEquals("Selected on the map", name.getText().toString());
        page.findViewById(R.id.confirm_guide_destination).performClick();
        RpcPoi result = (RpcPoi) shadowOf(page).getResultIntent().getSerializableExtra("poi_confirm_map_select_address");
        // The returned place is the placeholder with poi_id rgeo_default, at the end point's
        // latitude of 31.22.
        assertEquals("rgeo_default", result.base_info.poi_id);
        assertEquals(31.22, result.base_info.lat, 1e-9);
    }
}
