package com.didi.sdk.logging;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one logger per tag and log name. A logger writes its lines to the log named by the
 * caller (the file "text-&lt;logName&gt;-&lt;date&gt;-&lt;index&gt;.log" in the log folder) and
 * to the console.
 */
public final class LoggerFactory {
    /** Log that a logger created without a log name writes to. */
    public static final String DEFAULT_LOG = "main";

    private static final ConcurrentHashMap<String, logging.Logger> LOGGERS = new ConcurrentHashMap<>();

    private LoggerFactory() {
    }

    public static logging.Logger getLogger(String tag) {
        return getLogger(tag, DEFAULT_LOG);
    }

    public static logging.Logger getLogger(String tag, String logName) {
        String name = logName == null || logName.isEmpty() ? DEFAULT_LOG : logName;
        String key = tag + "\u0000" + name;
        logging.Logger logger = LOGGERS.get(key);
        if (logger == null) {
            LOGGERS.putIfAbsent(key, new FileLogger(tag, name));
            logger = LOGGERS.get(key);
        }
        return logger;
    }
}
