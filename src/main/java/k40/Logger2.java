package k40;

/**
 * logger interface
 */
public interface Logger2 {

    /**
     * check current log level include error or not
     *
     * @return TRUE if included in.
     */
    boolean isErrorEnabled();

    /**
     * send message with error level to logger.
     *
     * @param tag log tag that indicates who made the log.
     * @param msg log message
     */
    void error(String tag, String msg);

    /**
     * send throwable with error level to logger.
     *
     * @param tag     log tag that indicates who made the log.
     * @param msg     Error message
     * @param tr A throwable
     */
    void errorWithThrowable(String tag, String msg, Throwable tr);

    /**
     * check current log level include warn or not
     *
     * @return TRUE if included in.
     */
    boolean isWarnEnabled();

    /**
     * send message with warn level to logger.
     *
     * @param tag log tag that indicates who made the log.
     * @param msg log message
     */
    void warn(String tag, String msg);

    /**
     * send throwable with warn level to logger.
     *
     * @param tag     log tag that indicates who made the log.
     * @param msg     Warn message
     * @param tr A throwable
     */
    void warnWithThrowable(String tag, String msg, Throwable tr);

    /**
     * check current log level include info or not
     *
     * @return TRUE if included in.
     */
    boolean isInfoEnabled();

    /**
     * send message with info level to logger.
     *
     * @param tag log tag that indicates who made the log.
     * @param msg log message
     */
    void info(String tag, String msg);

    /**
     * send throwable with info level to logger.
     *
     * @param tag     log tag that indicates who made the log.
     * @param msg     info message
     * @param tr A throwable
     */
    void infoWithThrowable(String tag, String msg, Throwable tr);

    /**
     * check current log level include debug or not
     *
     * @return TRUE if included in.
     */
    boolean isDebugEnabled();

    /**
     * send message with debug level to logger.
     *
     * @param tag log tag that indicates who made the log.
     * @param msg log message
     */
    void debug(String tag, String msg);

    /**
     * send throwable with debug level to logger.
     *
     * @param tag     log tag that indicates who made the log.
     * @param msg     Debug message
     * @param tr A throwable
     */
    void debugWithThrowable(String tag, String msg, Throwable tr);

    /**
     * check current log level include verbose or not
     *
     * @return TRUE if included in.
     */
    boolean isVerboseEnabled();

    /**
     * send message with verbose level to logger.
     *
     * @param tag log tag that indicates who made the log.
     * @param msg log message
     */
    void verbose(String tag, String msg);

    /**
     * send throwable with verbose level to logger.
     *
     * @param tag     log tag that indicates who made the log.
     * @param msg     Verbose message
     * @param tr A throwable
     */
    void verboseWithThrowable(String tag, String msg, Throwable tr);
}
