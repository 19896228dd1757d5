package a60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;

import b60.InterceptorProvider;
import b60.RabbitConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app's HTTP client: its interceptors in order, wrapping rules, single init. */
@RunWith(RobolectricTestRunner.class)
public class RabbitManagerTest {

    @Test
    public void clientRunsCommonAndSignInterceptorsAndRefusesRewrap() throws Exception {
        final Interceptor common = chain -> chain.proceed(chain.request().newBuilder().header("X-Common", "1").build());
        // the sign interceptor runs on the network chain, so it sees what the app chain added
        final Interceptor sign = chain -> chain.proceed(chain.request().newBuilder()
                .header("sign", "s-" + chain.request().header("X-Common")).build());
        final Interceptor broken = chain -> {
            if (chain.request().url().encodedPath().equals("/broken")) {
                throw new IllegalStateException("boom");
            }
            return chain.proceed(chain.request());
        };
        RabbitConfig config = new RabbitConfig.Builder()
                .setUrlConnectionConfig(new RabbitConfig.UrlConnectionConfig(true))
                .setInterceptorProvider(new InterceptorProvider() {
                    @Override
                    public List<Interceptor> getInterceptors() {
                        return java.util.Arrays.asList(common, broken);
                    }

                    @Override
                    public List<Interceptor> getSignInterceptors() {
                        return Collections.singletonList(sign);
                    }
                }).build();
        RabbitManager rabbit = new RabbitManager().init(config); // the app already set up its own instance

        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("ok"));
        OkHttpClient client = rabbit.getClient();
        try (Response response = client.newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
            assertEquals("ok", response.body().string());
        }
        RecordedRequest request = server.takeRequest();
        assertEquals("1", request.getHeader("X-Common"));
        assertEquals("s-1", request.getHeader("sign"));
        assertNull(request.getHeader("X-Rabbit-Start"));

        try {
            client.newCall(new Request.Builder().url(server.url("/broken")).build()).execute();
            fail("runtime failure must come out as IOException");
        } catch (IOException expected) {
        }
        server.shutdown();

        try {
            rabbit.wrapClient(client);
            fail("a client may be wrapped once");
        } catch (IllegalArgumentException expected) {
        }
        OkHttpClient wrapped = rabbit.wrapClient(new OkHttpClient());
        assertTrue(wrapped.dispatcher() == client.dispatcher());
        try {
            rabbit.init(config);
            fail("second init");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void theDefaultConfigBuildsAClient() {
        RabbitManager rabbit = new RabbitManager();
        assertNotNull(rabbit.init(rabbit.getConfig()).getClient()); // RabbitConfig.NONE before init
    }
}
