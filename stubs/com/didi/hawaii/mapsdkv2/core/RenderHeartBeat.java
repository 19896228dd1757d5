// Stand-in for the map SDK's render heartbeat (com.didi.hawaii.mapsdkv2.core, an outside GL renderer): while running it
// asks its listener for a frame at the given rate (frames per second), on a timer thread.
package com.didi.hawaii.mapsdkv2.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class RenderHeartBeat {
    private final HeartBeatListener listener;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "render-heartbeat");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> beat;

    protected RenderHeartBeat(HeartBeatListener listener) {
        this.listener = listener;
    }

    public synchronized void start(int fps) {
        pause();
        beat = timer.scheduleAtFixedRate(listener::onRequestRender, 0, 1000 / Math.max(1, fps), TimeUnit.MILLISECONDS);
    }

    public synchronized void resume(int fps) {
        start(fps);
    }

    public synchronized void pause() {
        if (beat != null) {
            beat.cancel(false);
            beat = null;
        }
    }

    public synchronized void shutDown() {
        pause();
        timer.shutdown();
    }
}
