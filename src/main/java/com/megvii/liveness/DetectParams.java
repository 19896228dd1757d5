/*
 * Holds the running detection's mode, server host, locale, resource paths and three display
 * switches as plain public fields.
 */
package com.megvii.liveness;

/** The settings of the running detection that its screens read. */
public class DetectParams {
    public int mode;
    public String host;
    public String language;
    public String region;
    public String resourceDirPath;
    public String mediaResourcePath;
    public boolean hiddenActionTime;
    public boolean fontFollow;
    public boolean distanceTipsDown;
}
