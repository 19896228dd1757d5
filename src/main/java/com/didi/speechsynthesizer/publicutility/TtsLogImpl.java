/*
 * Log sink for the TtsLogBase hook that passes each tag and message to the listener held by the
 * TtsLogProxy singleton, dropping the message when none is registered.
 */
package com.didi.speechsynthesizer.publicutility;

import ttslog.TtsLogBase;

public class TtsLogImpl extends TtsLogBase {
    @Override
    public void logMsg(String tag, String msg) {        
        // the formatted text is built but not printed
        new StringBuilder().append("tag:").append(tag).append(",msg:").append(msg);
        TtsLogProxy.LogListener logListener = TtsLogProxy.getInstance().getLogProxy();    
        if (logListener != null) {
            logListener.onLog(tag, msg);
        }
    }
}
