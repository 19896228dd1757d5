/*
 * Shows a voice view on a plain activity and enters an anonymous wake-scene presenter that records
 * the view events it hears. A tap on the mic button must arrive as a listen event, and the host
 * callback supplies the retain time. Releasing the view drops the scene's presenter. Exiting
 * clears the wake scene and brings the retain time back to -1.
 */
package com.didi.map.sdk.assistant.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import d6.VoicePresenter;
import d6.VoiceViewHelper;
import voiceview.VoiceViewPresenter;

/** A wake scene binds the page's voice view: its taps reach the scene until the view is released. */
@RunWith(RobolectricTestRunner.class)
public class BaseWakeScenePresenterTest {

    @Test
    public void sceneHearsItsVoiceView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        VoicePresenter view = VoiceViewHelper.showVoiceView(activity, false, false, false, 0, "nav", null);
        List<Integer> events = new ArrayList<>();
        BaseWakeScenePresenter scene = new BaseWakeScenePresenter() {
            public void onAction(ActionResult action) { }
            public void onViewEvent(voiceview.VoiceView v, int eventType) { events.add(eventType); }
        };
        WakeScene wake = new WakeScene();
        scene.enter(activity, "s1", wake, null, view);
        // While the scene is entered, getWakeSceneRetainTime reports what this callback returns,
        // 3000 here.
        scene.setHostCallback(() -> 3000L);

        activity.findViewById(com.didi.map.sdk.assistant.R.id.ddvoice_mic).performClick();
        assertEquals(List.of(VoiceViewPresenter.EVENT_LISTEN), events);
        assertEquals(3000L, scene.getWakeSceneRetainTime());
        // This check must come before release, because release clears the scene's reference to the
        // view.
        assertSame(view, scene.getPresenter());
        view.release();
        assertNull(scene.getPresenter());
        scene.exit();
        assertNull(scene.getWakeScene());
        // After exit the retain time is -1, even though the host callback would still return 3000.
        assertEquals(-1L, scene.getWakeSceneRetainTime());
    }
}
