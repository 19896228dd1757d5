package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The trip-end page's rules on a detail as the server sends it. */
@RunWith(RobolectricTestRunner.class)
public class TripEndControllerTest {

    private static TripEndDetail parse(String json) {
        return new Gson().fromJson(json, TripEndDetail.class);
    }

    @Test
    public void aDetailWhoseOrdersAreAllCancelledShowsTheCancelSceneAndItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        TripEndController controller = new TripEndController();
        TripEndDetail cancelled = parse("{\"order_id\":\"A\",\"order_status\":7,"
                + "\"order_list\":[{\"order_id\":\"B\",\"order_status\":12}]}");
        TripEndDetail mixed = parse("{\"order_id\":\"A\",\"order_status\":7,"
                + "\"order_list\":[{\"order_id\":\"B\",\"order_status\":5}]}");

        int scene = controller.resolveScene(2, cancelled);
        assertEquals(3, scene);
        assertEquals(2, controller.resolveScene(2, mixed));
        assertEquals(2, controller.resolveScene(2, parse("{}")));
        assertEquals(app.getString(R.string.hh_main_title_trip_canceled), controller.getPageTitle(app, null, scene));
        assertEquals("Server title", controller.getPageTitle(app, "Server title", scene));
        assertNull(controller.getPageTitle(app, "", 9));
    }

    @Test
    public void payTextPrefersTheServerTextsThenThePayFlag() {
        Application app = RuntimeEnvironment.getApplication();
        TripEndController controller = new TripEndController();
        assertEquals("Cash", controller.getPayDescription(parse("{\"pay_status_txt\":\"Cash\",\"pay_status_title\":\"T\"}")));
        assertEquals("T", controller.getPayDescription(parse("{\"pay_status_title\":\"T\"}")));
        assertEquals(app.getString(R.string.hh_main_trip_end_order_wait_pay), controller.getPayDescription(parse("{\"pay_status\":0}")));
        assertEquals(app.getString(R.string.hh_main_trip_end_order_pay), controller.getPayDescription(parse("{\"pay_status\":1}")));
    }

    @Test
    public void tripEndInfoFindsOrdersOfTheDetailAndReportsAMissingOrder() {
        TripEndInfo info = new TripEndInfo();
        assertEquals(-1, info.getStatus());
        assertFalse(info.containsOrder("A"));
        info.setDetail(parse("{\"order_id\":\"A\",\"order_status\":4,\"page_title\":\"Done\","
                + "\"order_list\":[{\"order_id\":\"B\"}]}"));
        assertTrue(info.containsOrder("A"));
        assertTrue(info.containsOrder("B"));
        assertFalse(info.containsOrder("C"));
        assertEquals(4, info.getStatus());
        assertEquals("Done", info.getPageTitle());
        assertEquals(2, info.getDetail().getAllOrders().size());
    }
}
