package p80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.didi.sdk.business.api.DialogServiceManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo;
import com.didi.sdk.business.api.ServiceRegistry;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.app.AppHostConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import qg.DialogInterceptor;

/** A server dialog's button runs the action its scheme type names, through the interceptor registered at start. */
@RunWith(RobolectricTestRunner.class)
public class DialogInitHelperTest {

    /**
     * Taken from the registry rather than built here, so the tests exercise the instance that the
     * app start registers.
     */
    private DialogInterceptor interceptor;
    /**
     * A started BaseRawActivity that serves as the context for clicks and as the source that the
     * started intents are read back from.
     */
    private BaseRawActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Skipped when an interceptor is already registered, so repeated setUp calls do not run
        // init again.
        if (ServiceRegistry.getInstance().get(DialogInterceptor.class) == null) {
            DialogInitHelper.init(app);
        }
        interceptor = ServiceRegistry.getInstance().get(DialogInterceptor.class);
        activity = Robolectric.buildActivity(BaseRawActivity.class).setup().get();
    }

    /**
     * Sends the button straight to the interceptor's listener with no dialog shown; only the first
     * test clicks a real dialog.
     */
    private void click(DialogButtonInfo button) {
        interceptor.listener.onButtonClick(activity, button);
    }

    @Test
    public void overlayPermissionButtonOfAShownDialogOpensTheSettingsOfThisApp() {
        DialogButtonInfo button = new DialogButtonInfo.Builder().setText("Allow").build();
        // Scheme type 8 is the one this test expects to open the overlay permission screen.
        button.schemeType = 8;
        DialogServiceManager.getInstance().showDialog(activity,
                new DialogServiceProvider.DialogInfo.Builder().setTitle("Floating window").addButton(button).build());
        // Finds the button by its text in the latest dialog's view tree and clicks it, so the
        // dialog service's wiring to the listener is covered as well.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Allow").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", started.getAction());
        // The data is a package: URI carrying this app's package name, so the settings screen
        // opens for this app.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void orderBottomButtonBroadcastsItsParamsAsJson() {
        // Collects the bundle stored under extra_bundle_key in each broadcast that is heard.
        List<Bundle> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getBundleExtra("extra_bundle_key"));
            }
        };
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        lbm.registerReceiver(receiver, new IntentFilter("action_order_bottom_click"));
        try {
            DialogButtonInfo button = new DialogButtonInfo();
            button.schemeType = 20;
            Map<String, String> params = new HashMap<>();
            params.put("event_type", "3");
            button.extraParams = params;
            click(button);
        } finally {
            // Unregistered in finally, so a failing click does not leave the receiver listening
            // during later tests.
            lbm.unregisterReceiver(receiver);
        }
        assertEquals("delivered before the click returns", 1, heard.size());
        assertNotNull(heard.get(0));
        // extra_params holds the button's extraParams as a JSON string, so event_type comes back
        // as "3".
        assertEquals("3", JSON.parseObject(heard.get(0).getString("extra_params")).getString("event_type"));
    }

    @Test
    public void callbackButtonReportsItsParamsToItsUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 picks a free port, and the callback URL below is built from it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            // One reply is queued for the single callback request the click should make.
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            DialogButtonInfo button = new DialogButtonInfo();
            button.schemeType = 13;
            button.callbackUrl = server.url("/cb").toString();
            Map<String, Object> params = new HashMap<>();
            params.put("oid", "o-9");
            button.callbackParam = params;
            click(button);

            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("the valid URL is called", request);
            assertTrue(request.getPath(), request.getPath().startsWith("/cb"));
            // Path and body are joined, so the check passes whether the params travel in the query
            // or in the body.
            String sent = request.getPath() + " " + request.getBody().readUtf8();
            assertTrue(sent, sent.contains("oid=o-9"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void eventTypeButtonAndInterceptNoticeReachTheDriverApiOfTheHostTable() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Has to happen before the click, so that the driver API call built from the host config
        // reaches this server.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString())); // the app's hosts: this server
        try {
            // Two replies: one for the event-type call and one for the intercept notice.
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
            DialogButtonInfo button = new DialogButtonInfo();
            // Scheme type 12 with an event_type extra is expected to call dSendEventType with that
            // value in the query.
            button.schemeType = 12;
            Map<String, String> extra = new HashMap<>();
            extra.put("event_type", "5");
            button.extraParams = extra;
            click(button);
            RecordedRequest event = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("the event type is sent", event);
            assertTrue(event.getPath(), event.getPath().startsWith("/biz-api/v2/driver/dSendEventType?"));
            assertTrue(event.getPath(), event.getPath().contains("event_type=5"));

            Map<String, Object> notice = new HashMap<>();
            notice.put("scene", "s1");
            // onIntercept is called directly with a scene map, and its entries are expected in the
            // dInterceptNotice query.
            interceptor.listener.onIntercept(notice);
            RecordedRequest intercept = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("the intercept notice is sent", intercept);
            assertTrue(intercept.getPath(), intercept.getPath().startsWith("/biz-api/v2/driver/dInterceptNotice?"));
            assertTrue(intercept.getPath(), intercept.getPath().contains("scene=s1"));
        } finally {
            server.shutdown(); // the next start sets the app's host config again
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given text, using
     * contentEquals so that any CharSequence matches. Returns the first match in child order, or
     * null if none is found.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
