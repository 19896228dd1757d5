/*
 * Stand-in for the face SDK base's algorithm-model downloader (com.didichuxing.dfbasesdk.algomodel,
 * outside code): the folder of a model type under the model root (named by the type's number).
 */
package com.didichuxing.dfbasesdk.algomodel;

import java.io.File;

public final class AlgoModelTaskManager {
    private AlgoModelTaskManager() {
    }

    /** The model folder: root/type. */
    public static String hundredfortythreecnzwzkz(String rootDir, int type) {
        return new File(rootDir, String.valueOf(type)).getAbsolutePath();
    }
}
