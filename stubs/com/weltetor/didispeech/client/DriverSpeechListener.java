// Stand-in for the speech assistant SDK's listener (com.weltetor.didispeech, not served): errors, status changes (1001 ready, 1003 volume, 1005 record end, 1007 words, 2002 woken up) and the start config.
package com.weltetor.didispeech.client;

import android.content.Intent;

public interface DriverSpeechListener {
    void onError(int code, Object obj);

    void onEventStatusChange(int status, Object payload);

    Intent configCallBack();
}
