/*
 * Returns an unbuilt builder for the focus gain, so callers add attributes and a listener before
 * build. Needs API 26, where AudioFocusRequest exists.
 */
package h6;

import android.media.AudioFocusRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Builds the focus requests of AudioFocusManager. */
@RequiresApi(Build.VERSION_CODES.O)
final class AudioFocusRequestFactory {
    private AudioFocusRequestFactory() {
    }

    static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
