// Stand-in for the speech assistant SDK's client contract (com.weltetor.didispeech, not served): start listening (or recognize at once, as if woken), stop, cancel, release.
package com.weltetor.didispeech.factory;

import com.weltetor.didispeech.client.DriverSpeechListener;

import java.util.Map;

public interface AssistantClient {
    void start(DriverSpeechListener listener, Map params);

    void startAsr(DriverSpeechListener listener, Map params);

    void stop();

    void release();

    void cancel();
}
