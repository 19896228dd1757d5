/*
 * Robolectric tests for the recommended-departure manager on a real map view. A shared helper sets
 * the camera and puts one POI into the departure store's recommendations. Each test then has the
 * manager refresh and checks both its marker list and the map's touch rectangles, which must
 * agree. The departure store and selection state are singletons shared across tests, so each test
 * puts the selected store id back to null when it is done.
 */
package velrovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureControllerType;
import com.didi.sdk.map.mappoiselect.DepartureStore;
import com.didi.sdk.map.mappoiselect.PoiSelectState;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import store.DepartureStoreManager;

/** Recommended departures: a marker per recommended POI of the departure store; tapping one makes it the departure and moves the camera there. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDepartureManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Map map = new MapRouterView(app).getMap();
    /**
     * The model is a dynamic proxy that answers only getMap and getContext; every other call on it
     * gets null.
     */
    private final IDepartureParamModel model = (IDepartureParamModel) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{IDepartureParamModel.class}, (p, m, a) -> m.getName().equals("getMap") ? map : m.getName().equals("getContext") ? app : null);

    /** The map at zoom 17 near the POI; the departure store recommends that one POI, at 30.002,120.001. */
    private RpcPoi recommend(String name) {
        // Zoom 17 is the level at which markers appear; the second test shows that at zoom 12
        // there are none.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 17));
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = name;
        info.lat = 30.002;
        info.lng = 120.001;
        RpcPoi poi = new RpcPoi(info);
        // Marks the departure store as the selected one. This is shared state that each test
        // resets to null at its end.
        PoiSelectState.getInstance().selectedStoreId = DepartureStoreManager.STORE_ID;
        // Exactly one recommendation, so one marker and one touch rectangle are expected after
        // refresh.
        DepartureStore.getInstance().setRecommendDepartures(Arrays.asList(poi), null);
        return poi;
    }

    @Test
    public void tappedRecommendationBecomesTheDeparture() {
        RpcPoi gate = recommend("North gate");

        RecommendDepartureManager manager = new RecommendDepartureManager(model);
        manager.refresh(new RecommendMarkerClickListener(model, null, DepartureControllerType.DEPARTURE_V6));
        assertEquals(1, manager.getMarkerItems().size());
        assertEquals(1, map.markerTouchRects.length);

        // Tapping at the POI's own coordinates hits the single marker. Idling the main looper lets
        // posted work finish before the store and camera are read.
        manager.tapMarkerAt(new LatLng(30.002, 120.001));
        ShadowLooper.idleMainLooper();
        // assertSame checks that the store holds the very RpcPoi object that was recommended.
        assertSame(gate, DepartureStore.getInstance().getDepartureAddress().getAddress());
        // The camera target moved from 30 to the tapped POI's latitude, 30.002.
        assertEquals(30.002, map.getCameraPosition().target.latitude, 1e-9);
        com.didi.sdk.map.mappoiselect.PoiSelectState.getInstance().selectedStoreId = null;
    }

    @Test
    public void recommendationsComeBackAfterZoomingOutAndIn() {
        // Clears a departure left behind by the other test, since the store is a singleton and
        // test order is not fixed.
        DepartureStore.getInstance().departureAddress = null;
        // A null display name still yields a marker, as the later count of 1 shows.
        recommend(null);
        RecommendDepartureManager manager = new RecommendDepartureManager(model);
        RecommendMarkerClickListener listener = new RecommendMarkerClickListener(model, null, DepartureControllerType.DEPARTURE_V6);
        manager.refresh(listener);

        // At zoom 12 a refresh with the same listener removes the marker and its touch rectangle;
        // back at 17, another refresh restores it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 12));
        manager.refresh(listener);
        assertEquals(0, manager.getMarkerItems().size());
        assertEquals(0, map.markerTouchRects.length);

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30, 120), 17));
        manager.refresh(listener);
        assertEquals(1, manager.getMarkerItems().size());
        PoiSelectState.getInstance().selectedStoreId = null;
    }
}
