/*
 * Holds the build version string, which a dispatcher logs on each scene start.
 */
package y7;

import log.Logger;

public class VersionInfo {
    public final static String BUILD_VERSION = "0.0.2000.244";

    public static void printVersion() {
        Logger.log("V_INFO_DRIVERS", "v1:" + VersionInfo.BUILD_VERSION);
    }
}
