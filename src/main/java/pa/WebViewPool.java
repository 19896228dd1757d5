/*
 * Shared lock-free FIFO queue; acquire() removes the view it returns, so a view is handed out
 * again only if offered again. ConcurrentLinkedQueue refuses null, so offer(null) throws.
 */
package pa;

import java.util.concurrent.ConcurrentLinkedQueue;

import sa.HybridView;

/** Web views made ahead of need, handed out once each. */
public final class WebViewPool {
    private static final ConcurrentLinkedQueue<HybridView> POOL = new ConcurrentLinkedQueue<>();

    private WebViewPool() {
    }

    public static void offer(HybridView view) {
        POOL.offer(view);
    }

    /** A pooled web view, or null when the pool is empty. */
    public static HybridView acquire() {
        return POOL.poll();
    }
}
