/*
 * Stand-in for the face SDK base's algorithm-model downloader (com.didichuxing.dfbasesdk.algomodel,
 * outside code): the folder of a model under the model root.
 */
package com.didichuxing.dfbasesdk.algomodel;

import java.io.File;

public final class AlgoModelTaskManager {
    private AlgoModelTaskManager() {
    }

    /** The model folder: root/name. */
    public static String hundredfortythreecnzwzkz(String rootDir, String name) {
        return new File(rootDir, name).getAbsolutePath();
    }
}
