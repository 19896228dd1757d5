/*
 * getInstance resolves the implementation through the service loader on every call; playVoice
 * takes the voice URL plus a type constrained to AudioTypes.Type.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

import spi.ServiceLoader;

/** Downloads and plays the voice of a message (provider found through the lookup). */
public interface VoiceService {

    static VoiceService getInstance() {
        return ServiceLoader.load(VoiceService.class).get();
    }

    void playVoice(@NonNull String url, @AudioTypes.Type int type, String localName, String fromSubAction);
}
