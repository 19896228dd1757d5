// Stand-in for the speech assistant SDK's native keyword and speaker engine (com.weltetor.didispeech, JNI, not served): speaker verification starts on a readable, non-empty model file and a threshold between 0 and 1.
package com.weltetor.didispeech.init;

import java.io.File;

public class KwsEngineJni {
    private static final KwsEngineJni INSTANCE = new KwsEngineJni();

    public static KwsEngineJni getInstance() {
        return INSTANCE;
    }

    public boolean safeInitializeSpeakerVerification(String modelPath, double threshold) {
        File model = new File(modelPath);
        return model.canRead() && model.length() > 0 && threshold > 0 && threshold < 1;
    }
}
