/*
 * Carries a single path: where a private-mode detection's result file lies.
 */
package com.megvii.liveness;

/** The result files of a private-mode detection. */
public class DetectResult {
    public String filePath;
}
