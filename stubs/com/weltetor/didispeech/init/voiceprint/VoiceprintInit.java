// Stand-in for the speech assistant SDK's voiceprint contract (com.weltetor.didispeech, not served): start, ask and end the speaker verification.
package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

public interface VoiceprintInit {
    int initVoiceprint(Context context);

    boolean isInit();

    void unInit();
}
