/*
 * Checks how PoiConverter.buildCommonAddressesWithType turns a recommendation answer's home and
 * company POIs into common addresses, using a function from type id to label.
 */
package com.sdk.address.util;

import static org.junit.Assert.assertEquals;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.recsug.RpcRecSug;

import org.junit.Test;

public class PoiConverterTest {
    @Test
    public void skipsInfoLessHomeAndLabelsCompany() {
        RpcRecSug sug = new RpcRecSug();
        // This home POI is built with no base info, so the converter skips it. Only the company
        // survives, typed 4, with its display name and the answer's search_id.
        sug.home_poi = new RpcPoi();
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.displayname = "Office";
        sug.company_poi = new RpcPoi(info);
        sug.search_id = "s";
        RpcCommon common = PoiConverter.buildCommonAddressesWithType(id -> "label" + id, sug);
        assertEquals(1, common.commonAddresses.size());
        assertEquals(4, common.commonAddresses.get(0).type);
        assertEquals("Office", common.commonAddresses.get(0).displayName);
        assertEquals("s", common.commonAddresses.get(0).searchId);
    }
}
