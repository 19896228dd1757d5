/*
 * Drives the driver's online state and the message handling through the real message helper, with
 * the local mock server standing in for the order server. Each test feeds a HomeMsg to
 * MsgHelper.handleHomeMsg and waits on the main looper for a visible effect. One effect is a
 * force-offline event ending the online state, another is a voice URL fetched into VoiceCache, and
 * the last is a text-only message starting speech. The awaitMain helper is what lets posted
 * main-thread work run between checks.
 */
package ij;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.foundation.msg_audio_player.VoiceCache;

import com.peltelin.driver.app.AppHostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import homemsg.MsgHelper;
import http.HttpHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import pager.PagerManager;

/** The message pager found by the lookup gives the driver's state: a forcing message takes the driver offline; a message's voice plays through the voice service. */
@RunWith(RobolectricTestRunner.class)
public class PagerServiceImplTest {

    /**
     * Runs before every test so that the microphone check made while going online passes.
     */
    @org.junit.Before
    public void grantMic() {
        // going online checks the microphone (the trip recorder's rule): this driver allowed it
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 seconds, and idles the main looper after each sleep
     * so work posted to it by background callbacks actually runs. It returns silently on timeout,
     * so each caller still asserts its condition afterwards.
     */
    private static void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void forceOfflineMessageTakesTheOnlineDriverOffline() throws Exception {
        // Two identical success bodies are queued: one answers the request made while going
        // online, the other the request made while going offline.
        MockWebServer server = new MockWebServer(); // the order server answers both state changes
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        // Binding to the loopback address with port 0 takes any free port, and the HTTP layer is
        // then pointed at whatever URL results.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
        assertNotNull(PagerManager.getInstance().getState());
        OnlineStateBusinessService.getInstance().startOff();
        awaitMain(() -> OnlineStateBusinessService.getInstance().isOnline());
        assertTrue(PagerManager.getInstance().getState().isOnline());

        HomeMsg msg = new HomeMsg();
        msg.mMsgId = "off-1";
        // The extend value is JSON whose event type is the force-offline constant, with the driver
        // flag set to 1.
        msg.mExtendValue = "{\"event_type\":\"" + HomeMsg.EVENT_FORCE_OFFLINE + "\",\"driver_force_offline\":1}";
        MsgHelper.handleHomeMsg(msg);
        // Shutting the server down only after the wait ensures the offline request has been
        // answered before it goes away.
        awaitMain(() -> !OnlineStateBusinessService.getInstance().isOnline());
        server.shutdown();

        assertFalse(OnlineStateBusinessService.getInstance().isOnline());
    }

    @Test
    public void aMessagesVoiceIsDownloadedAndCachedThroughTheVoiceService() throws Exception {
        android.media.AudioManager audio = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager.class);
        // The volume is raised because the message's audio is expected to play only with media
        // volume up.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0); // the driver's media volume is up
        MockWebServer server = new MockWebServer();
        // The body is three arbitrary bytes; the test only checks that the file was fetched from
        // this path and then cached under its URL.
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(new byte[] {7, 8, 9})));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/voice/m2.amr").toString();
        try {
            HomeMsg msg = new HomeMsg();
            msg.mMsgId = "voice-1";
            msg.mVoiceUrl = url;
            msg.mImportant = 1; // read aloud online or not
            MsgHelper.handleHomeMsg(msg);
            awaitMain(() -> VoiceCache.get().isCached(url));

            // takeRequest waits at most one second and returns null on timeout, so a missing
            // download fails here rather than hanging.
            assertEquals("/voice/m2.amr", server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS).getPath());
            assertTrue(VoiceCache.get().isCached(url));
        } finally {
            // Stopping all speech and shutting the server in finally keeps playback and the port
            // from leaking into later tests, even when an assertion fails.
            com.didi.sdk.business.api.TtsService.getInstance().stopAll();
            server.shutdown();
        }
    }

    @Test
    public void aPushedMessageWithOnlyATextIsSpoken() throws Exception {
        android.media.AudioManager audio = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.media.AudioManager.class);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0); // the driver's media volume is up
        // The latch counts down on the first onStart, which is the only signal that speech began;
        // the other callbacks are ignored.
        java.util.concurrent.CountDownLatch spoken = new java.util.concurrent.CountDownLatch(1);
        com.didi.sdk.business.api.TtsService.TtsListener listener = new com.didi.sdk.business.api.TtsService.TtsListener() {
            public void onStart(int id) { spoken.countDown(); }
            public void onStop(int id) { }
            public void onData(int id, byte[] data, int length) { }
            public void onPause(int id) { }
            public void onResume(int id) { }
            public void onError(int id) { }
        };
        com.didi.sdk.business.api.TtsService.getInstance().addListener(listener);
        try {
            HomeMsg msg = new HomeMsg();
            msg.mMsgId = "text-1";
            msg.mText = "Peak hours, go online"; // no tts_text, no voice_url
            msg.mImportant = 1; // read aloud online or not
            MsgHelper.handleHomeMsg(msg);
            awaitMain(() -> spoken.getCount() == 0);

            assertEquals(0, spoken.getCount());
        } finally {
            // The listener is removed in finally so later tests never count down this latch.
            com.didi.sdk.business.api.TtsService.getInstance().removeListener(listener);
            com.didi.sdk.business.api.TtsService.getInstance().stopAll();
        }
    }
}
