/*
 * Drives a VoiceAssistant for one voice view. Assistant callbacks set VoiceManager's recording
 * flag and last text at once, then post every view, listener and callback call to a main-looper
 * Handler. Calls go start or wakeUp, then stop, after which start works again, or release.
 */
package d6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.DidiVoiceView;

import i6.NoopVoiceListener;
import i6.VoiceAssistant;

/**
 * Runs the voice assistant for one voice view: start listens, the view shows that it listens and then
 * the words heard, which also go to the callback.
 */
public class VoicePresenter implements voiceview.VoiceViewPresenter {

    public interface Callback {
        void onResult(String words);

        void onError(int code);
    }

    private final DidiVoiceView view;
    private final VoiceAssistant assistant;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * callback and viewListener are read when a posted task runs, not when it is posted, so
     * whatever is set at that moment gets the result; a null one is skipped.
     */
    private Callback callback;
    private ViewListener viewListener;
    /**
     * Volatile so isReleased sees the value from any thread; only release sets it, and nothing
     * clears it.
     */
    private volatile boolean released;

    public VoicePresenter(Context context, DidiVoiceView view) {
        this.view = view;
        this.assistant = new VoiceAssistant(context, new NoopVoiceListener(null, null) {
            @Override
            public void onRecordReady() {
                // The recording flag is set before the post, so VoiceManager reports recording a
                // little before the listening view appears.
                VoiceManager.getInstance().setRecording(true);
                main.post(() -> {
                    view.showListening();
                    if (viewListener != null) {
                        viewListener.onViewShow(view);
                    }
                });
            }

            @Override
            public void onRecordEnd() {
                VoiceManager.getInstance().setRecording(false);
            }

            @Override
            public void onAsrResult(Object result) {
                // String.valueOf makes a null result the text "null" rather than throwing.
                String words = String.valueOf(result);
                VoiceManager.getInstance().setLastText(words);
                main.post(() -> {
                    // The view shows the words first, so the listener's EVENT_RESULT and the
                    // callback both run with the view already updated.
                    view.showText(words);
                    if (viewListener != null) {
                        viewListener.onEvent(view, EVENT_RESULT);
                    }
                    if (callback != null) {
                        callback.onResult(words);
                    }
                });
            }

            @Override
            public void onError(int errorCode) {
                main.post(() -> {
                    view.showHint();
                    if (viewListener != null) {
                        viewListener.onEvent(view, EVENT_ERROR);
                    }
                    if (callback != null) {
                        callback.onError(errorCode);
                    }
                });
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    public void start() {
        // EVENT_LISTEN is sent before the assistant starts, so it is delivered even if start
        // throws.
        if (viewListener != null) {
            viewListener.onEvent(view, EVENT_LISTEN);
        }
        assistant.start(null);
    }

    /** Recognizes at once, as if the wake word was heard. */
    public void wakeUp() {
        assistant.wakeUp(null);
    }

    /** Stops listening; the presenter can start again. */
    public void stop() {
        assistant.stop();
    }

    public void release() {
        // released is set first, so isReleased is already true while the assistant is freed and
        // when onViewHide runs.
        released = true;
        assistant.release();
        if (viewListener != null) {
            viewListener.onViewHide(view);
        }
    }
}
