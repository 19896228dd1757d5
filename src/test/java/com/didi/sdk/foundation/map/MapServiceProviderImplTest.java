/*
 * Tests the MapServiceProvider found through ServiceLoader. Starting navigation opens an activity
 * whose data is a geo URI built from the coordinates and address, and records the source in
 * DMapNavi, with 0 for any source outside 1..6. A reverse-geo request with no coordinate calls the
 * callback's onFail exactly once.
 */
package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.foundation.map.navi.DMapNavi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import poicallback.ReverseGeoCallback;
import poiparams.ReverseGeoLocation;
import spi.ServiceLoader;

/** The looked-up map service starts the navigation; a source beyond 1..6 goes out as 0. */
@RunWith(RobolectricTestRunner.class)
public class MapServiceProviderImplTest {

    @Test
    public void startNavigationThroughTheLookup() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapServiceProvider.NaviParams p = new MapServiceProvider.NaviParams();
        // 7 is just past the accepted range, so the recorded source must come out as 0.
        p.source = 7;
        p.latitude = 39.9;
        p.longitude = 116.4;
        p.address = "Gate";
        ServiceLoader.load(MapServiceProvider.class).get().startNavigation(activity, p);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Traced for 39.9, 116.4 and "Gate": the coordinate pair goes after geo:, then again in q=
        // with the address in parentheses.
        assertEquals("geo:39.9,116.4?q=39.9,116.4(Gate)", opened.getDataString());
        assertEquals(0, DMapNavi.source);
    }

    @Test
    public void reverseGeoWithoutCoordinateFailsOnce() {
        List<String> told = new ArrayList<>();
        // A location built from null gives the provider no coordinate to look up.
        ServiceLoader.load(MapServiceProvider.class).get().reverseGeo(new ReverseGeoLocation(null), new ReverseGeoCallback() {
            public void onSuccess(com.sdk.poibase.model.RpcPoi poi) { told.add("ok"); }
            public void onFail() { told.add("fail"); }
        });
        // Exactly one entry: onFail was called once and onSuccess never.
        assertEquals(List.of("fail"), told);
    }
}
