/*
 * Keeps track of which speech sources hold audio focus and asks Android for focus only when it
 * needs to. Callers use requestFocusWithFlag and releaseFocus with a focus type and one source
 * bit. Those bits gather in focusFlags. requestFocus and releaseAudioFocus do the actual
 * AudioManager calls, through AudioFocusRequest on API 26 and later, or through the listener-based
 * calls on older versions. The raw request result goes to an optional ResultCallback. Focus
 * changes from the system are passed on to an optional AudioFocusListener.
 */
package h6;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtils;

import cz.LogHelper;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = "AudioFocusUtil";
    public Context context;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    public static volatile AudioFocusManager instance;
    /**
     * -1 means no focus and makes every request and release method return at once.
     */
    public static final int AUDIO_FOCUS_TYPE_NONE_FOCUS = -1;
    /**
     * Maps to AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE in requestFocus, while 3 maps to
     * AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK; other values get no request at all.
     */
    public static final int AUDIO_FOCUS_TYPE_BLOCK = 4;
    public static final int AUDIO_FOCUS_TYPE_REDUCE = 3;

    /**
     * Each flag is a distinct bit, so several holders can be ORed into focusFlags at once, for
     * example 1|4 = 5.
     */
    public static final int FLAG_ASSISTANT_CARD = 1;
    public static final int FLAG_ASSISTANT_TTS = 2;
    public static final int FLAG_NORMAL_TTS = 4;
    /**
     * Holds the most recent request so that releaseAudioFocus can abandon it on API 26 and later;
     * it is set back to null after it is abandoned.
     */
    public AudioFocusRequest focusRequest;
    public AudioFocusListener focusListener;
    public ResultCallback resultCallback;
    /**
     * Bitmask of the sources that currently hold focus; system focus is abandoned once it drops
     * back to 0.
     */
    public int focusFlags = 0;

    public interface AudioFocusListener {
        void onAudioFocusChange(int focusChange);
    }

    public void setFocusListener(AudioFocusListener l) {
        focusListener = l;
    }

    public AudioFocusManager(@NonNull Context context) {
        // Stores the application context so the process-wide singleton does not keep a
        // shorter-lived Activity context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * 获取AudioFocusUtil对象
     */

    public static AudioFocusManager getInstance(Context context) {

        // A null context returns null even when an instance already exists, so callers must check
        // the result.
        if (context == null) {
            return null;
        } else {
            // Only the first non-null context ever creates the instance; contexts passed on later
            // calls are ignored.
            if (instance == null) {
                synchronized (AudioFocusManager.class) {
                    if (instance == null) {
                        instance = new AudioFocusManager(context);
                    }
                }
            }
            return instance;
        }

    }

    public final void log(String msg) {
        LogHelper.getInstance().log(TAG + ": " + msg);
    }

    /**
     * Builds a fixed-order summary, for example flags 5 (NormalTTS|AssistantCard) gives
     * "[NormalTTS, ,AssistantCard,]".
     */
    public final String flagsToString(int flag) {
        boolean hasNormalTtsFocus = (flag & FLAG_NORMAL_TTS) == FLAG_NORMAL_TTS;
        boolean hasAssistantTtsFocus = (flag & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
        boolean hasAssistantCardFocus = (flag & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD;
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(hasNormalTtsFocus ? "NormalTTS," : " ,")
                .append(hasAssistantTtsFocus ? "AssistantTTS," : " ,").append(hasAssistantCardFocus ? "AssistantCard," : "").append("]");
        return sb.toString();
    }

    /**
     * Names a single flag only; a combined mask such as 3 comes back as "3".
     */
    public final String flagName(int maskFlag) {
        return maskFlag == FLAG_NORMAL_TTS ? "NormalTTS" :
                maskFlag == FLAG_ASSISTANT_TTS ? "AssistantTTS" :
                        maskFlag == FLAG_ASSISTANT_CARD ? "AssistantCard" : String.valueOf(maskFlag);
    }

    /**
     * 挂载的语音标志
     *
     * @return boolean true - 挂载的是assistant的tts或语音卡片，false - 挂载的不是
     */
    public final boolean hasAssistantFocus(int flags) {
        // True when either the assistant-card bit or the assistant-TTS bit is set, whatever the
        // other bits are.
        return (flags & FLAG_ASSISTANT_CARD) == FLAG_ASSISTANT_CARD ||
                (flags & FLAG_ASSISTANT_TTS) == FLAG_ASSISTANT_TTS;
    }

    public final void requestFocus(int focusType) {
        int requestType;
        log("requestFocus focusType=" + focusType);
        // Unknown focus types return here before any system call, so resultCallback is not called
        // for them.
        switch (focusType) {
            case AUDIO_FOCUS_TYPE_BLOCK:
                requestType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
                break;
            case AUDIO_FOCUS_TYPE_REDUCE:
                requestType = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
                break;
            default:
                return;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // The builder comes from AudioFocusRequestFactory for the chosen gain type; this
            // object is the focus-change listener, so changes reach onAudioFocusChange.
            AudioFocusRequest.Builder builder = AudioFocusRequestFactory.createBuilder(requestType)
                    .setAudioAttributes(mPlaybackAttributes)
                    .setOnAudioFocusChangeListener(this);
            if (requestType == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                // With pause-when-ducked set, the system does not duck the audio itself and
                // instead reports the duck loss to the listener.
                builder.setWillPauseWhenDucked(true);
            }
            // Each request replaces the previous stored request, so a later abandon covers only
            // the latest one.
            focusRequest = builder.build();
            result = ((AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE)).requestAudioFocus(focusRequest);
        } else {
            result = ((AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE))
                    .requestAudioFocus(this, AudioManager.STREAM_MUSIC, requestType);
        }
        if (resultCallback != null) {
            // Passes on the raw AudioManager request result, such as AUDIOFOCUS_REQUEST_GRANTED,
            // with no interpretation.
            resultCallback.onResult(result);
        }
    }

    public void setResultCallback(ResultCallback l) {
        resultCallback = l;
    }

    public interface ResultCallback {
        void onResult(int result);
    }

    public final void releaseAudioFocus(int focusType) {
        log("releaseAudioFocus focusType=" + focusType + " mFocusRequest=" + focusRequest);
        // Any value other than -1, including unknown types, goes on to abandon focus.
        if (focusType == AUDIO_FOCUS_TYPE_NONE_FOCUS) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later nothing happens when no request is stored, for example after
                // a second release.
                if (focusRequest != null) {
                    ((AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE)).abandonAudioFocusRequest(focusRequest);
                    focusRequest = null;
                }
            } else {
                ((AudioManager) SystemServiceUtils.getSystemService(context, Context.AUDIO_SERVICE)).abandonAudioFocus(this);
            }
        }
    }

    /**
     * 请求AudioFocus
     *
     * @param focusType AUDIO_FOCUS_TYPE_BLOCK - 独占音频焦点 AUDIO_FOCUS_TYPE_REDUCE - 混音
     */
    public void requestFocusWithFlag(int focusType, int maskFlag) {

        // Only -1 stops here; every other value, recognised or not, continues and changes
        // focusFlags.
        switch (focusType) {
            case AudioFocusManager.AUDIO_FOCUS_TYPE_NONE_FOCUS:
                return;
            case AudioFocusManager.AUDIO_FOCUS_TYPE_REDUCE:
            case AudioFocusManager.AUDIO_FOCUS_TYPE_BLOCK:
                break;
        }

        // Keeps the mask from before this caller's bit is added, so the check below looks only at
        // holders that were already present.
        int saveFlags = focusFlags;

        focusFlags = focusFlags | maskFlag;
        boolean assistantCardFocus = hasAssistantFocus(saveFlags);
        // Both branches ask for system focus only when no assistant bit was already held. Example:
        // focusFlags 2 plus NormalTTS gives saveFlags 2, so there is no request and the flags
        // become 6. focusFlags 4 plus AssistantCard does request again. Other mask values are
        // stored but never request focus.
        switch (maskFlag) {

            case FLAG_NORMAL_TTS:
                if (!assistantCardFocus) {
                    requestFocus(focusType);
                }
                break;
            case FLAG_ASSISTANT_CARD:
            case FLAG_ASSISTANT_TTS:
                log("requestFocusForAssistant" + " maskFlag=" + maskFlag +
                        "flag=" + focusFlags + " assistantCardFocus=" + assistantCardFocus);
                if (!assistantCardFocus) {
                    requestFocus(focusType);
                }
                break;
        }
        log("requestFocus maskFlag=" + flagName(maskFlag) + "flag=" + flagsToString(focusFlags) + " assistantCardFocus=" + assistantCardFocus);
    }

    public void releaseFocus(int focusType, int maskFlag) {
        log("releaseFocus maskFlag=" + flagName(maskFlag) + "flag=" + flagsToString(focusFlags) + "audioType=" + focusType);
        // With no holders recorded there is nothing to release, so an unmatched release does not
        // abandon focus.
        if (focusFlags == 0) {
            return;
        }
        switch (focusType) {
            case AudioFocusManager.AUDIO_FOCUS_TYPE_NONE_FOCUS:
                return;
            case AudioFocusManager.AUDIO_FOCUS_TYPE_REDUCE:
            case AudioFocusManager.AUDIO_FOCUS_TYPE_BLOCK:
                break;
        }
        // Clears only this caller's bit; clearing a bit that was not set leaves the mask
        // unchanged.
        focusFlags = focusFlags & ~maskFlag;

        // Focus is abandoned only when the last holder leaves. Example: flags 6, releasing 2
        // leaves 4 and focus is kept; releasing 4 then gives 0 and calls releaseAudioFocus.
        if (focusFlags == 0) {
            releaseAudioFocus(focusType);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are dropped when no listener has been set.
        if (focusListener != null) {
            focusListener.onAudioFocusChange(focusChange);
        }
    }
}
