/*
 * The two onPlay overloads mirror VoiceListener's file and bytes forms with the same argument
 * order, and a no-argument error signal is added.
 */
package com.didi.sdk.foundation.msg_audio_player;

/** May play a voice itself (answering true, so the player's listener is skipped); told when it fails to load. */
public interface PlayVoiceListener {
    boolean onPlay(String url, String voiceId, String filePath, int priority, String extInfo);

    boolean onPlay(String url, String voiceId, byte[] data, int priority, String extInfo);

    void onError();
}
