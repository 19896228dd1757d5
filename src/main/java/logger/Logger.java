/*
 * Logging contract that adds a single log call, taking a tag and LogOptions, on top of LoggerBase.
 */
package logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import logdata.LogOptions;

public interface Logger extends LoggerBase {
    
    @Retention(RetentionPolicy.SOURCE)
    @interface ProcessMode {
        int MAIN_PROCESS = 0;
        int MULTI_PROCESS = 1;
    }
    
    /**
     * 记录一条日志
     * @param tag 日志tag
     */
    void log(String tag, LogOptions options);
}
