package com.sdk.address.commute.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.R;
import com.sdk.address.address.AddressResult;
import com.sdk.address.address.confirm.search.SearchConfirmActivity;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetAddress;

import md0.AddressFactory;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The home and company block of the search-confirm page's search list: an unset home is set through the address page and stored on the address server. */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressContainerTest {
    private final MockWebServer server = new MockWebServer();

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
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"pois\":[]}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"update_time\":5}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PoiSelectParam param = new PoiSelectParam();
        param.query = "Coffee";
        param.getUserInfoCallback = new User();
        AddressFactory.create(caller).openSolmeLioActivity(caller, param, 7);
        SearchConfirmActivity page = Robolectric.buildActivity(SearchConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout home = page.findViewById(R.id.home_company_item_home_view);
        TextView address = (TextView) home.getChildAt(1);
        assertEquals("Set your home address", address.getText().toString());
        home.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(10, opened.requestCode);
        assertEquals(3, ((PoiSelectParam) opened.intent.getSerializableExtra("ExtraAddressParam")).addressType);

        AddressResult result = new AddressResult();
        result.address = new RpcPoi(new RpcPoiBaseInfo());
        result.address.base_info.displayname = "Harbour Coffee";
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("ExtraAddressResult", result));
        for (int i = 0; i < 300 && address.getText().toString().startsWith("Set"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Harbour Coffee", address.getText().toString());
        server.takeRequest();
        RecordedRequest update = server.takeRequest();
        assertEquals("/poiservice/homecompany/update", update.getPath());
        assertTrue(update.getBody().readUtf8().contains("\"uid\":\"u7\""));
    }
}
