/*
 * A log sink that the speech SDK writes each tagged message to.
 */
package ttslog;

/** The speech SDK's log sink: each message with its tag goes to logMsg. */
public abstract class TtsLogBase {
    public abstract void logMsg(String tag, String msg);
}
