/*
 * An immutable holder filled unchanged through the constructor; c3 writes it as one object keyed
 * by these field names. time is a long and debug a boolean, so they appear as a JSON number and a
 * JSON boolean.
 */
package com.evvemex.csg.lv5.sdk.utils;

/** The agreement and scene facts sent with the parameter request. */
public class WhiteBalanceDeltaParams {
    public final String agreementUuid;
    public final String packageName;
    public final int l7Version;
    public final String gitId;
    public final int livenessLevel;
    public final long time;
    public final String sdkVersion;
    public final int detectMode;
    public final boolean debug;

    public WhiteBalanceDeltaParams(String agreementUuid, String packageName, int l7Version, String gitId,
            int livenessLevel, long time, String sdkVersion, int detectMode, boolean debug) {
        this.agreementUuid = agreementUuid;
        this.packageName = packageName;
        this.l7Version = l7Version;
        this.gitId = gitId;
        this.livenessLevel = livenessLevel;
        this.time = time;
        this.sdkVersion = sdkVersion;
        this.detectMode = detectMode;
        this.debug = debug;
    }
}
