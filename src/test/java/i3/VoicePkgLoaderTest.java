/*
 * Checks that a voice package missing from the device is downloaded once, unpacked and kept. The
 * test zips one entry and serves it from a local mock server. It points the voice-package toggle
 * at that server, with the entry's file name and the MD5 of its contents. It then runs two
 * separate loaders: the first must write the unpacked file, and the second must find a matching
 * file and leave the server alone.
 */
package i3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** A missing voice package is downloaded and unpacked; one whose MD5 matches is not fetched again. */
@RunWith(RobolectricTestRunner.class)
public class VoicePkgLoaderTest {

    @Test
    public void missingPackageIsFetchedOnceThenKept() throws Exception {
        // These bytes are both the zip entry's contents and the input to the MD5 placed in the
        // config, so the unpacked file can match that digest exactly.
        byte[] data = "voice".getBytes();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the stream through try-with-resources finishes the zip before its bytes are
        // read, so the archive is complete when it is served.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("brief.dat"));
            out.write(data);
        }
        MockWebServer server = new MockWebServer();
        // Only one response is queued, so any second download would find no reply; the request
        // count at the end is what proves there was none.
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start();
        // The toggle's params carry the download URL, the name of the entry to extract and the
        // digest of its contents, all built from the live server and data above.
        Apollo.update("{\"toggles\": [{\"name\": \"hawaii_brief_voice_pkg\", \"allow\": 1, \"experiment\": {\"name\": \"e\", "
                + "\"params\": {\"url\": \"" + server.url("/voice") + "\", \"file_name\": \"brief.dat\", "
                + "\"md5\": \"" + org.apache.commons.codec.digest.DigestUtils.md5Hex(new java.io.ByteArrayInputStream(data)) + "\"}}}]}");

        new VoicePkgLoader(RuntimeEnvironment.getApplication()).checkPkg();
        File pkg = new File(VoicePkgLoader.BRIEFPKGFILEABSPATH);
        // The download runs off the calling thread, so this polls up to 50 times at 100 ms each,
        // about 5 seconds, until the file appears.
        for (int i = 0; i < 50 && !pkg.exists(); i++) {
            Thread.sleep(100);
        }
        assertArrayEquals(data, Files.readAllBytes(pkg.toPath()));

        // A new loader with the file already in place should compare digests and skip the fetch;
        // the 300 ms sleep gives a wrongly started download time to reach the server.
        new VoicePkgLoader(RuntimeEnvironment.getApplication()).checkPkg();
        Thread.sleep(300);
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }
}
