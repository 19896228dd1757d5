/*
 * Checks the loading dialog wrapper's timed show. A show with a timeout dismisses itself once that
 * time passes on the main looper. A timer left from an earlier timed show, dismissed early, must
 * not close a later untimed show.
 */
package qm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mu.DefaultDialogFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogWrapperTest {

    @Test
    public void timedShowClosesItselfButAnEarlierTimerSparesALaterShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialogWrapper wrapper = LoadingDialogWrapper.createDialog(activity, "wait", true, true, new DefaultDialogFactory());

        wrapper.show(1000L);
        assertTrue(wrapper.isShowing());
        // 1100 ms of main-looper time covers the 1000 ms timeout, so the posted auto-dismiss has
        // run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(wrapper.isShowing());

        // Timed show, manual dismiss, then a plain show: the old 1000 ms timer is still due inside
        // the next 1100 ms idle, and the dialog must stay open anyway.
        wrapper.show(1000L);
        wrapper.dismiss();
        wrapper.show();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(wrapper.isShowing());
    }
}
