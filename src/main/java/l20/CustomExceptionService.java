/*
 * Rate-limits custom exception reports per key and hands accepted ones to a background task that
 * builds and sends them. One shared instance is reached through getInstance. init must run first:
 * it sets the per-key limit, creates the count map and sets the flag that report checks. report
 * normalizes the key and bumps its counter through incrementCount. It drops the call once the
 * limit is reached; otherwise it builds the report off the calling thread, with a level string
 * mapped from the enum.
 */
package l20;

import androidx.annotation.NonNull;

import com.didichuxing.mas.sdk.quality.report.collector.customexception.CustomExceptionLevel;

import java.util.HashMap;
import java.util.Map;

import n20.ExceptionReport;
import n20.ExceptionReportFactory;
import n20.ExceptionReporter;

import o20.BackgroundTask;

import sdk.util.Logger2;
import sdk.util.Utils;

public class CustomExceptionService {

    /**
     * Per-key cap compared against the value incrementCount returns; init overwrites it.
     */
    public int MAX_EXCEPTION_NUM = 50;
    public Map<String,Integer> customKeyMap ;
    public boolean isInit = false;

    public CustomExceptionService(){ }

    public static class SingletonHolder {
        public static final CustomExceptionService INSTANCE = new CustomExceptionService();

        public static CustomExceptionService getInstance() {
            return INSTANCE;
        }
    }

    public static CustomExceptionService getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns how many earlier times the key was seen: the first call stores and returns 0, the
     * next returns 1, and so on. -1 means the map is not yet created or the key is null. It is
     * only called from the synchronized report.
     */
    public final int incrementCount(String key) {
        int count;
        if (customKeyMap == null || key == null) {
            return -1;
        }

        if (customKeyMap.containsKey(key)) {
            count = customKeyMap.get(key) + 1;
            customKeyMap.put(key, count);
        }else {
            customKeyMap.put(key, 0);
            return 0;
        }

        return count;
    }

    public synchronized void report(final String key, @NonNull final String message, final CustomExceptionLevel level, final Throwable throwable, final Map<String, String> extras) {
        if(!isInit){
            Logger2.log("CustomExceptionService is no init");
            return;
        }

        if(customKeyMap == null){
            Logger2.log("CustomExceptionService customKeyMap is null");
            return;
        }

        String keyInner = Utils.truncateString(key, 1024);
        // A null key becomes the empty string, so all null-keyed reports share one counter.
        final String safeKey = key == null ? "" : keyInner;
        final int count = incrementCount(safeKey);

        // With the default cap of 50, counts 0 to 49 pass, so each key is sent at most 50 times
        // after init.
        if (count == -1 || count >= MAX_EXCEPTION_NUM) {
            return;
        }

        new BackgroundTask() {
            @Override
            public void run() {
                ExceptionReport report = ExceptionReportFactory.create(
                        safeKey,
                        Utils.truncateString(message, 1024),
                        throwable,
                        extras
                );
                switch (level) {
                    case INFO:
                        report.setLevel("info");
                        break;

                    case WARN:
                        report.setLevel("warn");
                        break;

                    case ERROR:
                        report.setLevel("error");
                        break;

                    case CRITICAL:
                        report.setLevel("critical");
                        break;

                    default:
                        break;
                }
                ExceptionReporter.send(report);
            }
        }.start();
    }

    /**
     *
     * @param maxexceptionNum default 50
     */
    public void init(int maxexceptionNum){
        MAX_EXCEPTION_NUM = maxexceptionNum;
        // Calling init again replaces the map, so every key's count starts over from zero.
        customKeyMap = new HashMap<>();
        isInit = true;
    }

}
