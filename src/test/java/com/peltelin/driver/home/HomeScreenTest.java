/*
 * Drives the real home activity against a local MockWebServer and checks what the screen shows.
 * The server answers the home-info request with a fixed JSON body and each set-online request with
 * the next queued body. startHome must run first in every test: it installs the dispatcher, points
 * HttpHelper at the server and clears the message database's static instance before the activity
 * is built. New items reach the open screen as pushes through the push client's mock publish, or
 * as messages inserted into the database. waitFor then pumps the Robolectric main looper until the
 * screen reflects them, and tearDown clears the host config and stops the server.
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.StorageApi;
import com.didi.sdk.business.core.home.HHHomeListAdapter;
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.protobuf.UnifyReq;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppHostConfig;
import com.peltelin.driver.order_serving.StatusBroadcaster;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import http.HttpHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

/**
 * The home screen shows what the home info answer gives (driver card, tools, banner marquee, the
 * menu's listening assistant and personal centre) and a message pushed while it is open; its control
 * panel takes the driver online and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The home-info body: errno 0 plus a driver card, one tool, one banner item whose content
     * wraps text in braces, and a menu with a personal-centre URL and a listening-assistant card;
     * every URL points at loopback.
     */
    private static final String ANSWER = "{\"errno\":0,\"data\":{"
            + "\"driver_info\":{\"name\":\"Li Wei\",\"driver_phone\":\"13800000001\",\"driver_medals\":[\"Gold\"]},"
            + "\"tools\":[{\"title\":\"Wallet\"}],"
            + "\"banner_info\":{\"items\":[{\"title\":\"Peak bonus\",\"content\":\"Earn {2x}\",\"jumpUrlType\":\"h5\","
            + "\"jumpUrl\":\"http://127.0.0.1/peak\",\"icon\":\"http://127.0.0.1/peak.png\"}]},"
            + "\"menu\":{\"personal_center_url\":\"http://127.0.0.1/pc\","
            + "\"listen_assistant\":{\"title\":\"Listening\",\"sub_title\":\"on\"}}}}";

    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own server; it is
     * started only in startHome.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Bodies for successive set-online requests, taken in order; a concurrent queue because the
     * dispatcher polls it on the server's thread while the test thread fills it.
     */
    private final Queue<String> onlineAnswers = new ConcurrentLinkedQueue<>();

    @After
    public void tearDown() throws Exception {
        // The host config is cleared before the server stops, so nothing sent after this test is
        // aimed at the stopped server.
        HttpHelper.setHostConfig(null);
        server.shutdown();
    }

    /** Answers the home info and each set-online request with the next of onlineAnswers; opens the home. */
    private MainActivity startHome() throws Exception {
        // Any path containing dSetOnlineStatus takes the next queued body; only paths starting
        // with the home-info route get ANSWER, and every other request gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("dSetOnlineStatus")) {
                    return new MockResponse().setBody(onlineAnswers.poll());
                }
                return request.getPath().startsWith("/biz-api/v2/driver/dInfo")
                        ? new MockResponse().setBody(ANSWER) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        // Resets the database's static instance field by reflection, so the activity built below
        // does not get a holder left by an earlier test in this process.
        java.lang.reflect.Field db = HomeMsgDb.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // setup() takes the activity through create, start and resume; the home-info answer is
        // awaited by the caller, not here.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeShowsTheHomeInfoAnswerAndMessagesPushedWhileOpen() throws Exception {
        MainActivity home = startHome();
        TextView name = home.findViewById(R.id.home_v2_driver_name);
        // The driver card fills only after the HTTP answer comes back, so the test waits for any
        // name text before reading it.
        waitFor(() -> name.getText().length() > 0);
        // Name and phone from driver_info, joined by two spaces.
        assertEquals("Li Wei  13800000001", name.getText().toString());
        assertEquals("Gold", ((TextView) home.findViewById(R.id.home_v2_driver_medals)).getText().toString());
        // The menu part of the answer is also kept in the hh_home store under the key menu.
        assertTrue(StorageApi.getInstance().getStore("hh_home").getString("menu", "").contains("personal_center_url"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.listen_assistant_card_view).getVisibility());
        RecyclerView list = home.findViewById(R.id.home_v2_msg_list);
        // Item 0 of the list is the banner built from banner_info; pushed messages come after it.
        assertEquals(HHHomeListAdapter.TYPE_BANNER, list.getAdapter().getItemViewType(0));
        // the banner's ad card has an icon: icon, text and arrow all show
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates its child views only during layout, so an exact 1080 by 1920
        // measure and layout is done by hand to make child 0 exist.
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.hhTitleLeftImg).getVisibility());
        // The braces in the answer's content are not shown: Earn {2x} becomes Earn 2x.
        assertEquals("Earn 2x", ((TextView) list.getChildAt(0).findViewById(R.id.hhHomeVerticalCarouselContent)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.hhHomeVerticalCarouselArrow).getVisibility());

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "live-1";
        msg.mTitle = "Airport queue short";
        msg.mText = "Few cars waiting";
        // Inserting into the database while the screen is open must reach the list: it grows from
        // one item, the banner, to two, and the top push bar shows.
        HomeMsgDb.getInstance().insert(msg);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_v2_top_push_msg).getVisibility());

        // Tapping the logo opens the start drawer, which holds the personal-centre page.
        home.findViewById(R.id.logo_view).performClick();
        DrawerLayout drawer = home.findViewById(R.id.home_v2_drawer_layout_view);
        waitFor(() -> {
            drawer.computeScroll(); // no drawing here: the drawer's slide is moved on by hand
            return drawer.isDrawerVisible(Gravity.START);
        });
        assertTrue("the personal centre page is in the drawer",
                ((android.view.ViewGroup) home.findViewById(R.id.home_v2_drawer_content)).getChildCount() > 0);
    }

    @Test
    public void theControlPanelGoesOnlineAndOfflineAndOnlyAChangeIsBroadcast() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Three set-online answers for the three taps below: a refusal with an error message, then
        // two successes.
        onlineAnswers.addAll(List.of("{\"errno\":1,\"errmsg\":\"Try later\"}", "{\"errno\":0}", "{\"errno\":0}"));
        MainActivity home = startHome();
        List<Integer> broadcast = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getIntExtra(StatusBroadcaster.EXTRA_USER_STATE, -1));
            }
        };
        // Registered after startHome, so only broadcasts caused by the taps below are counted.
        LocalBroadcastManager.getInstance(home).registerReceiver(receiver, new IntentFilter(StatusBroadcaster.ACTION_DRIVER_USER_STATE_CHANGED));
        TextView control = home.findViewById(R.id.home_v2_online_btn);
        assertEquals("Go online", control.getText().toString());

        control.performClick(); // the server refuses: still offline, and no state goes out
        // The refusal shows as exactly one toast while the button keeps its Go online text.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        control.performClick();
        waitFor(() -> "Go offline".contentEquals(control.getText()));
        control.performClick();
        waitFor(() -> "Go online".contentEquals(control.getText()));
        LocalBroadcastManager.getInstance(home).unregisterReceiver(receiver);
        // Location reporting is stopped before the checks, so it does not keep running past this
        // test.
        LocationReportBusinessService.getInstance().stopReporting();

        // Going online broadcasts 1 and going offline 0; the refused tap adds nothing, so there
        // are exactly two entries.
        assertEquals(List.of(1, 0), broadcast);
        // Both successful taps are also recorded as tracking events under these ids.
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_online_ck")));
        assertTrue(Omega.sentEvents().stream().anyMatch(e -> e.getEventId().equals("hh_home_offline_ck")));
    }

    @Test
    public void theTopBannerOpensTheButtonsLinkAndAPaidPushCardShowsItsText() throws Exception {
        MainActivity home = startHome();
        // Registers the push listeners, so the messages published below reach the home screen.
        DiPushCenter.registerAllListeners();
        // A marketing push whose action button carries a URL; it appears in the top bar.
        push(PushMessageType.kPushMessageTypeMarketingMsgReq, new UnifyReq(1, "p-1", "{\"msg_id\":\"m-7\",\"title\":\"Bonus\","
                + "\"text\":\"Earn more\",\"action_button\":{\"text\":\"Open\",\"url\":\"https://127.0.0.1/bonus\"}}").toByteArray());
        View top = home.findViewById(R.id.home_v2_top_push_msg);
        waitFor(() -> top.getVisibility() == View.VISIBLE);
        top.performClick();
        // Tapping the bar starts an activity whose data is the action button's URL.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://127.0.0.1/bonus", opened.getDataString());

        // A paid push for an order; the list grows to three items: banner, marketing message and
        // the paid card.
        push(PushMessageType.kPushMessageTypeDriverMsgPayReq, new DriverMsgPayReq("o-home-1").toByteArray());
        RecyclerView list = home.findViewById(R.id.home_v2_msg_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The paid card's text may sit at any depth, so every text in the list's view tree is
        // searched.
        assertTrue(texts(list).contains("乘客已支付"));
    }

    /**
     * Wraps the body in a PushMsg envelope tagged with the kind's numeric value, then publishes it
     * through the push client's mock as an app push message, with an empty third argument.
     */
    private static void push(PushMessageType kind, byte[] body) {
        PushMsg envelope = new PushMsg(kind.getValue(), ByteString.of(body), 1L);
        PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), envelope.toByteArray(), new byte[0]);
    }

    /**
     * Collects text depth first: a view's own text, then each child's in order; the instanceof
     * check in the loop condition ends the loop at once for views that are not groups.
     */
    private static List<String> texts(View v) {
        List<String> found = new ArrayList<>();
        if (v instanceof TextView) {
            found.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return found;
    }

    /**
     * A one-method condition, so waitFor can take a lambda.
     */
    private interface Cond {
        boolean ok();
    }

    /**
     * Each round checks the condition, advances the main looper's fake clock by 50 ms and sleeps
     * 20 ms of real time for work on other threads. After at most 200 rounds (10 s of fake time,
     * about 4 s of sleeping) it fails the test if the condition still does not hold.
     */
    private static void waitFor(Cond cond) throws InterruptedException {
        for (int i = 0; i < 200 && !cond.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(cond.ok());
    }
}
