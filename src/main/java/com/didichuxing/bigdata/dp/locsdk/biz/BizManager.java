/*
 * Keeps one shared registry of business-state listeners, plus the application context passed to
 * init. The listeners sit in a copy-on-write set, so a listener added twice is held only once.
 * Code that walks the set sees a snapshot, even while other threads register or unregister.
 */
package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

/** Holds the listeners of the driver's business state (FLP, Bluetooth transfer, start-point Wi-Fi). */
public class BizManager {
    private static final BizManager INSTANCE = new BizManager();
    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;

    public static BizManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerListener(BizStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(BizStateListener listener) {
        listeners.remove(listener);
    }
}
