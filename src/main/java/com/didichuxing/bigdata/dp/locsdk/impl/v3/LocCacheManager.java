/*
 * A process-wide singleton facade over LocationStorage: init hands it the context so it can read
 * Android's last known fixes, and clear empties the fixes it holds.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

/** The SDK's cache of fixes (kept in LocationStorage): set up with the manager, emptied by clearCache. */
public class LocCacheManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final LocCacheManager INSTANCE = new LocCacheManager();

    public static LocCacheManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LocationStorage.getInstance().init(context);
    }

    public void clear() {
        LocationStorage.getInstance().clear();
    }
}
