/*
 * Keeps one process-wide registry of risk checkers, plus the current collect config and scene, and
 * routes each GPS fix to the checkers that want it. Checkers may be added or cleared while fixes
 * are routed. The copy-on-write list lets each loop walk a snapshot, so neither loop throws
 * ConcurrentModificationException.
 */
package com.didichuxing.tracklib;

import com.didichuxing.tracklib.checker.Checker;
import com.didichuxing.tracklib.model.CollectConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the tracker's collect settings and its checkers, and hands each fix to the checkers of the scene. */
public final class TrackManager {
    /** The data type of GPS fixes. */
    public static final int DATA_TYPE_LOCATION = 4;
    private static final TrackManager INSTANCE = new TrackManager();
    private final List<Checker<?>> checkers = new CopyOnWriteArrayList<>();
    private volatile CollectConfig config;
    /**
     * Starts at 0, which no BaseChecker accepts because 0 & mask is 0, so onLocation reaches none
     * of them until setScene runs.
     */
    private volatile int scene;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public CollectConfig getConfig() {
        return config;
    }

    public void setConfig(CollectConfig config) {
        this.config = config;
    }

    /** The scene bitmask in effect (1 waiting for orders, 2 serving a trip). */
    public void setScene(int scene) {
        this.scene = scene;
    }

    public void addChecker(Checker<?> checker) {
        checkers.add(checker);
    }

    public void clearCheckers() {
        for (Checker<?> c : checkers) {
            c.onStop();
        }
        checkers.clear();
    }

    @SuppressWarnings("unchecked")
    public void onLocation(com.didichuxing.tracklib.model.Location location) {
        for (Checker<?> c : checkers) {
            // Scene 2 against a mask of 3 gives 2 & 3 = 2, so the checker runs; scene 1 against
            // mask 2 gives 0, so it is skipped. The cast below relies on type 4 meaning Location.
            if (c.getDataType() == DATA_TYPE_LOCATION && c.isEnabled() && c.isSceneSupported(scene)) {
                ((Checker<com.didichuxing.tracklib.model.Location>) c).check(location);
            }
        }
    }
}
