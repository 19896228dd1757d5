/*
 * A static-only factory that builds an ExceptionReport from its four parts and cannot be
 * instantiated.
 */
package n20;

import java.util.Map;

public final class ExceptionReportFactory {
    private ExceptionReportFactory() {
    }

    public static ExceptionReport create(String key, String message, Throwable throwable, Map<String, String> extras) {
        return new ExceptionReport(key, message, throwable, extras);
    }
}
