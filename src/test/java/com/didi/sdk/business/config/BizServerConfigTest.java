/*
 * Serves the driver server-config path from a local JDK HttpServer on a free port and points
 * HttpHelper at it. Every config refresh then fetches whatever JSON the answer field holds. The
 * config provider comes from the service loader, and each test removes the change listeners it
 * adds. Three paths are checked: the type-22 push receiver refreshing the config directly, a
 * refresh whose answer has a non-zero errno leaving the old config in place, and a full common
 * push through the push client reaching that same receiver. tearDown clears the host config and
 * stops the server, so no later test reaches it.
 */
package com.didi.sdk.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushOption;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import http.HttpHelper;
import okio.ByteString;
import push.PushReceiver;
import spi.ServiceLoader;

@RunWith(RobolectricTestRunner.class)
public class BizServerConfigTest {
    private HttpServer server;
    /**
     * The server's handler thread reads this while the test thread writes it, hence volatile.
     */
    private volatile String answer;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host
        // string.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/biz-api/v2/driver/serverConfig", exchange -> {
            // Sends the current answer with its exact byte length; answer must be set before the
            // first request arrives.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Routes every API path to the local server and reports each path as synced.
        HttpHelper.setHostConfig(new HttpHelper.HostConfig() {
            @Override
            public boolean isSynced(String path) {
                return true;
            }

            @Override
            public String getHostByPath(String path) {
                return host;
            }
        });
    }

    @After
    public void tearDown() {
        HttpHelper.setHostConfig(null);
        server.stop(0);
    }

    /**
     * Scans the loaded push receivers for the one that handles message type 22, and returns null
     * if none does.
     */
    private static PushReceiver configReceiver() {
        for (PushReceiver receiver : ServiceLoader.load(PushReceiver.class)) {
            if (receiver.getMessageType() == 22) {
                return receiver;
            }
        }
        return null;
    }

    @Test
    public void serverConfigPushRefreshesTheProvidersConfig() throws Exception {
        ConfigServiceProvider provider = ServiceLoader.load(ConfigServiceProvider.class).get();
        List<ServerConfig> told = new ArrayList<>();
        ServerConfig.ChangeListener listener = told::add;
        provider.addConfigChangeListener(listener);

        answer = "{\"errno\":0,\"data\":{\"city_id\":\"7\"}}";
        PushReceiver receiver = configReceiver();
        assertNotNull(receiver);
        // The receiver ignores its payload and fetches the config from the server, so the new
        // city_id comes from answer.
        receiver.onReceive("payload is ignored");

        assertEquals("7", provider.getServerConfig().getString("city_id"));
        // The provider's config and the business API's config are the same object.
        assertSame(provider.getServerConfig(), BusinessApi.getInstance().getServerConfig());
        assertEquals(1, told.size());
        // One refresh gives one notification, and the listener is passed the new config.
        assertSame(provider.getServerConfig(), told.get(0));
        provider.removeConfigChangeListener(listener);
    }

    @Test
    public void refusedAnswerKeepsTheOldConfigAndReportsFailure() {
        ConfigServiceProvider provider = ServiceLoader.load(ConfigServiceProvider.class).get();
        answer = "{\"errno\":0,\"data\":{\"city_id\":\"9\"}}";
        // result[0] holds the first refresh's outcome and result[1] the second's; result[1] is
        // preset to true, so a false there can only come from the callback.
        boolean[] result = new boolean[2];
        provider.getServerConfig().refresh(ok -> result[0] = ok);
        assertTrue(result[0]);
        ServerConfig before = provider.getServerConfig();

        List<ServerConfig> told = new ArrayList<>();
        ServerConfig.ChangeListener listener = told::add;
        provider.addConfigChangeListener(listener);
        answer = "{\"errno\":1,\"data\":{\"city_id\":\"10\"}}";
        result[1] = true;
        provider.getServerConfig().refresh(ok -> result[1] = ok);

        assertFalse(result[1]);
        // The refused refresh keeps the same config object with its old city_id 9, and listeners
        // hear nothing.
        assertSame(before, provider.getServerConfig());
        assertEquals("9", provider.getServerConfig().getString("city_id"));
        assertTrue(told.isEmpty());

        provider.removeConfigChangeListener(listener);
        answer = "{\"errno\":0,\"data\":{}}";
        // With the listener removed, even a successful refresh adds nothing to told; a null
        // callback is accepted.
        provider.getServerConfig().refresh(null);
        assertTrue(told.isEmpty());
    }

    /** A common push of type 22 reaches the server-config receiver through the push link's dispatch. */
    @Test
    public void serverConfigPushOnThePushLinkRefreshesTheConfig() throws Exception {
        answer = "{\"errno\":0,\"data\":{\"city_id\":\"22\"}}";
        // The push client gets an option with a token, and the dispatch listeners are registered
        // before any message is published.
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        ConfigServiceProvider provider = ServiceLoader.load(ConfigServiceProvider.class).get();

        // The envelope wraps a type-22 common message request with an empty body inside a push
        // message of the common-request type.
        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeCommonMsgReq.getValue(),
                ByteString.of(new CommonMsgReq(22, "").toByteArray()), 1L);
        // the common dispatcher loads its receivers off the main thread: publish until they are in
        long end = System.currentTimeMillis() + 5000;
        // Publishing is retried every 50 ms for up to five seconds, until the refreshed city_id 22
        // appears.
        while (!"22".equals(provider.getServerConfig().getString("city_id")) && System.currentTimeMillis() < end) {
            PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                    envelope.toByteArray(), new byte[0]);
            Thread.sleep(50);
        }
        assertEquals("22", provider.getServerConfig().getString("city_id"));
    }
}
