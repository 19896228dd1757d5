// Stand-in for the map SDK's renderer (com.didi.hawaii.mapsdkv2, an outside GL renderer): no GL surface; events and
// render events run in order on one render thread, and a render request is counted.
package com.didi.hawaii.mapsdkv2;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MapRender {
    private final Context context;
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "map-render");
        t.setDaemon(true);
        return t;
    });
    public final AtomicInteger renderRequests = new AtomicInteger();

    public MapRender(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void requestRender() {
        renderRequests.incrementAndGet();
    }

    public void queueEvent(Runnable event) {
        renderThread.execute(event);
    }

    public void queueRenderEvent(rendertask.RenderTask task) {
        renderThread.execute(task);
    }
}
