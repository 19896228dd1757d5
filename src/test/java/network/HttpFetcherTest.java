/*
 * Fetches a body from a local MockWebServer while expecting the hash "0000", which does not match.
 * The test then checks the FetchResult fields: the status code 2200, the computed MD5 as hex,
 * error code 1008 and the host's address.
 */
package network;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;

/** A fetched body whose MD5 is not the expected one is marked 1008; the status, hash and host's address are kept. */
public class HttpFetcherTest {

    @Test
    public void aBodyOfAnotherHashIsMarked() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("hello"));
        FetchResult result = new HttpFetcher(server.url("/model.bin").toString(), "0000").fetch();
        assertEquals(2200, result.statusCode);
        assertEquals("5d41402abc4b2a76b9719d911017c592", result.contentMd5);
        assertEquals(1008, result.errorCode);
        assertEquals("127.0.0.1", result.hostInfo);
        server.shutdown();
    }
}
