/*
 * Public logging contract that extends com.didi.sdk.logging.Logger. It adds name handling, header
 * type, loggability checks and numbered families of map, varargs and throwable calls.
 * AbstractLogger implements the name, header and isLoggable methods and some logArgs methods by
 * converting arguments to maps for logMap. Subclasses supply the remaining methods.
 */
package app.logging;

import app.annotation.PublicApi;

import com.didi.sdk.logging.HeaderType;

import java.util.Map;

@PublicApi
public interface Logger extends com.didi.sdk.logging.Logger {
    String getName();

    boolean isLoggable();

    /**
     * The map holds the key/value pairs that AbstractLogger.formatMessage renders as
     * "||key=value".
     */
    void logMap(String msg, Map<?, ?> map);

    boolean isLoggable2();

    boolean isLoggable3();

    boolean isLoggable4();

    boolean isLoggable5();

    /**
     * AbstractLogger reads the arguments as alternating key and value.
     */
    void logArgs(String msg, Object... args);

    void logArgs2(String msg, Object... args);

    void logArgs3(String msg, Object... args);

    void logMap2(String msg, Map<?, ?> map);

    void logMap3(String msg, Map<?, ?> map);

    void logMap4(String msg, Map<?, ?> map);

    void logMap5(String msg, Map<?, ?> map);

    /**
     * Writes a raw byte payload rather than a formatted message.
     */
    @Deprecated
    void write(byte[] bytes);

    void logThrowable(String msg, Throwable t);

    void logThrowable2(String msg, Throwable t);

    void logThrowable3(String msg, Throwable t);

    void logThrowable4(String msg, Throwable t);

    void logThrowable5(String msg, Throwable t);

    /**
     * In AbstractLogger, a null or empty name leaves the current name unchanged.
     */
    void setName(String name);

    void println(String msg);

    void setHeaderType(HeaderType headerType);

    void logArgs4(String msg, Object... args);

    void logArgs7(String msg, Object... args);

    void logArgs8(String msg, Object... args);

    HeaderType getHeaderType();

    void logArgs10(String msg, Object... args);

    void logArgs11(String msg, Object... args);

    /**
     * AbstractLogger routes this variant to logMap5.
     */
    void logArgs12(String msg, Object... args);

    void logArgs13(String msg, Object... args);
}
