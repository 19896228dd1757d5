/*
 * Static hub between the app's recorder and its web pages. Two volatile flags hold the shared
 * state: recording, and interrupted, which can only become true during a recording. Every state
 * change is fanned out to each registered AudioRecordListener. Toggle queries and load
 * subscriptions go straight to Apollo, wrapped in Group and Experiment.
 */
package com.didi.sdk.foundation.hybrid;

import android.util.Log;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the web pages' bridges need from the rest of the app: remote toggle groups (Apollo), the
 * log, and the state of the app's audio recording, which a page's voice recorder must not talk
 * over. The app's recorder reports its state through {@link #setAudioRecording}; a page interrupts
 * it while it plays a message and restores it afterwards.
 */
public final class HybridSpiDepsApi {
    private static final String TAG = "HybridSpiDepsApi";
    /** Toggle that, when on, lets pages share and save images without the engine's URL check. */
    static final String URL_CHECK_OFF_TOGGLE = "hhdriver_h5_url_check_off";

    /**
     * Copy-on-write list: each notification loop walks a snapshot, so a listener may add or remove
     * listeners while it is being called.
     */
    private static final List<AudioRecordListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean recording;
    /**
     * True only between the pause sent by interruptAudioRecord and either the matching resume or
     * the next setAudioRecording call.
     */
    private static volatile boolean interrupted;

    private HybridSpiDepsApi() {
    }

    public interface Callback {
        void onLoad();
    }

    public interface AudioRecordListener {
        void onAudioRecordStart();

        void onAudioRecordResume();

        void onAudioRecordPause();

        void onAudioRecordStop();
    }

    /** A remote toggle as a group: on or off, with its experiment's parameters. */
    public static final class Group {
        private final IToggle toggle;

        Group(IToggle toggle) {
            this.toggle = toggle;
        }

        public boolean isEnabled() {
            return toggle.isAllow();
        }

        public Experiment experiment() {
            return new Experiment(toggle.getExperiment());
        }
    }

    public static final class Experiment {
        private final IExperiment experiment;

        Experiment(IExperiment experiment) {
            this.experiment = experiment;
        }

        public String getValue(String key, String defaultValue) {
            return experiment.getParam(key, defaultValue);
        }
    }

    public static boolean isDisabled() {
        // True when the toggle is on, which means the URL check is off.
        return Apollo.getToggle(URL_CHECK_OFF_TOGGLE).isAllow();
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static Group getGroup(String name) {
        return new Group(Apollo.getToggle(name));
    }

    /** Calls back each time the toggles are loaded from the cache or the server. */
    public static void register(String name, Callback callback) {
        // Both a state change and a cache load call onLoad. Each register call adds another pair
        // of listeners, so calling register twice makes every load call onLoad twice.
        Apollo.addToggleStateChangeListener(callback::onLoad);
        Apollo.addCacheLoadedListener(new OnCacheLoadedListener() {
            @Override
            public void onCacheLoaded() {
                callback.onLoad();
            }
        });
    }

    public static boolean isAudioRecording() {
        return recording;
    }

    /** The app's recorder started (true) or stopped (false) recording. */
    public static void setAudioRecording(boolean on) {
        recording = on;
        // A new start or stop ends any interruption. A later restoreAudioRecord then sends no
        // resume.
        interrupted = false;
        for (AudioRecordListener l : LISTENERS) {
            if (on) {
                l.onAudioRecordStart();
            } else {
                l.onAudioRecordStop();
            }
        }
    }

    public static void addAudioRecordListener(AudioRecordListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeAudioRecordListener(AudioRecordListener listener) {
        LISTENERS.remove(listener);
    }

    /** Pauses the app's recording, when one runs. */
    public static void interruptAudioRecord() {
        // Trace: start, then interrupt, sends one pause. A second interrupt sends nothing, and an
        // interrupt with no recording sends nothing either.
        if (recording && !interrupted) {
            interrupted = true;
            for (AudioRecordListener l : LISTENERS) {
                l.onAudioRecordPause();
            }
        }
    }

    /** Resumes the recording {@link #interruptAudioRecord} paused. */
    public static void restoreAudioRecord() {
        // Depends only on the flag. Two restores after one interrupt send a single resume, and a
        // restore after a stop sends none.
        if (interrupted) {
            interrupted = false;
            for (AudioRecordListener l : LISTENERS) {
                l.onAudioRecordResume();
            }
        }
    }
}
