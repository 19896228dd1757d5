/*
 * Exposes the TTS service by passing each playback, queue and control call on to the static
 * TtsEngine. Integer priority levels are turned into queue Priority values, and caller callbacks
 * are wrapped in a CallbackAdapter. Engine events come back through the TtsEventListener methods
 * and are sent on to each registered listener through its ListenerAdapter. The listener map is the
 * shared state: adding a listener attaches this dispatcher to the engine, and removing the last
 * one detaches it. A logout reported through the login listener stops all playback.
 */
package tp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.TtsPlayer;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.tts.queue.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import spi.ServiceProvider;
import vp.TaskPool;

@ServiceProvider(TtsService.class)
public class TtsDispatcher implements TtsService
        , TtsEventListener
        , LoginService.LoginStateListener {

    /**
     * Keyed by the caller's listener, so registering the same listener again replaces its adapter
     * instead of adding a second one. The concurrent map lets the event loops iterate while
     * listeners are added or removed without a ConcurrentModificationException.
     */
    public Map<TtsListener, ListenerAdapter> listeners =
            new ConcurrentHashMap<TtsListener, ListenerAdapter>();

    /**
     * Each instance initialises the engine with the host context and subscribes to login changes,
     * so that a logout can stop playback.
     */
    public TtsDispatcher() {
        TtsEngine.init(TtsHost.getContext());
        TtsHost.addLoginStateListener(this);
    }

    @Override
    public void addListener(TtsListener listener) {
        if (null != listener) {
            listeners.put(listener, new ListenerAdapter(listener));
            if (listeners.entrySet().size() > 0) {
                // After any non-null registration the map holds at least one entry, so engine
                // events are routed to this dispatcher, which relays them.
                TtsEngine.setEventListener(this);
            }
        }
    }

    @Override
    public int cancel(@Nullable Object tag) {
        return TtsEngine.cancel(tag);
    }

    @Override
    public void pause(int type) {
        TtsEngine.pause(type);
    }

    /**
     * Maps an external priority value onto the levels 0 to 4.
     */
    @Override
    public int convertPriority(int priority) {
        // Example: 3 maps to 2 and 5 maps to 4. Values above 5, such as 9, fall to the default
        // branch and become 4, while 0 and negative values become 0.
        switch (priority) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
            default:
                if (priority >= 1) {
                    return 4;
                }

                return 0;
        }
    }

    @Override
    public void updateContent(int tag, @Nullable String contents) {
        TtsEngine.updateContent(tag, contents);
    }

    @Override
    public void onStart(int index) {
        // Every registered adapter receives the event, in the map's iteration order, which does
        // not follow registration order.
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onStart(index);
        }
    }

    @Override
    public void onStop(int index) {
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onStop(index);
        }
    }

    @Override
    public int play(@Nullable Object tag, @NonNull SpeakCallback callback) {
        // Without an explicit priority, playback goes in at level 1, which toPriority turns into
        // PUSH_MSG.
        return TtsEngine.play(tag, toPriority(1), new CallbackAdapter(callback));
    }

    @Override
    public boolean isPlaying() {
        return TtsEngine.isPlaying();
    }

    @Override
    public void onData(int index, byte[] data, int dataSize) {
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onData(index, data, dataSize);
        }
    }

    @Override
    public void stopAll() {
        TtsEngine.stopAll();
    }

    @Override
    public void onPause(int index) {
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onPause(index);
        }
    }

    @Override
    public void resume(int type) {
        TtsEngine.resume(type);
    }

    @Override
    public int play(@Nullable Object tag, int priority, @NonNull SpeakCallback callback) {
        return TtsEngine.play(tag, toPriority(priority), new CallbackAdapter(callback));
    }

    /**
     * Maps a priority level onto the playback queue priority.
     */
    public final Priority toPriority(@PriorityType int priority) {
        // Only levels 0 to 4 have a queue priority; -1 and any other value become INVALID. For
        // example, a raw 5 from the external scale yields INVALID here, while convertPriority(5)
        // gives 4, which maps to PUSH_MSG_HP.
        switch (priority) {
            case 0:
                return Priority.MANUAL;
            case 1:
                return Priority.PUSH_MSG;
            case 2:
                return Priority.NAVI;
            case 3:
                return Priority.ORDER;
            case 4:
                return Priority.PUSH_MSG_HP;
            case -1:
            default:
                return Priority.INVALID;
        }
    }

    @Override
    public void stop(int type) {
        TtsEngine.stop(type);
    }

    @Override
    public int enqueue(@Nullable Object tag, int priority) {
        return TtsEngine.enqueue(tag, toPriority(priority));
    }

    @Override
    public int speakById(@Nullable Object tag, @PriorityType int priority
            , @NonNull SpeakCallback callback, @Nullable String sponsorId, @Nullable String sponsor) {
        return TtsEngine.speakById(tag, toPriority(priority), new CallbackAdapter(callback), sponsorId, sponsor);
    }

    @Override
    public int speakText(@Nullable Object tag
            , @PriorityType int priority
            , @NonNull SpeakCallback callback
            , @Nullable String textContent
            , @Nullable String sponsor) {
        // Passes null for the engine argument that sits between the text and the sponsor, since
        // this interface has no value for it. Apart from that, speakText and playText differ only
        // in which engine method they call.
        return TtsEngine.speakText(tag, toPriority(priority), new CallbackAdapter(callback), textContent, null, sponsor);
    }

    @Override
    public int playText(@Nullable Object tag
            , @PriorityType int priority
            , @NonNull SpeakCallback callback
            , @Nullable String textContent
            , @Nullable String sponsor) {
        return TtsEngine.playText(tag, toPriority(priority), new CallbackAdapter(callback), textContent, sponsor);
    }

    @Override
    public void onResume(int index) {
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onResume(index);
        }
    }

    @Override
    public void removeListener(TtsListener listener) {
        if (null != listener) {
            listeners.remove(listener);
            // Once the last listener is gone, the engine's event listener is cleared, so events
            // stop arriving here until addListener is called again.
            if (listeners.entrySet().size() <= 0) {
                TtsEngine.setEventListener(null);
            }
        }
    }

    @Override
    public int playAudio(@Nullable String urls
            , boolean forcePlay
            , @Nullable String pushId
            , @Nullable String downloadUrls
            , @NonNull SpeakCallback callback) {
        return TtsEngine.playAudio(urls, forcePlay, pushId, downloadUrls, new CallbackAdapter(callback));
    }

    /** The voice is written to a cache file and played as audio; level 4 plays before anything queued. */
    @Override
    public int playVoice(@NonNull byte[] voiceData, int priority, @NonNull TtsPlayer.Listener listener,
                         @NonNull String msgId, @Nullable String extInfo) {
        // The file name comes from the message id's hash, so playing the same id again overwrites
        // its earlier file in the cache directory.
        File file = new File(TtsHost.getContext().getCacheDir(), "voice_" + msgId.hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(voiceData);
        } catch (IOException e) {
            TtsLogger.error("TtsDispatcher: voice not written " + msgId, e);
            // If the write fails, the listener is never called and the caller sees only -1.
            return -1;
        }
        // The msgId is also passed as the push id, and no download URL is given. Success and
        // cancel both end as onFinish on the listener, and the boolean onResult is ignored.
        return TtsEngine.playAudio(file.getPath(), priority >= 4, msgId, null, new PlayCallback() {
            @Override
            public void onStart(int handleId) {
                listener.onStart(handleId);
            }

            @Override
            public void onResult(boolean isStart) {
            }

            @Override
            public void onFailed(int handleId) {
                listener.onError(handleId);
            }

            @Override
            public void onSuccess(int handleId) {
                listener.onFinish(handleId);
            }

            @Override
            public void onCancel(int handleId) {
                listener.onFinish(handleId);
            }
        });
    }

    @Override
    public void stopVoice(int taskId) {
        // Stops every pooled task whose hashCode equals the given id; tasks are matched only by
        // hash value.
        TaskPool.getInstance().stopMatching(task -> task.hashCode() == taskId);
    }

    @Override
    public void onError(int index) {
        for (Map.Entry<TtsListener, ListenerAdapter> listener : listeners.entrySet()) {
            listener.getValue().onError(index);
        }
    }

    @Override
    public void onLoginStateChanged(boolean isOn) {
        // Only a logout acts here; logging in leaves the queue as it is.
        if (!isOn) {
            stopAll();
        }
    }

    @Override
    public void release() {
        // Teardown is delegated to the engine; registered listeners stay in the map.
        TtsEngine.release();
    }

    /**
     * Relays engine events to one caller listener and drops them if the public listener field has
     * been set to null.
     */
    public static class ListenerAdapter implements TtsEventListener {
        public TtsListener listener;

        public ListenerAdapter(TtsListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart(int handleId) {
            if (null != listener) {
                listener.onStart(handleId);
            }
        }

        @Override
        public void onStop(int handleId) {
            if (null != listener) {
                listener.onStop(handleId);
            }
        }

        @Override
        public void onData(int handleId, byte[] bytes, int length) {
            if (null != listener) {
                listener.onData(handleId, bytes, length);
            }
        }

        @Override
        public void onPause(int handleId) {
            if (null != listener) {
                listener.onPause(handleId);
            }
        }

        @Override
        public void onResume(int handleId) {
            if (null != listener) {
                listener.onResume(handleId);
            }
        }

        @Override
        public void onError(int handleId) {
            if (null != listener) {
                listener.onError(handleId);
            }
        }
    }

    /**
     * Adapts the engine's PlayCallback to a caller SpeakCallback; every method does nothing once
     * the public callback field is null.
     */
    public static class CallbackAdapter implements PlayCallback {
        public SpeakCallback callback;

        public CallbackAdapter(SpeakCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(int handleId) {
            if (null != callback) {
                callback.onStart(handleId);
            }
        }

        @Override
        public void onResult(boolean isStart) {
            // onResult carries no handle, so the result is reported with handle 0: true as
            // success, false as failure.
            if (isStart) {
                onSuccess(0);
            } else {
                onFailed(0);
            }
        }

        @Override
        public void onFailed(int handleId) {
            if (null != callback) {
                callback.onFailed(handleId);
            }
        }

        @Override
        public void onSuccess(int handleId) {
            if (null != callback) {
                callback.onSuccess(handleId);
            }
        }

        @Override
        public void onCancel(int handleId) {
            if (null != callback) {
                callback.onCancel(handleId);
            }
        }
    }
}
