/*
 * A single-method sink; TraceLogBiz calls it only with non-null text.
 */
package com.didi.unifylogin.base.log;

/** Receives the login module's log lines. */
public interface LogListener {
    void log(String text);
}
