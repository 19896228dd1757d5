/*
 * A single public path field, set by whoever writes the file.
 */
package com.megvii.liveness;

/** The liveness file a detection wrote. */
public class LivenessFile {
    public String path;
}
