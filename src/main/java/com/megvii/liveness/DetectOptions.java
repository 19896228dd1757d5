/*
 * Public fields with no logic; the strings and mediaResource stay null until filled.
 */
package com.megvii.liveness;

/** The options a detection runs with, made from its config. */
public class DetectOptions {
    public int actionMode;
    public String bizToken;
    public String host;
    public String clientInfo;
    public BaseLivenessConfig.ResourceInfo mediaResource;
}
