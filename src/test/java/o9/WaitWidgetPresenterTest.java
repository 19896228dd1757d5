/*
 * Starts the wait stage through FlowMapPresenter on a new MapRouterView and checks the
 * WaitWidgetPresenter it creates. That presenter has zoom status 1, takes the pickup address as
 * its first passenger name and has its widget attached to a parent. A callback then receives the
 * bottom view's click and the top margin from setCollapsedWithOffset, which also sets the zoom
 * status to 0. stopNavigation detaches the widget and releases it.
 */
package o9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.didi.nav.sdk.driver.widget.WaitWidget;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The serving page's wait stage shows the wait widget on the map page; its taps and margins reach the callback. */
@RunWith(RobolectricTestRunner.class)
public class WaitWidgetPresenterTest {

    @Test
    public void waitStageShowsTheWidgetUntilItStops() {
        MapRouterView router = new MapRouterView(RuntimeEnvironment.getApplication());
        FlowMapPresenter flow = new FlowMapPresenter(RuntimeEnvironment.getApplication());
        // The flow presenter is given the router's presenter before startWaitNavigation, which
        // puts the wait widget on it.
        flow.mapRouterPresenter = router.getPresenter();
        NOrderInfo order = new NOrderInfo();
        order.mFromLat = 30.1;
        order.mFromLng = 120.2;
        order.mFromAddr = "Gate 1";
        flow.startWaitNavigation(order);
        // The main looper is idled so the posted setup has run before waitWidget is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        WaitWidgetPresenter presenter = router.getPresenter().waitWidget;
        assertEquals(1, presenter.getZoomStatus());
        assertEquals("Gate 1", presenter.getPassengerInfoList().get(0).name);
        WaitWidget widget = presenter.waitWidget;
        assertTrue(widget.getParent() != null);

        // Index 0 holds the bottom margin and index 1 the top margin.
        int[] margins = new int[2];
        boolean[] clicked = new boolean[1];
        presenter.setCallback(new WaitContract.Callback() {
            public void onMsgClicked() { }
            public void onBottomClicked() { clicked[0] = true; }
            public void onBottomMarginChanged(int m) { margins[0] = m; }
            public void onTopMarginChanged(int m) { margins[1] = m; }
        });
        View bottom = new View(RuntimeEnvironment.getApplication());
        widget.setBottomView(bottom);
        // An offset of 12 while not collapsed reaches the callback as a top margin of 12.
        presenter.setCollapsedWithOffset(false, 12);
        bottom.performClick();
        assertTrue(clicked[0]);
        assertEquals(12, margins[1]);
        assertEquals(0, presenter.getZoomStatus());

        // Even with null passed to stopNavigation, the widget is removed from its parent and
        // released.
        router.getPresenter().stopNavigation(null);
        assertNull(widget.getParent());
        assertTrue(widget.released);
    }
}
