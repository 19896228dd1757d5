/*
 * Stand-in for the face SDK base's algorithm-model downloader (com.didichuxing.dfbasesdk.algomodel,
 * outside code): the folder of a model type under the model root (named by the type's number).
 * No model server is reachable: a task ends at once, with success only when every file it names
 * is already in its folder under modelRoot (set by whoever keeps the models), else failed (1).
 */
package com.didichuxing.dfbasesdk.algomodel;

import java.io.File;

public final class AlgoModelTaskManager {
    private AlgoModelTaskManager() {
    }

    public static volatile String modelRoot;

    public static void startTask(AlgoModelTask task, String configUrl, String fallbackUrl) {
        AlgoModelTask.ModelConfig c = task.config;
        boolean ready = modelRoot != null && c.modelFilesNames != null && c.modelFilesNames.length > 0;
        if (ready) {
            for (String name : c.modelFilesNames) {
                ready &= new File(getModelDir(modelRoot, c.type), name).length() > 0;
            }
        }
        if (task.listener != null) {
            if (ready) {
                task.listener.onSuccess(0, c.targetModelVer);
            } else {
                task.listener.onFailed(1);
            }
            task.listener.onComplete(0);
        }
    }

    /** The model folder: root/type. */
    public static String getModelDir(String rootDir, int type) {
        return new File(rootDir, String.valueOf(type)).getAbsolutePath();
    }
}
