package evrolix;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.model.pay.FinPaySDKPayParams;
import com.fin.pay.pay.net.response.FinPayBaseResponse;
import com.fin.pay.pay.net.response.FinPayPayInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import paycallback.PayCallback;
import payevent.PayEventDispatcher;

/** The finance pay manager posts each prepay answer (success or refusal) and a network error to the pay pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinPayManagerTest {

    @Test
    public void prepayAnswersArePosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> posted = new CopyOnWriteArrayList<>();
        PayEventDispatcher.getInstance().register("fin_pay_event_prepay", (event, data) -> posted.add(data));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"error_code\":0}"));
            server.enqueue(new MockResponse().setBody("{\"error_code\":1001,\"error_msg\":\"expired\"}"));
            FinPaySDKPayParams params = new FinPaySDKPayParams();
            params.prepay_id = "pp-1";
            FinPayManager.getInstance().init(app, params);
            FinPayManager.api = new RpcServiceFactory(app).newRpcService(PayApiService.class, server.url("/orders").toString());

            FinPayManager.getInstance().prepay("tok", "balance");
            await(posted, 1);
            FinPayManager.getInstance().prepay("tok", "balance");
            await(posted, 2);
            server.shutdown();
            FinPayManager.getInstance().prepay("tok", "balance");
            await(posted, 3);

            assertEquals("prepay_id=pp-1", find(server.takeRequest().getBody().readUtf8(), "prepay_id"));
        }
        assertEquals(0, ((FinPayBaseResponse) posted.get(0)).error_code);
        assertEquals("expired", ((FinPayBaseResponse) posted.get(1)).error_msg);
        assertEquals(app.getString(com.didi.pay.R.string.fin_pay_net_error), ((FinPayBaseResponse) posted.get(2)).error_msg);
    }

    @Test
    public void payInfoRefusalIsAFailureAndNetworkLossAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> outcomes = new CopyOnWriteArrayList<>();
        PayCallback<FinPayPayInfoResponse> callback = new PayCallback<FinPayPayInfoResponse>() {
            @Override public void onSuccess(FinPayPayInfoResponse response) { outcomes.add("success"); }
            @Override public void onFail(FinPayPayInfoResponse response) { outcomes.add("fail " + response.error_msg); }
            @Override public void onError(FinPayPayInfoResponse response) { outcomes.add("error " + response.error_code); }
        };
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"error_code\":1001,\"error_msg\":\"expired\"}"));
            FinPayManager.getInstance().init(app, new FinPaySDKPayParams());
            FinPayManager.api = new RpcServiceFactory(app).newRpcService(PayApiService.class, server.url("/orders").toString());

            FinPayManager.getInstance().getPayInfo("balance", "tok", callback);
            await(outcomes, 1);
            server.shutdown();
            FinPayManager.getInstance().getPayInfo("balance", "tok", callback);
            await(outcomes, 2);
        }
        assertEquals("fail expired", outcomes.get(0));
        assertEquals("error -1", outcomes.get(1));
    }

    private static String find(String form, String key) {
        for (String part : form.split("&")) {
            if (part.startsWith(key + "=")) return part;
        }
        return null;
    }

    private static void await(List<Object> posted, int size) throws InterruptedException {
        for (int i = 0; i < 300 && posted.size() < size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
