/*
 * Logging helpers whose output methods print nothing, except logException, which prints a stack
 * trace when DebugFlags.isDebug() is true. logCaller finds the calling frame with getCallerElement
 * and formats it with appendCaller and simpleName.
 */
package uz;

import androidx.annotation.Nullable;

public class Logger2 {
    public static final String TAG = "DiFace";

    public static void logMessage(String message) {
    }

    public static void logThrowable(String message, Throwable throwable) {
    }

    // Output is disabled; only the debug flag is queried.
    public static void logDebug(String tag, String message) {
        DebugFlags.isDebug();
    }

    public static void logVerbose(String message) {
    }

    // Output is disabled; only the debug flag is queried.
    public static void logError(String tag, String message, Throwable throwable) {
        DebugFlags.isDebug();
    }

    // Output is disabled; only the debug flag is queried.
    public static void logInfo(String tag, String message) {
        DebugFlags.isDebug();
    }

    public static void logCaller(String tag, String message) {
        if (DebugFlags.isDebug()) {
            appendCaller(message, getCallerElement());
        }
    }

    public static void logTrace(String message) {
    }

    public static void logException(Throwable throwable) {
        // Null throwables are ignored, as is any throwable outside debug mode.
        if (DebugFlags.isDebug() && throwable != null) {
            throwable.printStackTrace();
        }
    }

    public static String appendCaller(String message, StackTraceElement stackTraceElement) {
        // With no frame the message comes back unchanged.
        if (stackTraceElement == null) {
            return message;
        }
        String simpleName = simpleName(stackTraceElement.getClassName());
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(message);
        stringBuilder.append(" at ");
        stringBuilder.append(simpleName);
        stringBuilder.append("#");
        stringBuilder.append(methodName);
        stringBuilder.append(" (");
        stringBuilder.append(stackTraceElement.getFileName());
        stringBuilder.append(":");
        stringBuilder.append(lineNumber);
        stringBuilder.append(")  ");
        return stringBuilder.toString();
    }

    // Returns the first stack frame that follows this class's own frames.
    @Nullable
    public static StackTraceElement getCallerElement() {
        boolean afterLoggerFrame = false;
        // Trace for a stack of getStackTrace, Logger2.getCallerElement, Logger2.logCaller,
        // Main.run: the flag turns true on the Logger2 frames, and Main.run is the first later
        // frame outside Logger2, so it is returned. If no such frame follows, the result is null.
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            boolean isLoggerFrame = stackTraceElement.getClassName().equals(Logger2.class.getName());
            if (afterLoggerFrame && !isLoggerFrame) {
                return stackTraceElement;
            }
            afterLoggerFrame = isLoggerFrame;
        }
        return null;
    }

    public static String simpleName(String className) {
        // lastIndexOf gives -1 when there is no dot, so the whole name is kept. "a.b.Outer$Inner"
        // gives "Outer$Inner".
        return className.substring(className.lastIndexOf(".") + 1);
    }
}
