/*
 * getInstance asks the service loader for the implementation on every call instead of keeping it.
 * Requests take an optional tag and a priority and return an int handle, and the listener and
 * callback methods receive an int handle too. Recorded voice goes through playVoice and stopVoice
 * with TtsPlayer's Priority and Listener. Text and audio requests use this interface's
 * PriorityType and SpeakCallback.
 */
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import spi.ServiceLoader;

/** The app's text-to-speech service (provider found through the lookup: tp.TtsDispatcher). */
public interface TtsService {

    static TtsService getInstance() {
        return ServiceLoader.load(TtsService.class).get();
    }

    /**
     * Registered listeners hear the events of every speech, whereas the SpeakCallback passed to a
     * request hears only how that one request ends.
     */
    void addListener(TtsListener listener);

    void removeListener(TtsListener listener);

    /**
     * Takes a tag of the same kind the play, enqueue and speak methods accept; the meaning of the
     * returned int is left to the implementation.
     */
    int cancel(@Nullable Object tag);

    void pause(int type);

    void resume(int type);

    void stop(int type);

    void stopAll();

    void release();

    boolean isPlaying();

    int convertPriority(int priority);

    void updateContent(int tag, @Nullable String contents);

    /**
     * This form passes no priority and leaves the level to the implementation; the next overload
     * takes one explicitly.
     */
    int play(@Nullable Object tag, @NonNull SpeakCallback callback);

    int play(@Nullable Object tag, int priority, @NonNull SpeakCallback callback);

    int enqueue(@Nullable Object tag, int priority);

    int speakById(@Nullable Object tag, @PriorityType int priority, @NonNull SpeakCallback callback,
                  @Nullable String sponsorId, @Nullable String sponsor);

    int speakText(@Nullable Object tag, @PriorityType int priority, @NonNull SpeakCallback callback,
                  @Nullable String textContent, @Nullable String sponsor);

    int playText(@Nullable Object tag, @PriorityType int priority, @NonNull SpeakCallback callback,
                 @Nullable String textContent, @Nullable String sponsor);

    int playAudio(@Nullable String urls, boolean forcePlay, @Nullable String pushId,
                  @Nullable String downloadUrls, @NonNull SpeakCallback callback);

    /** Plays recorded voice (an audio file's bytes) in the queue at that priority; the task id, -1 if refused. */
    int playVoice(@NonNull byte[] voiceData, @TtsPlayer.Priority int priority, @NonNull TtsPlayer.Listener listener,
                  @NonNull String msgId, @Nullable String extInfo);

    /** Stops the voice of that task id, played or queued. */
    void stopVoice(int taskId);

    /** Priority levels 0 (manual) to 4 (high-priority push message). */
    @IntDef({0, 1, 2, 3, 4})
    @interface PriorityType {
    }

    /** Told of each speech's events, by its handle. */
    interface TtsListener {
        void onStart(int handleId);

        void onStop(int handleId);

        void onData(int handleId, byte[] data, int length);

        void onPause(int handleId);

        void onResume(int handleId);

        void onError(int handleId);
    }

    /** Told how one speak request ends. */
    interface SpeakCallback {
        void onStart(int handleId);

        void onSuccess(int handleId);

        void onFailed(int handleId);

        void onCancel(int handleId);
    }
}
