/*
 * Holds a bounded, synchronized list of copied touch events with their page; collect adds events
 * and evicts the oldest, and drain hands everything over and empties the list.
 */
package com.didi.security.wireless.env.touch;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The new touch collection: keeps the last touches (copies, at most {@link #MAX_EVENTS}) with the
 * page they were on, until drained.
 */
public final class MotionEventCacheCollector {
    public static final int MAX_EVENTS = 500;
    private static final LinkedList<Entry> CACHE = new LinkedList<>();

    public static final class Entry {
        public final String pageName;
        public final MotionEvent event;

        Entry(String pageName, MotionEvent event) {
            this.pageName = pageName;
            this.event = event;
        }
    }

    private MotionEventCacheCollector() {
    }

    public static synchronized void collect(MotionEvent event, String pageName) {
        // MotionEvent.obtain copies the event, since the framework reuses the one passed in. On
        // the 501st entry the oldest is removed and its copy recycled, keeping at most 500.
        CACHE.add(new Entry(pageName, MotionEvent.obtain(event)));
        if (CACHE.size() > MAX_EVENTS) {
            CACHE.removeFirst().event.recycle();
        }
    }

    public static synchronized List<Entry> drain() {
        // The caller now owns the drained events, and the collector no longer recycles them.
        List<Entry> out = new ArrayList<>(CACHE);
        CACHE.clear();
        return out;
    }
}
