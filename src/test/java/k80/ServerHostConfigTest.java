/*
 * Tests how the server host service builds URLs from a host and a path. With no host config set,
 * the app's own hosts are used. With a config in place, its host is taken for the paths it answers
 * and the default host is used where it returns null.
 */
package k80;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.ServerHostApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import http.HttpHelper;
import spi.ServiceLoader;

/**
 * The server URLs the app builds from its hosts and paths, found through the lookup, and moved to
 * another host by the HTTP layer's host config (here this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerHostConfigTest {

    @After
    public void noHostConfig() {
        // The host config is static, so it is cleared after each test to keep it out of others.
        HttpHelper.setHostConfig(null);
    }

    @Test
    public void urlsJoinHostAndPathAndFollowTheHostConfig() {
        ServerHostApi hosts = ServiceLoader.load(ServerHostApi.class).get();
        // Checks the lookup returns this class and not some other implementation.
        assertTrue(hosts instanceof ServerHostConfig);

        // The app's config, set at start, sends the table's hosts to this machine (setting server_host)
        assertEquals("http://localhost:8080/biz-api/v1/driver/", hosts.getDriverV1Url());
        assertEquals("http://localhost:8080/biz-api/v2/hermes/", hosts.getHermesV2Url());

        HttpHelper.setHostConfig(new HttpHelper.HostConfig() {
            @Override
            public boolean isSynced(String url) {
                return true;
            }

            @Override
            public String getHostByPath(String path) {
                // A host is given only for paths under /biz-api/v1/; every other path gets null
                // and so keeps its default host.
                return path.startsWith("/biz-api/v1/") ? "http://127.0.0.1:9" : null;
            }
        });
        // The path /biz-api/v1/driver/ matches the prefix, so it is joined to the config's host.
        assertEquals("http://127.0.0.1:9/biz-api/v1/driver/", hosts.getDriverV1Url());
        // This path is under v2, the config returns null, and the URL keeps its default host.
        assertEquals("https://api.ridecorp.example/biz-api/v2/driver/", hosts.getDriverV2ApiUrl());
    }
}
