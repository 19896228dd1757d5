/*
 * Singleton that looks up an EventReporter once through SpiLoader, keeping the last one found, and
 * forwards reports to it. A report is dropped silently when no reporter was found or the context
 * is null.
 */
package a6;

import android.content.Context;

import java.util.Map;

import h00.SpiLoader;

public class ReporterManager {
    public EventReporter reporter;

    private ReporterManager() {
        Iterable<EventReporter> providers = SpiLoader.load(EventReporter.class);
        for (EventReporter provider : providers){
            reporter = provider;
        }
    }

    public static final class Holder {
        /**
         * The lookup runs when Holder is first initialized, which happens on the first getInstance
         * call.
         */
        public static ReporterManager INSTANCE = new ReporterManager();
        public static ReporterManager getInstance() {
            return INSTANCE;
        }
    }

    public static ReporterManager getInstance() {
        return Holder.getInstance();
    }

    public void report(Context context, int level, String errorType, int channel, String content, Map params) {
        if (reporter != null && context != null) {
            reporter.report(context, level, errorType, channel, content, params);
        }
    }
}
