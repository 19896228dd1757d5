/*
 * Callbacks the home messages use to read the driver's online and voice state, to force the driver
 * offline, or to play a message aloud.
 */
package com.didi.sdk.business.core.msg.api.config;

import org.json.JSONObject;

/** The driver's state as the home messages need it: online or not, voice on or not, and speaking. */
public interface StateConfig {
    boolean isOnline();

    boolean isVoiceEnabled();

    /** Takes the driver offline for the reason the message gives. */
    void forceOffline(JSONObject reason);

    /**
     * playVoiceUrl plays a voice file and playTts speaks text; both pass along the message's id,
     * display type and statistics content.
     */
    void playVoiceUrl(String msgId, String voiceUrl, int displayType, String statisticsContent);

    void playTts(String text, int displayType, String msgId, String statisticsContent);
}
