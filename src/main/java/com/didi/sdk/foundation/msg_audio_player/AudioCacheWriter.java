/*
 * Turns a message voice's bytes into a play request. Empty input is refused up front; otherwise
 * the bytes, type and sub-action go to SpiDepsApi.playVoice under a name.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.TtsPlayer;

/** Hands a message's voice to the TtsService queue, under the message's local name, at the type's priority. */
public final class AudioCacheWriter {

    /** The task id, -1 when there is no voice to play. */
    public int write(byte[] data, String localName, String url, int type, String fromSubAction) {
        // Checked first so playVoice is never reached without bytes. Null and zero-length data
        // both give -1.
        if (data == null || data.length == 0) {
            return -1;
        }
        // The name is localName when present, else the URL. When both are null, null is passed.
        return SpiDepsApi.playVoice(data, type, new TtsPlayer.Listener() {
            @Override
            public void onStart(int taskId) {
            }

            @Override
            public void onFinish(int taskId) {
            }

            @Override
            public void onError(int taskId) {
            }
        }, localName != null ? localName : url, fromSubAction);
    }
}
