/*
 * Stand-in for the face SDK base's algorithm-model download task (com.didichuxing.dfbasesdk.algomodel,
 * outside code): what to download (type, SDK version, files, target version) and who hears the end.
 */
package com.didichuxing.dfbasesdk.algomodel;

import android.content.Context;

public class AlgoModelTask {
    public final Context context;
    public final ModelConfig config;
    public final Listener listener;

    public AlgoModelTask(Context context, ModelConfig config, Listener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public static class ModelConfig {
        public int type;
        public String sdkVersion;
        public int background;
        public String[] modelFilesNames;
        public String targetModelVer;
    }

    /** The task's end: its files are there (version), or it failed (reason). */
    public interface Listener {
        void onSuccess(int myVersion, String targetVersion);

        void onFailed(int reason);

        void onComplete(int version);
    }

    /** A listener that also hears the task's messages (status, code, text). */
    public interface MessageListener extends Listener {
        void onMessage(int status, int code, String message);
    }
}
