/*
 * A read-only view of a console message: its text, source id, line number and level name.
 */
package com.didi.onehybrid.api.wrapper;

/** A message a page wrote to its console. */
public interface IConsoleMessage {
    String message();

    String sourceId();

    int lineNumber();

    /** "ERROR", "WARNING", "LOG", "TIP" or "DEBUG". */
    String messageLevel();
}
