/*
 * Drives one lazily created Android TextToSpeech engine behind a process-wide singleton. speak
 * numbers each request from a counter and makes it the current task. Until the engine's init
 * callback reports success, only the latest text is kept in pendingText, and onInit then speaks it
 * under the current task id. All three methods synchronize on the instance, so the init callback
 * and callers never interleave on these fields.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import appcontext.AppContextHolder;

/**
 * Speaks short texts through the device's speech engine. Each speak call gets a task id; stop
 * with that id cuts off the speech only while that task is the one speaking or queued.
 */
public final class TtsProvider {
    private static final TtsProvider INSTANCE = new TtsProvider();

    private TextToSpeech tts;
    private boolean ready;
    private int nextTaskId = 0;
    private int currentTaskId = -1;
    private String pendingText;

    private TtsProvider() {
    }

    public static TtsProvider getInstance() {
        return INSTANCE;
    }

    /** Speaks {@code text}; a higher priority flushes what is speaking. Returns the task id, -1 for no text. */
    public synchronized int speak(String text, int priority) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        // Pre-increment, so the first calls return 1, 2, 3 and no id ever equals the -1 used for
        // no text or no task.
        currentTaskId = ++nextTaskId;
        if (tts == null) {
            tts = new TextToSpeech(AppContextHolder.getAppContext(), status -> onInit(status));
        }
        if (ready) {
            // Priorities 2 to 4 flush the engine's queue; 0 and 1 are appended after the current
            // speech.
            tts.speak(text, priority > 1 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD,
                    new Bundle(), String.valueOf(currentTaskId));
        } else {
            pendingText = text;
        }
        return currentTaskId;
    }

    public synchronized void stop(int taskId) {
        if (taskId == -1 || taskId != currentTaskId) {
            return;
        }
        currentTaskId = -1;
        pendingText = null;
        if (tts != null && ready) {
            tts.stop();
        }
    }

    private synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready && pendingText != null) {
            tts.speak(pendingText, TextToSpeech.QUEUE_FLUSH, new Bundle(), String.valueOf(currentTaskId));
        }
        pendingText = null;
    }
}
