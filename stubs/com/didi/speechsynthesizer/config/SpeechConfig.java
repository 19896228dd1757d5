// Stand-in for the native speech engine's settings (com.didi.speechsynthesizer, not served): offline (on-device queue) or streaming mode, and the remote config's values.
package com.didi.speechsynthesizer.config;

import java.util.HashMap;
import java.util.Map;

public class SpeechConfig {
    private static final SpeechConfig INSTANCE = new SpeechConfig();
    private static volatile boolean offline = true;
    private final RemoteConfig remoteConfig = new RemoteConfig();

    public static SpeechConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isOffline() {
        return offline;
    }

    public static boolean isOfflineMode() {
        return offline;
    }

    public static String getSynthesizerMode() {
        return offline ? "offline" : "streaming";
    }

    /** Back to the defaults: offline mode, no remote values. */
    public void initData() {
        offline = true;
        remoteConfig.values.clear();
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static class RemoteConfig {
        final Map<String, String> values = new HashMap<>();

        public String getString(String key, String def) {
            String v = values.get(key);
            return v != null ? v : def;
        }
    }
}
