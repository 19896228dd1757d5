/*
 * Eager singleton that looks the listener up on every call, so a listener set after first use is
 * still picked up.
 */
package com.didi.unifylogin.base.log;

import com.didi.unifylogin.base.api.BaseListenerContainer;

/** Hands trace lines to the app's log listener, if one is set. */
public class TraceLogBiz {

    private static final TraceLogBiz INSTANCE = new TraceLogBiz();

    public static TraceLogBiz getInstance() {
        return INSTANCE;
    }

    public void log(String text) {
        // With no listener or no text, logging is a silent no-op, including before init.
        LogListener listener = BaseListenerContainer.getLogListener();
        if (listener != null && text != null) {
            listener.log(text);
        }
    }
}
