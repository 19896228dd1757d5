/*
 * Process-wide holder for a single log listener: registerLogProxy replaces any earlier one,
 * passing null removes it, and TtsLogImpl reads it on every message.
 */
package com.didi.speechsynthesizer.publicutility;

public class TtsLogProxy {
    
    public LogListener logListener = null;
    public static TtsLogProxy getInstance() {
        return TtsLogProxy.InstanceHolder.INSTANCE;
    }
    
    /**
     * Lazy holder: the instance is built when getInstance first touches this class, and JVM class
     * initialization runs that only once.
     */
    public static class InstanceHolder {
        public static final TtsLogProxy INSTANCE = new TtsLogProxy();
    }
    
    public LogListener getLogProxy() {
       return this.logListener;
    }
    
    public void registerLogProxy(LogListener listener) {
        this.logListener = listener; 
    }
    
    public interface  LogListener {
        void onLog(String tag, String msg);
    }
}
