/*
 * Keeps one process-wide application context and a usage counter, and builds a default config for
 * each sensor type listed in SensorData.types. init stores the context only once and passes the
 * generated configs to applyConfigs. getSessionId depends on that stored context, so it only
 * returns a value after init has run with a non-null context. The lifecycle and status methods
 * take no action here, or return fixed values.
 */
package sensor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didichuxing.dfbasesdk.sensor.SensorCollector;
import com.didichuxing.dfbasesdk.sensor.SensorConfig;
import com.didichuxing.dfbasesdk.sensor.SensorData;

import java.util.LinkedList;
import java.util.List;

public class SensorHelper {

    public static volatile Context appContext;
    public static int refCount = 0;

    public static void init(Context context) {
        // Only the first non-null context is kept, and later calls do nothing, so configs are
        // built and applied once.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
            applyConfigs(createConfigs());
        }
    }

    public static void acquire() {
        // The counter is incremented first and then kept at 1 or more, so from 0 it becomes 1.
        refCount = Math.max(++refCount, 1);
    }

    public static void release() {
        // The counter is clamped at 0, so calling release when it is already 0 leaves it at 0.
        refCount = Math.max(--refCount, 0);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    /**
     * 获取sensor类型表
     */
    public static List<SensorConfig> createConfigs() {
        List<SensorConfig> configs = new LinkedList<>();
        // Each config sets only its type field, and a repeated type in the list produces a
        // repeated config.
        for (int type : SensorData.types) {
            SensorConfig config = new SensorConfig();
            config.type = type;
            configs.add(config);
        }
        return configs;
    }

    public static void applyConfigs(@Nullable List<SensorConfig> configs) {
    }

    @Deprecated
    public static boolean isActive() {
        return false;
    }

    @Deprecated
    public static boolean isSupported() {
        return false;
    }

    @Nullable
    public static String getSessionId() {
        // Before init has stored a context, this returns null without touching the collector.
        if (appContext == null) {
            return null;
        }
        return SensorCollector.getInstance (appContext).getSessionId();
    }

    @Deprecated
    public static String toJson() {
        return "{}";
    }
}
