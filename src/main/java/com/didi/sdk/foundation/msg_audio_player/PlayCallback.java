/*
 * Turns VoiceListener's two delivery forms into one onDataReady call with bytes, so subclasses
 * never handle file paths. voiceId becomes localName, priority becomes type and extInfo becomes
 * fromSubAction.
 */
package com.didi.sdk.foundation.msg_audio_player;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** A VoiceListener that is handed the voice's bytes, read from the cache file when it came as one. */
public abstract class PlayCallback implements VoiceListener {

    public abstract void onDataReady(String url, String localName, byte[] data, int type, String fromSubAction);

    public abstract void onDataError(String url, String localName, byte[] data, int type, String fromSubAction);

    @Override
    public void onVoiceFile(String url, String voiceId, String filePath, int priority, String extInfo) {
        // The whole file is read into memory. A missing or unreadable file throws IOException and
        // goes to onDataError with null data instead. filePath must not be null.
        try {
            onDataReady(url, voiceId, Files.readAllBytes(new File(filePath).toPath()), priority, extInfo);
        } catch (IOException e) {
            onDataError(url, voiceId, null, priority, extInfo);
        }
    }

    @Override
    public void onVoiceData(String url, String voiceId, byte[] data, int priority, String extInfo) {
        onDataReady(url, voiceId, data, priority, extInfo);
    }
}
