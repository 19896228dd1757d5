package h6;

import android.media.AudioFocusRequest;

/**
 * API 辅助类。
 */
public final class AudioFocusHelper {

    /**
     * 创建一个AudioFocusRequest.Builder，提供音频焦点类型，用于构建具有相同类型的AudioFocusRequest。
     *
     * @param focusGain 用于请求音频焦点。
     * @return AudioFocusRequest.Builder
     */
    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        // The focus gain passed here is fixed for every request built from this builder.
        return new AudioFocusRequest.Builder(focusGain);
    }
}
