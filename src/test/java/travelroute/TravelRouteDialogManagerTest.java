package travelroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import routedialog.HomeDmcCenterDialogFragment;

/** A travel's route query shows the route dialog over the top screen, once. */
@RunWith(RobolectricTestRunner.class)
public class TravelRouteDialogManagerTest {

    @Test
    public void theRouteAnswerShowsItsDialogOverTheTopScreen() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"title\":\"Route changed\",\"content\":\"Via B\"}}"));
        BaseRawActivity top = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
        TravelRouteDialogManager.queryTravelRoute("t1");
        String asked = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        assertTrue(asked, asked.contains("dQueryTravelRoute") && asked.contains("travel_id=t1"));
        HomeDmcCenterDialogFragment shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = (HomeDmcCenterDialogFragment) top.getSupportFragmentManager().findFragmentByTag("travel_route");
        }
        assertEquals("t1", shown.travelId);
        TravelRouteDialogManager.dismissDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, top.getSupportFragmentManager().findFragmentByTag("travel_route"));
        server.shutdown();
    }

    @Test
    public void theRouteDialogClosesWhenItsScreenIsRecreated() {
        ActivityController<BaseRawActivity> screen = Robolectric.buildActivity(BaseRawActivity.class).setup();
        HomeDmcCenterDialogFragment.newInstance("t2", new SFCRouteDialogModel()).show(screen.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.get().getSupportFragmentManager().findFragmentByTag("travel_route"));
    }
}
