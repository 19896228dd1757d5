/*
 * Drives TrafficLightResManager against a local MockWebServer: init with a resource value, point
 * resUrl at the server, then downloadById fetches a zip, unpacks it under getResPath and marks the
 * id as cached. The server hands out its two queued responses in order. The second download of id
 * 7 must therefore come from the cache for the request count to stay at one. The download of id 8
 * then gets the non-zip body and must fail without marking anything cached.
 */
package trafficlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The traffic-light icons: downloaded as a zip, unpacked into the resource folder, and remembered as cached. */
@RunWith(RobolectricTestRunner.class)
public class TrafficLightResManagerTest {

    @Test
    public void downloadsUnpacksAndCachesTheIcons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MockWebServer server = new MockWebServer();
        // First response: a zip with one entry, red.png, holding "R", so the unpacked file's text
        // can be compared exactly.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip("red.png", "R"))));
        // Second response is not a zip; only a download that reaches the server a second time
        // receives it.
        server.enqueue(new MockResponse().setBody("not a zip"));
        server.start();
        try {
            TrafficLightResManager manager = new TrafficLightResManager(true);
            TrafficLightResValue value = new TrafficLightResValue();
            value.mVersion = 7;
            manager.init(context, value);
            // resUrl is set after init, so at download time the request goes to the mock server.
            manager.resUrl = server.url("/icons.zip").toString();

            assertTrue(manager.downloadById(7));
            File icon = new File(manager.getResPath(), "red.png");
            assertEquals("R", new String(Files.readAllBytes(icon.toPath()), StandardCharsets.UTF_8));
            assertTrue(manager.hasCached(7));
            assertTrue(manager.downloadById(7));
            // Only one request reached the server, so the repeated download of id 7 was answered
            // from the cache.
            assertEquals(1, server.getRequestCount());

            // Id 8 is not cached, so it fetches the non-zip body, returns false and leaves nothing
            // cached.
            assertFalse(manager.downloadById(8));
            assertFalse(manager.hasCached(8));
        } finally {
            server.shutdown();
        }
    }

    /**
     * Builds an in-memory zip with one UTF-8 text entry; closing the ZipOutputStream at the end of
     * the try block finishes the archive before toByteArray reads it.
     */
    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return bytes.toByteArray();
    }
}
