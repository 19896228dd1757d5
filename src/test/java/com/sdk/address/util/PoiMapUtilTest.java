/*
 * Checks PoiMapUtil's round trip from POIs to cache records and back, and its rule for when a
 * suggestion answer counts as empty.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PoiMapUtilTest {
    @Test
    public void cacheRoundTripDropsInvalidAndTagsSource() {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = 39.9;
        info.lng = 116.4;
        info.displayname = "Gate";
        info.poi_id = "p1";
        RpcPoi valid = new RpcPoi(info);
        valid.searchId = "s1";
        // Of the three inputs, the one with an empty base info and the null are dropped on the
        // way. The valid POI comes back with its name and coordinates, and with a srctag marking
        // it as read from cache. The arguments 1L, "bj", 1 and null are passed as they stand.
        List<RpcPoi> back = PoiMapUtil.toPoiList(
                PoiMapUtil.toRecordList(Arrays.asList(valid, new RpcPoi(new RpcPoiBaseInfo()), null), 1L, "bj", 1, null));
        assertEquals(1, back.size());
        assertEquals("Gate", back.get(0).base_info.displayname);
        assertEquals(39.9, back.get(0).base_info.lat, 0);
        assertEquals("android_recsug_na_cache_default", back.get(0).base_info.srctag);
    }

    @Test
    public void sugWithInvalidFirstResultIsEmpty() {
        RpcRecSug sug = new RpcRecSug();
        // The list holds one entry, but that first result has an empty base info, so the whole
        // answer counts as empty.
        sug.result = new ArrayList<>(Arrays.asList(new RpcPoi(new RpcPoiBaseInfo())));
        assertTrue(PoiMapUtil.isSugEmpty(sug));
    }
}
