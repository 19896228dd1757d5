/*
 * Drives BusinessDispatcher through a scene's life, using a factory whose presenters log their
 * start and stop calls into one list. Starting a scene name a second time must return the first
 * presenter without using the second factory. A second running scene makes ActiveBusinessUtils
 * record two active entries. Stopping the send-off scene sets NaviRecorder's state and clears the
 * send presenter.
 */
package y7;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.didi.nav.sdk.driver.utils.ActiveBusinessUtils;
import com.didichuxing.map.maprouter.sdk.base.SceneParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import recorder.NaviRecorder;
import scene.BusinessPresenter;

/** A scene's presenter is made once, restarted with new params, reported when two run, and forgotten when stopped. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDispatcherTest {

    @Test
    public void scenesStartOnceRestartAndStop() {
        List<String> calls = new ArrayList<>();
        PresenterFactory factory = (context, params) -> new BusinessPresenter() {
            @Override
            public void onStart(SceneParams p) {
                calls.add("start");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        };
        BusinessDispatcher dispatcher = new BusinessDispatcher();
        SceneParams params = new SceneParams();
        BusinessPresenter send = dispatcher.start(RuntimeEnvironment.getApplication(), "SendOffScene", params, factory);
        // The second factory returns null, so getting the same instance back shows the stored
        // presenter is reused; its onStart still runs again, which gives the second "start" in the
        // log.
        assertSame(send, dispatcher.start(RuntimeEnvironment.getApplication(), "SendOffScene", params, (c, p) -> null));
        dispatcher.start(RuntimeEnvironment.getApplication(), "WaitScene", params, factory);
        assertEquals(2, ActiveBusinessUtils.lastMultipleActive.length);
        assertSame(send, dispatcher.getSendBusinessPresenter());
        assertNull(dispatcher.start(RuntimeEnvironment.getApplication(), "Other", params, (c, p) -> null));

        dispatcher.stop("SendOffScene");
        assertEquals(3, NaviRecorder.get().getState());
        assertNull(dispatcher.getSendBusinessPresenter());
        // Three starts (first start, restart, wait scene) and one stop for the send-off scene; the
        // wait scene is never stopped.
        assertArrayEquals(new String[]{"start", "start", "start", "stop"}, calls.toArray());
    }
}
