package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.StorageApi;
import com.didi.sdk.business.core.home.HHHomeListAdapter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import http.HttpHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home screen shows what the home info answer gives (driver card, tools, banner marquee, the
 * menu's listening assistant and personal centre) and a message pushed while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String ANSWER = "{\"errno\":0,\"data\":{"
            + "\"driver_info\":{\"name\":\"Li Wei\",\"driver_phone\":\"13800000001\",\"driver_medals\":[\"Gold\"]},"
            + "\"tools\":[{\"title\":\"Wallet\"}],"
            + "\"banner_info\":{\"items\":[{\"title\":\"Peak bonus\",\"content\":\"Earn {2x}\",\"jumpUrlType\":\"h5\"}]},"
            + "\"menu\":{\"personal_center_url\":\"http://127.0.0.1/pc\","
            + "\"listen_assistant\":{\"title\":\"Listening\",\"sub_title\":\"on\"}}}}";

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        HttpHelper.setHostConfig(null);
        server.shutdown();
    }

    @Test
    public void homeShowsTheHomeInfoAnswerAndMessagesPushedWhileOpen() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/biz-api/v2/driver/dInfo")
                        ? new MockResponse().setBody(ANSWER) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        java.lang.reflect.Field db = HomeMsgDb.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        TextView name = home.findViewById(R.id.home_v2_driver_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Li Wei  13800000001", name.getText().toString());
        assertEquals("Gold", ((TextView) home.findViewById(R.id.home_v2_driver_medals)).getText().toString());
        assertTrue(StorageApi.getInstance().getStore("hh_home").getString("menu", "").contains("personal_center_url"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.listen_assistant_card_view).getVisibility());
        RecyclerView list = home.findViewById(R.id.home_v2_msg_list);
        assertEquals(HHHomeListAdapter.TYPE_BANNER, list.getAdapter().getItemViewType(0));

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "live-1";
        msg.mTitle = "Airport queue short";
        msg.mText = "Few cars waiting";
        HomeMsgDb.getInstance().insert(msg);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_v2_top_push_msg).getVisibility());

        home.findViewById(R.id.logo_view).performClick();
        DrawerLayout drawer = home.findViewById(R.id.home_v2_drawer_layout_view);
        waitFor(() -> {
            drawer.computeScroll(); // no drawing here: the drawer's slide is moved on by hand
            return drawer.isDrawerVisible(Gravity.START);
        });
        assertTrue("the personal centre page is in the drawer",
                ((android.view.ViewGroup) home.findViewById(R.id.home_v2_drawer_content)).getChildCount() > 0);
    }

    private interface Cond {
        boolean ok();
    }

    private static void waitFor(Cond cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(cond.ok());
    }
}
