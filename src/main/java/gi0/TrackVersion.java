/*
 * Holds fixed build coordinate strings for the tracking library; it has no behavior.
 */
package gi0;

public final class TrackVersion {
    public static final String GROUP_ID = "com.didichuxing.tracking";
    public static final String ARTIFACT_ID = "didihttp";
    public static final String VERSION = "2.0.0.17-TO-RABBIT";
}
