/*
 * Passes a navigation sentence's text and priority to the shared TtsProvider to be spoken, and
 * drops a null item without speaking anything.
 */
package com.peltelin.driver.order_serving.serving.component.map.utils;

import com.didi.sdk.business.api.TtsProvider;

import navi.TtsText;

/** Speaks the navigation's sentences. */
public final class NaviVoicePlayUtils {
    private NaviVoicePlayUtils() {
    }

    public static void play(TtsText ttsItem) {
        if (ttsItem == null) {
            return;
        }
        TtsProvider.getInstance().speak(ttsItem.text, ttsItem.priority);
    }
}
