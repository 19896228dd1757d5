/*
 * Drives the microphone prompt through AudioRecordListenerDispatcher's online-state notice.
 * Without RECORD_AUDIO the latest dialog must show the auto-end-off message. After the permission
 * is granted, the same notice must show no dialog.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordListenerDispatcher;
import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** From the app's start: going online without the microphone shows the auto-end-off prompt; with it, nothing. */
@RunWith(RobolectricTestRunner.class)
public class MicPermissionCheckerTest {

    @Test
    public void goingOnlineWithoutMicShowsThePrompt() {
        // A resumed activity is set up so the prompt has a screen to appear on.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AudioRecordListenerDispatcher.INSTANCE.notifyOnlineStateChanged(true, true);
        // Idling runs the posted work that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.dismiss();
        // ShadowDialog is reset so the null check below is not met by the first dialog.
        ShadowDialog.reset();
        // Granting RECORD_AUDIO to the application is what turns the same notice into a no-op.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecordListenerDispatcher.INSTANCE.notifyOnlineStateChanged(true, true);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
