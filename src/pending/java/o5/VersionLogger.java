package o5;

import t5.AssistLogger;

public class VersionLogger {
    /**
     * The version text is a literal and must be edited together with AssistantBuildConfig.
     */
    public static void log() {
        AssistLogger.getInstance().log("V_INFO", "v1:0.0.557 build_app_type:driver");
    }
}
