// Stand-in for the native speech engine's logger (com.didi.speechsynthesizer, not served): hands each message to the SDK's log sink (TtsLogImpl) under its level.
package com.didi.speechsynthesizer.publicutility;

public final class SpeechLogger {
    private static final TtsLogImpl SINK = new TtsLogImpl();

    private SpeechLogger() {
    }

    public static void logD(String msg) {
        SINK.logMsg("DidiSpeech-D", msg);
    }

    public static void logE(String msg) {
        SINK.logMsg("DidiSpeech-E", msg);
    }

    public static void logI(String msg) {
        SINK.logMsg("DidiSpeech-I", msg);
    }

    public static void logV(String msg) {
        SINK.logMsg("DidiSpeech-V", msg);
    }

    public static void logW(String msg) {
        SINK.logMsg("DidiSpeech-W", msg);
    }
}
