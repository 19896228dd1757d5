// Stand-in for the speech assistant SDK's file helpers (com.weltetor.didispeech, not served): a model file's path under the app's files/speech_models, or null when it is not there.
package com.weltetor.didispeech.framework.utils;

import android.content.Context;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getModelPath(Context context, String name) {
        File file = new File(new File(context.getFilesDir(), "speech_models"), name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
