/*
 * Hands out one shared locator, while the push center itself is read from DiPushCenter.INSTANCE;
 * getPushConfig walks from that center's config holder to its content and then to pushConfig.
 */
package sg;

import com.didi.sdk.foundation.push.didi.DiPushCenter;

import pushservice.PushConfigHolder;

/** Finds the push center and its current config. */
public final class PushServiceLocator {
    private static final PushServiceLocator INSTANCE = new PushServiceLocator();

    private PushServiceLocator() {
    }

    public static PushServiceLocator getInstance() {
        return INSTANCE;
    }

    public static DiPushCenter getPushCenter() {
        return DiPushCenter.INSTANCE;
    }

    /** The push config, or null while none has been set. */
    public PushConfigHolder.PushConfig getPushConfig() {
        PushConfigHolder holder = DiPushCenter.INSTANCE.getConfigHolder();
        // Null when either the holder or its content is missing, so callers must check before
        // reading any config field.
        return holder != null && holder.content != null ? holder.content.pushConfig : null;
    }
}
