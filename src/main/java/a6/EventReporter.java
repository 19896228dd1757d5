/*
 * Service contract for reporting an event with level, type, channel, content and parameters.
 */
package a6;

import android.content.Context;

import java.util.Map;

import service.ServiceInterface;

@ServiceInterface
public interface EventReporter {
    void report(Context context, int level, String errorType, int channel, String content, Map params);
}
