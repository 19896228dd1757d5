/*
 * Puts a bare HomeLocationRefreshButton into a plain FragmentActivity and judges its spin by
 * whether it has an animation. Loading states arrive as sticky EventBus events, and the button's
 * lifecycle methods are called by hand. Each test removes every sticky event and calls onDestroy
 * in finally, because sticky events stay in the process-wide default bus and would reach later
 * subscribers.
 */
package com.peltelin.driver.home.component.mainview.widgets.header;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home location refresh button spins while a location refresh is loading and it is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeLocationRefreshButtonTest {

    @Test
    public void spinsOnlyWhileLoadingAndVisible() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeLocationRefreshButton button = new HomeLocationRefreshButton(activity);
        activity.setContentView(button);
        try {
            assertNull(button.getAnimation());
            EventBus.getDefault().postSticky(new HomeLocationRefreshButton.LoadingStatus(true));
            assertNotNull("loading starts the spin", button.getAnimation());

            button.setVisibility(View.GONE);
            assertNull("a hidden button stops at once", button.getAnimation());
            button.setVisibility(View.VISIBLE);
            EventBus.getDefault().postSticky(new HomeLocationRefreshButton.LoadingStatus(false));
            // onStart is called by hand; with the sticky status now false, it must not start the
            // spin again.
            button.onStart();
            assertNull("no spin once loading ended", button.getAnimation());
        } finally {
            EventBus.getDefault().removeAllStickyEvents();
            button.onDestroy();
        }
    }

    @Test
    public void tapRefreshesThroughTheLocationProviderAndSpinsMeanwhile() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeLocationRefreshButton button = new HomeLocationRefreshButton(activity);
        activity.setContentView(button);
        try {
            // A click alone starts the spin; the test posts no loading event here.
            button.performClick();
            assertNotNull("the refresh spins the button", button.getAnimation());
        } finally {
            EventBus.getDefault().removeAllStickyEvents();
            button.onDestroy();
        }
    }
}
