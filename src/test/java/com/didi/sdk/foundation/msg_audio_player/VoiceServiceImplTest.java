/*
 * Tests that playing a message voice through the VoiceService downloads the file from a
 * MockWebServer, writes it to VoiceCache, and plays it through the TTS queue on a shadow
 * MediaPlayer. A second play of a cached voice sends no new request, while a voice whose download
 * failed is fetched again when played again. Every test stops the TTS queue in finally so queued
 * playback does not carry over.
 */
package com.didi.sdk.foundation.msg_audio_player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.VoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** A message's voice, asked of the VoiceService found by the lookup, is downloaded, cached and queued in the TTS service. */
@RunWith(RobolectricTestRunner.class)
public class VoiceServiceImplTest {

    @Test
    public void voiceIsDownloadedCachedAndPlayedInTheTtsQueue() throws Exception {
        byte[] voice = {1, 2, 3, 4, 5};
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Gives every media source a 200 ms duration and no preparation delay, so a shadow player
        // can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Records the shadow of every player that is created. A copy-on-write list can be read by
        // the test while players are being added to it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(voice)));
            String url = server.url("/voice/m1.amr").toString();

            VoiceService.getInstance().playVoice(url, 3, "m1", "push");
            // At most 100 rounds of idle plus 20 ms, about 2 s, ending early once the first player
            // is really playing.
            for (int i = 0; i < 100 && (players.isEmpty() || !players.get(0).isReallyPlaying()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("/voice/m1.amr", server.takeRequest().getPath());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
            // The cached file holds exactly the five downloaded bytes, at the path VoiceCache
            // derives from the URL.
            assertArrayEquals(voice, Files.readAllBytes(new File(VoiceCache.get().cachePath(url)).toPath()));
            // a second play of the same voice comes from the cache: no request
            VoiceService.getInstance().playVoice(url, 3, "m1", "push");
            // The count is still 1 because the second play read the cached file.
            assertEquals(1, server.getRequestCount());
        } finally {
            TtsService.getInstance().stopAll();
        }
    }

    @Test
    public void aVoiceWhoseDownloadFailedIsFetchedAgainWhenPlayedAgain() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first answer fails with 500 and the second serves three bytes, so only a second
            // fetch can reach the good answer.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
            String url = server.url("/voice/m2.amr").toString();

            VoiceService.getInstance().playVoice(url, 3, "m2", "push");
            // Blocks until the failing request has arrived.
            server.takeRequest();
            // About 1 s of idling so the failed download finishes being handled before the voice
            // is played again.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            VoiceService.getInstance().playVoice(url, 3, "m2", "push");
            // Waits up to 5 s for the second fetch; the count below proves it happened.
            server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals(2, server.getRequestCount());
        } finally {
            TtsService.getInstance().stopAll();
        }
    }
}
