/*
 * Plays a voice clip by building a new VoicePlayer for each call and asking it to play the given
 * local name, url, type and sub-action. The player answers through a callback, and on both the
 * ready and the error path the bytes it reports are written by a fresh AudioCacheWriter, using the
 * callback's own arguments.
 */
package com.didi.sdk.foundation.msg_audio_player;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AudioTypes;
import com.didi.sdk.business.api.VoiceService;

import spi.ProvidedBy;

@ProvidedBy(VoiceService.class)
public class VoiceServiceImpl implements VoiceService {

    @Override
    public void playVoice(@NonNull String url, @AudioTypes.Type int type, String localName, String fromSubAction){
        VoicePlayer player = new VoicePlayer(new PlayCallback() {
            @Override
            public void onDataReady(String url, String localName, byte[] data,
                                    @AudioTypes.Type int type, String fromSubAction){
                AudioCacheWriter audioCacheWriter = new AudioCacheWriter();
                audioCacheWriter.write(data, localName,url,type,fromSubAction);
            }

            @Override
            public void onDataError(String url, String localName, byte[] data,
                                    @AudioTypes.Type int type, String fromSubAction){
                AudioCacheWriter audioCacheWriter = new AudioCacheWriter();
                audioCacheWriter.write(data, localName,url,type,fromSubAction);
            }
        });
        player.playVoiceInternal(localName,url,type,fromSubAction);
    }
}
