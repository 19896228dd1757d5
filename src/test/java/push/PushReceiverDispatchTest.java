package push;

import static org.junit.Assert.assertEquals;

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

import http.HttpHelper;
import okio.ByteString;
import spi.ServiceLoader;

/** A common push of type 22 reaches the server-config receiver through the push link's dispatch. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverDispatchTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/biz-api/v2/driver/serverConfig", exchange -> {
            byte[] body = "{\"errno\":0,\"data\":{\"city_id\":\"22\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        final String host = "http://127.0.0.1:" + server.getAddress().getPort();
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

    @Test
    public void serverConfigPushRefreshesTheConfig() throws Exception {
        PushClient.getClient().setOption(new PushOption.Builder().token("t").build());
        DiPushCenter.registerAllListeners();
        ConfigServiceProvider provider = ServiceLoader.load(ConfigServiceProvider.class).get();

        PushMsg envelope = new PushMsg(PushMessageType.kPushMessageTypeCommonMsgReq.getValue(),
                ByteString.of(new CommonMsgReq(22, "").toByteArray()), 1L);
        // the common dispatcher loads its receivers off the main thread: publish until they are in
        long end = System.currentTimeMillis() + 5000;
        while (!"22".equals(provider.getServerConfig().getString("city_id")) && System.currentTimeMillis() < end) {
            PushClient.getClient().mockPublishMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(),
                    envelope.toByteArray(), new byte[0]);
            Thread.sleep(50);
        }
        assertEquals("22", provider.getServerConfig().getString("city_id"));
    }
}
