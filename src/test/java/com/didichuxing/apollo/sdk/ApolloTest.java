/*
 * Feeds toggle answers to Apollo as JSON strings and reads them back in several ways: through
 * Apollo.getToggle, through the app's toggle service, through experiment parameters, through
 * listeners, and through the cache file. setUp runs init and then an empty answer, so each test
 * starts from no toggles.
 */
package com.didichuxing.apollo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.didichuxing.omega.sdk.init.impl.IOmegaToggleService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import e.ApolloSwitches;
import l40.ApolloToggleService;

/**
 * Remote toggles: what the toggle server answers decides each toggle and its parameters; unknown
 * toggles fall back to their defaults; the last answer is cached for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ApolloTest {
    /**
     * omega_toggle is on, and its experiment parameters include numbers stored as strings and the
     * unreadable "abc". closed is off and has no experiment.
     */
    private static final String ANSWER = "{\"toggles\":[{\"name\":\"omega_toggle\",\"allow\":1,"
            + "\"experiment\":{\"name\":\"g1\",\"params\":{\"limit\":\"30\",\"rate\":0.5,\"on\":\"1\","
            + "\"host\":\"a\",\"bad\":\"abc\"}}},{\"name\":\"closed\",\"allow\":0}]}";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Apollo.init(context);
        // Apollo's state is static, so an answer from an earlier test or the cache is replaced by
        // an empty one.
        Apollo.update("{\"toggles\":[]}");
    }

    @Test
    public void appReadsTogglesTheServerAnsweredThroughItsToggleService() {
        IOmegaToggleService service = new ApolloToggleService();
        // Under the empty answer, the service reports omega_toggle as off.
        assertFalse(service.allow("omega_toggle"));

        Apollo.update(ANSWER);

        assertTrue(service.allow("omega_toggle"));
        // The string "30" is read as the Integer 30 because the default 0 is an Integer.
        assertEquals(Integer.valueOf(30), service.getParams("omega_toggle", "limit", 0));
        // closed is off and has no parameters, so the caller's default comes back.
        assertEquals("fallback", service.getParams("closed", "host", "fallback"));
    }

    @Test
    public void paramsAreReadAsTheDefaultsTypeAndFallBackWhenMissingOrUnreadable() {
        Apollo.update(ANSWER);
        IExperiment exp = Apollo.getToggle("omega_toggle").getExperiment();

        // The default's type decides the parsing. "30" becomes 30 or 30L, 0.5 becomes 0.5f, and
        // "1" becomes true. "abc" cannot be read as an int, so it gives the default 7, and a
        // missing key gives 9.
        assertEquals(30, exp.getInt("limit", 0));
        assertEquals(Long.valueOf(30), exp.getParam("limit", 0L));
        assertEquals(0.5f, exp.getParam("rate", 0f), 0.0001);
        assertEquals(Boolean.TRUE, exp.getParam("on", false));
        assertEquals("a", exp.getParam("host", ""));
        assertEquals(Integer.valueOf(7), exp.getParam("bad", 7));
        assertEquals(Integer.valueOf(9), exp.getParam("missing", 9));
        // The JSON form keeps limit as the string "30", as the server sent it.
        assertEquals("30", exp.toJsonObject().optJSONObject("params").optString("limit"));
    }

    @Test
    public void unknownTogglesAreOffUnlessTheCallerDefaultsThemOn() {
        Apollo.update(ANSWER);
        // An unknown toggle is off unless the caller defaults it on. The server's allow 0 for
        // closed still wins over a default of true. An unknown toggle's experiment returns the
        // caller's default, 3.
        assertFalse(Apollo.getToggle("nowhere").allow());
        assertTrue(Apollo.getToggle("nowhere", true).isAllow());
        assertTrue(Apollo.getToggle("nowhere", true).allow());
        assertFalse(Apollo.getToggle("closed", true).allow());
        assertEquals(Integer.valueOf(3), Apollo.getToggle("nowhere").getExperiment().getParam("limit", 3));
        // ApolloSwitches.isRemoteModelEnabled stays false under this answer.
        assertFalse(ApolloSwitches.isRemoteModelEnabled());
    }

    @Test
    public void listenersHearNewAnswersAndAMalformedAnswerChangesNothing() {
        AtomicInteger changes = new AtomicInteger();
        OnToggleStateChangeListener listener = changes::incrementAndGet;
        Apollo.addToggleStateChangeListener(listener);
        Apollo.update(ANSWER);
        // A malformed answer makes update return false and notifies no listener.
        assertFalse(Apollo.update("{not json"));
        Apollo.removeToggleStateChangeListener(listener);
        Apollo.update(ANSWER);

        // Only the first update counts. The malformed one notifies nothing, and the third comes
        // after removal. omega_toggle is still on from the first answer.
        assertEquals(1, changes.get());
        assertTrue(Apollo.getToggle("omega_toggle").allow());
    }

    @Test
    public void theLastAnswerIsLoadedFromTheCacheOnTheNextStart() throws Exception {
        // The cache file is written before init runs again, so the second init reads it.
        Files.write(new File(context.getFilesDir(), Apollo.CACHE_FILE).toPath(), ANSWER.getBytes(StandardCharsets.UTF_8));
        AtomicInteger loaded = new AtomicInteger();
        OnCacheLoadedListener listener = new OnCacheLoadedListener() {
            @Override
            public void onCacheLoaded() {
                loaded.incrementAndGet();
            }
        };
        Apollo.addCacheLoadedListener(listener);

        // setUp already ran init once. This init loads the cache, fires the cache-loaded listener
        // once and makes omega_toggle on.
        Apollo.init(context);
        Apollo.removeCacheLoadedListener(listener);

        assertEquals(1, loaded.get());
        assertTrue(Apollo.getToggle("omega_toggle").allow());
    }
}
