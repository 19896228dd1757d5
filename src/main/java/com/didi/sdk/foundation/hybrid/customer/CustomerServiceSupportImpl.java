/*
 * Adds audio-recording coordination on top of KefuCustomerService. A listener tracks whether
 * another recording is running. A message that arrives during a recording interrupts that
 * recording and is held as a pending action, which runs when the recording stops. The next
 * onResume then restores the interrupted recording. The listener is removed either by onDestroy or
 * by a lifecycle observer on the activity's ON_DESTROY.
 */
package com.didi.sdk.foundation.hybrid.customer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;

public final class CustomerServiceSupportImpl extends KefuCustomerService {

    /**
     * Kept so onDestroy can remove the same observer instance from the lifecycle.
     */
    public AudioLifecycleObserver lifecycleObserver;
    public Lifecycle lifecycle;
    /**
     * Seeded in the constructor from the current recording state, then kept up to date by the
     * listener.
     */
    public boolean recording;

    /**
     * Set when a message interrupted a recording, so onResume knows to restore it once.
     */
    public boolean actionPending;
    /**
     * Holds one pending action; a second message during the same recording replaces the first.
     */
    public Runnable pendingAction;

    public final HybridSpiDepsApi.AudioRecordListener audioRecordListener = new
            HybridSpiDepsApi.AudioRecordListener() {
                @Override
                public void onAudioRecordStart() {
                    recording = true;
                }

                @Override
                public void onAudioRecordResume() {
                    // Resume and pause are both treated as a start, so pending work is held back
                    // until the recording stops.
                    onAudioRecordStart();
                }

                @Override
                public void onAudioRecordPause() {
                    onAudioRecordStart();
                }

                @Override
                public void onAudioRecordStop() {
                    // The pending action runs once on stop and is then cleared.
                    recording = false;
                    if (pendingAction != null) {
                        Runnable action = pendingAction;
                        // Cleared before it runs, so an action that triggers another stop cannot
                        // run twice.
                        pendingAction = null;
                        action.run();
                    }
                }
            };

    public CustomerServiceSupportImpl(Callback callback, FragmentActivity activity) {
        super(callback, activity);
        // Read before the listener is added, so a recording that is already running is treated as
        // active from the start.
        recording = HybridSpiDepsApi.isAudioRecording();
        HybridSpiDepsApi.addAudioRecordListener(audioRecordListener);
        lifecycle = activity.getLifecycle();
        lifecycle.addObserver(lifecycleObserver = new AudioLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source,
                                       Lifecycle.Event event) {
                // Cleans up when the activity is destroyed, even if onDestroy was never called on
                // this object.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        HybridSpiDepsApi.removeAudioRecordListener(audioRecordListener);
        // Removing the observer first means the ON_DESTROY branch cannot run again after the
        // fields below are nulled.
        lifecycle.removeObserver(lifecycleObserver);
        lifecycle = null;
        lifecycleObserver = null;
        super.onDestroy();
    }

    @Override
    public void onMessage(JSONObject message) {
        // 录音中时暂存消息，录音停止后再处理
        if (recording) {
            actionPending = true;
            pendingAction = new PendingMessage(message);

            // Interrupting the recording should lead to onAudioRecordStop, which runs the pending
            // action.
            HybridSpiDepsApi.interruptAudioRecord();
        } else {
            super.onMessage(message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the restore, so only one restore happens per interrupted
        // message.
        if (actionPending) {
            actionPending = false;
            HybridSpiDepsApi.restoreAudioRecord();
        }
    }

    public class PendingMessage implements Runnable {

        public JSONObject object;

        public PendingMessage(JSONObject object) {
            this.object = object;
        }

        @Override
        public void run() {
            CustomerServiceSupportImpl.super.onAction(object);
        }
    }

    public interface AudioLifecycleObserver extends LifecycleEventObserver {

    }

}
