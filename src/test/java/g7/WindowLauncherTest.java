/*
 * Calls show from a separate thread, joins that thread, then runs the main looper's queued work.
 * The dialog can then be found showing only if show posted it to the main thread.
 */
package g7;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The window launcher shows the request dialog on the main thread, whichever thread asks. */
@RunWith(RobolectricTestRunner.class)
public class WindowLauncherTest {

    @Test
    public void showFromAnotherThreadPostsTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread caller = new Thread(() -> WindowLauncher.getInstance().show(activity));
        caller.start();
        caller.join();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
