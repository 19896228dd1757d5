/*
 * Writes one fixed version and app-type line to the shared logger under the V_INFO tag.
 */
package o5;


public class VersionLogger {
    public static void log() {
        t5.Logger.getInstance().log("V_INFO", "v1:0.0.557 build_app_type:driver");
    }
}
