/*
 * Drives the common-address presenter against a local MockWebServer that serves as the POI host.
 * The view writes each call it receives into the shown list as a short string. Each test builds a
 * presenter, queues one server answer, starts a load or a switch update, waits until enough calls
 * have arrived, and then compares the whole sequence. Server answers reach the view through the
 * main looper, so awaitShown idles that looper while it polls.
 */
package app.poi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peltelin.driver.app.AppHostConfig;
import com.sdk.address.address.view.CommonAddressView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.store.KeyValueStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The common-address presenter against the address server (a MockWebServer as the POI host). */
@RunWith(RobolectricTestRunner.class)
public class CommonAddressPresenterTest {
    private MockWebServer server;
    /**
     * Calls the view received, in order, as short strings; the tests compare its toString with the
     * expected sequence.
     */
    private final List<String> shown = new ArrayList<>();

    private final CommonAddressView view = new CommonAddressView() {
        public void showProgressDialog(boolean cancelable) { shown.add("progress"); }
        public void dismissProgressDialog() { shown.add("dismiss"); }
        public void showContentView() { shown.add("content"); }
        public void showEmptyView() { shown.add("empty"); }
        // Records only the first address's name, so "list Gym" means the list arrived with Gym
        // first.
        public void showCommonAddresses(ArrayList<RpcCommonPoi> a) { shown.add("list " + (a == null ? null : a.get(0).name)); }
        public void setHomeCompanySwitchChecked(boolean checked) { shown.add("switch " + checked); }
        public void showToastError(String message) { shown.add("toast " + message); }
        public String getString(int resId) { return RuntimeEnvironment.getApplication().getString(resId); }
    };

    @Before
    public void setUp() throws Exception {
        // The address API, repository and key-value store each keep an instance field. Clearing
        // them makes each test build new ones that use the host set below and carry no cached data
        // from an earlier test.
        se0.AddressApiImpl.instance = null;
        se0.AddressRepository.instance = null;
        KeyValueStore.instance = null;
        server = new MockWebServer();
        // Port 0 lets the system pick a free port, which server.url then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Points HttpHelper at the mock server's root, so the presenter's requests land on it.
        http.HttpHelper.setHostConfig(new AppHostConfig(server.url("/").toString()));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper each
     * round so posted callbacks run. It returns once n calls are recorded or the rounds run out;
     * in that case the following assertion shows what did arrive.
     */
    private void awaitShown(int n) throws InterruptedException {
        for (int i = 0; i < 500 && shown.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Select parameters whose user-info callback gives a fixed uid and token.
     */
    private static PoiSelectParam param() {
        PoiSelectParam p = new PoiSelectParam();
        p.getUserInfoCallback = new PoiSelectParam.UserInfoCallback() {
            public String getUid() { return "u3"; }
            public String getToken() { return "tk"; }
        };
        return p;
    }

    @Test
    public void loadedAddressesAreShownAndKept() throws Exception {
        CommonAddressPresenter presenter = new CommonAddressPresenter(RuntimeEnvironment.getApplication(), view, true);
        // homeCompanySwitch 1 is expected to reach the view as "switch true".
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"homeCompanySwitch\":1,\"commonAddresses\":[{\"name\":\"Gym\",\"type\":5}]}"));
        presenter.loadCommonAddresses(param());
        awaitShown(5);
        assertEquals("[progress, dismiss, content, switch true, list Gym]", shown.toString());
        shown.clear();
        // No wait here: the list kept by the load is shown at once, with no progress dialog and no
        // request.
        presenter.loadCachedCommonAddresses(param());
        assertEquals("[list Gym]", shown.toString());
    }

    @Test
    public void refusedSwitchIsTurnedBackWithAToast() throws Exception {
        CommonAddressPresenter presenter = new CommonAddressPresenter(RuntimeEnvironment.getApplication(), view, false);
        // A nonzero errno rejects the update, so the switch the test asked to turn on comes back
        // as false after the toast.
        server.enqueue(new MockResponse().setBody("{\"errno\":3}"));
        presenter.updateHomeCompanySwitch(param(), true);
        awaitShown(4);
        assertEquals("[progress, dismiss, toast The home/company setting could not be changed, switch false]", shown.toString());
    }

    @Test
    public void failedLoadShowsTheEmptyViewAndTheErrorToast() throws Exception {
        CommonAddressPresenter presenter = new CommonAddressPresenter(RuntimeEnvironment.getApplication(), view, false);
        // An HTTP 500 makes the load fail, so the empty view and the error toast follow the
        // dismiss.
        server.enqueue(new MockResponse().setResponseCode(500));
        presenter.loadCommonAddresses(param());
        awaitShown(4);
        assertEquals("[progress, dismiss, empty, toast The address could not be saved, please try again]", shown.toString());
    }
}
