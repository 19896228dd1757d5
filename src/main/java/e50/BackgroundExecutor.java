/*
 * Provides one shared single-thread executor whose unbounded queue runs submitted tasks one at a
 * time in submission order.
 */
package e50;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {

    public static final int KEEP_ALIVE_SECONDS = 30;
    /**
     * Because the core thread may time out, the lone worker exits after 30 idle seconds and is
     * created again on the next task.
     */
    public static final Executor EXECUTOR = new ThreadPoolExecutor(/* corePoolSize= */ 1,
            /* maximumPoolSize= */ 1,
            /* keepAliveTime= */ KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
