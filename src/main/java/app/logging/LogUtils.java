/*
 * Static logging entry points kept for the public API. Every method body is empty, so each call
 * returns at once and records nothing.
 */
package app.logging;

import app.annotation.PublicApi;

import java.util.Map;

@Deprecated
@PublicApi
public class LogUtils {
    /**
     * The message and map are neither read nor kept, so null values are accepted without any
     * exception.
     */
    public static void logMap(String msg, Map<?, ?> map) {
    }

    /**
     * The tag is ignored in the same way as the message and map.
     */
    public static void logTagMap(String tag, String msg, Map<?, ?> map) {
    }

    /**
     * The arguments are not paired into a map here, unlike AbstractLogger.toMap.
     */
    public static void logArgs(String msg, Object... args) {
    }

    public static void logTagArgs(String tag, String msg, Object... args) {
    }

    public static void logMap2(String msg, Map<?, ?> map) {
    }

    public static void logTagArgs2(String tag, String msg, Object... args) {
    }

    public static void logArgs2(String msg, Object... args) {
    }

    public static void logTagArgs3(String tag, String msg, Object... args) {
    }

    /**
     * The throwable is not printed, stored or rethrown.
     */
    public static void logThrowable(String msg, Throwable t) {
    }

    public static void logTagThrowable(String tag, String msg, Throwable t) {
    }

    public static void logTagArgs4(String tag, String msg, Object... args) {
    }

    public static void logThrowable2(String msg, Throwable t) {
    }

    public static void logTagArgs5(String tag, String msg, Object... args) {
    }

    public static void logTagArgs6(String tag, String msg, Object... args) {
    }

    /**
     * Tagged map variants behave like logTagMap: all arguments are discarded.
     */
    public static void logTagMap2(String tag, String msg, Map<?, ?> map) {
    }

    public static void logTagMap3(String tag, String msg, Map<?, ?> map) {
    }

    public static void logTagThrowable2(String tag, String msg, Throwable t) {
    }

    /**
     * Numbered varargs variants behave like logArgs and ignore every argument, including a null
     * array.
     */
    public static void logArgs3(String msg, Object... args) {
    }

    public static void logTagArgs7(String tag, String msg, Object... args) {
    }

    public static void logArgs4(String msg, Object... args) {
    }

    public static void logThrowable3(String msg, Throwable t) {
    }

    public static void logTagArgs8(String tag, String msg, Object... args) {
    }

    public static void logTagMap4(String tag, String msg, Map<?, ?> map) {
    }

    public static void logMap3(String msg, Map<?, ?> map) {
    }

    public static void logMap4(String msg, Map<?, ?> map) {
    }

    public static void logArgs5(String msg, Object... args) {
    }

    public static void logArgs6(String msg, Object... args) {
    }

    public static void logTagArgs9(String tag, String msg, Object... args) {
    }

    public static void logThrowable4(String msg, Throwable t) {
    }

    public static void logArgs7(String msg, Object... args) {
    }

    public static void logArgs8(String msg, Object... args) {
    }

    /**
     * Numbered throwable variants also drop the message and throwable.
     */
    public static void logThrowable5(String msg, Throwable t) {
    }

    public static void logTagMap5(String tag, String msg, Map<?, ?> map) {
    }

    public static void logTagThrowable3(String tag, String msg, Throwable t) {
    }

    public static void logArgs9(String msg, Object... args) {
    }

    public static void logArgs10(String msg, Object... args) {
    }

    public static void logTagArgs10(String tag, String msg, Object... args) {
    }

    public static void logTagThrowable4(String tag, String msg, Throwable t) {
    }

    /**
     * Callers relying on any output from these methods get none, whichever numbered variant they
     * use.
     */
    public static void logMap5(String msg, Map<?, ?> map) {
    }

    public static void logTagThrowable5(String tag, String msg, Throwable t) {
    }
}
