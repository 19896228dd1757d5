// Stand-in for the map-setting SDK's switches (com.didi.map.setting.sdk, not served): the voice-assistant switch as last set.
package com.didi.map.setting.sdk;

public class MapSetting {
    private static volatile boolean voiceAssistDisabled;

    public static boolean isVoiceAssistDisabled() {
        return voiceAssistDisabled;
    }

    public static void setVoiceAssistDisabled(boolean disabled) {
        voiceAssistDisabled = disabled;
    }
}
