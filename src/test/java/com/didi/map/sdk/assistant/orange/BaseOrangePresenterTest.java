/*
 * Uses a minimal page, Page, to check two behaviours of the base floating-assistant presenter.
 * When an account key is set, onCreate signs the account in. The page then hears RestartEvent
 * posts on the default EventBus only until onDestroy. Volume commands act on the music stream
 * through the activity's AudioManager, and exeStatus in the result tells whether the step was
 * taken.
 */
package com.didi.map.sdk.assistant.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.media.AudioManager;
import android.widget.FrameLayout;

import com.didi.map.sdk.assistant.nav.ActionExecResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appinfo.AppInfo;
import r5.RestartEvent;

/** The floating assistant signs in its account and hears each later account change; voice commands set the volume. */
@RunWith(RobolectricTestRunner.class)
public class BaseOrangePresenterTest {

    static class Page extends BaseOrangePresenter implements OrangeKeyboardAware {
        /**
         * Counts onAccountChanged calls, the only signal the test reads from account events.
         */
        int accountChanges;

        Page(Activity activity) { super(activity, "home"); }
        public String getPageName() { return "home"; }
        public String getLogTag() { return "Orange"; }
        /**
         * Only sets isInit, so creating the page builds no real content.
         */
        public void loadContent() { isInit = true; }
        public void onAccountChanged() { accountChanges++; }
        public void onVoiceAssistDisabled() { }
        public void onVoiceAssistEnabled() { }
    }

    @Test
    public void accountChangesReachThePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The key is set before onCreate, so the sign-in it performs has an account to use.
        AppInfo.getInstance().getUser().accKey = "acc-1";
        Page page = new Page(activity);
        page.onCreate(new OrangePresenter.Params(new FrameLayout(activity), null, null));
        assertEquals(true, o5.AccountManager.getInstance(activity).isLoggedIn(activity));

        // Posting on the default bus reaches the page while it is registered and adds one account
        // change.
        EventBus.getDefault().post(new RestartEvent());
        assertEquals(1, page.accountChanges);
        page.onDestroy();
        // After onDestroy the page no longer hears the event, so the count stays at 1.
        EventBus.getDefault().post(new RestartEvent());
        assertEquals(1, page.accountChanges);

        // Even with a null view, attachKeyboardView returns true and puts the orange icon view
        // into the activity.
        assertEquals(true, page.attachKeyboardView(null));
        assertNotNull(activity.findViewById(com.didi.map.sdk.assistant.R.id.ddvoice_orange_icon_on_keyboard_id));
    }

    @Test
    public void volumeUpStopsAtTheTop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // One step below the top: the first volume-up reaches the maximum with status 0, and the
        // second, with nothing left to raise, reports 1.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
        ActionExecResult result = new ActionExecResult();
        Page page = new Page(activity);
        page.executeVolumeUp(result);
        assertEquals(0, result.exeStatus);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        page.executeVolumeUp(result);
        assertEquals(1, result.exeStatus);
    }
}
