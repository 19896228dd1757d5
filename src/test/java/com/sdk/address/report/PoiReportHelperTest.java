/*
 * Checks that PoiReportHelper.report sends its report as a JSON body to whatever host the
 * HttpHelper host config names, using a local MockWebServer as that host. One answer with errno 0
 * is queued before the report goes out. The test then reads the first request the server received
 * and checks three things: the address type is sent by name, the query is empty, and the POI id is
 * carried.
 */
package com.sdk.address.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.peltelin.driver.app.AppHostConfig;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A POI report from the address page goes to the report server with the page's facts, its address type by name and the place. */
@RunWith(RobolectricTestRunner.class)
public class PoiReportHelperTest {

    @Test
    public void reportCarriesAddressTypeAndPlace() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the OS pick a free port. server.url("/") then gives the real base URL, which
        // is handed to the host config so the helper's request reaches this server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // The answer is queued before report runs, so the server has a reply ready when the
        // request arrives.
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        PoiSelectParam param = new PoiSelectParam();
        // addressType 3 is expected to show up in the body as "home"; the param sets no query, so
        // "query" is sent empty.
        param.addressType = 3;
        RpcPoiBaseInfo poi = new RpcPoiBaseInfo();
        poi.poi_id = "p9";

        PoiReportHelper.report(Robolectric.buildActivity(Activity.class).get(), param, ReportEntry.DetailPageType.POI_REPORT, poi);
        // takeRequest waits at most 5 seconds and returns null on timeout, so a report that never
        // goes out fails here with a NullPointerException instead of hanging.
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("\"address_type\":\"home\"") && body.contains("\"query\":\"\"") && body.contains("\"poiid\":\"p9\""));
        server.shutdown();
    }
}
