/*
 * Two delivery forms for one voice share url, voiceId, priority and extInfo. PlayCallback funnels
 * both into onDataReady.
 */
package com.didi.sdk.foundation.msg_audio_player;

/** Given the voice of a message: as a cached file, or as the bytes just downloaded. */
public interface VoiceListener {
    void onVoiceFile(String url, String voiceId, String filePath, int priority, String extInfo);

    void onVoiceData(String url, String voiceId, byte[] data, int priority, String extInfo);
}
