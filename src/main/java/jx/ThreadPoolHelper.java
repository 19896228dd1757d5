/*
 * Builds one shared ThreadPoolExecutor in static initializers from the public static settings and
 * runs tasks on it. Fields and blocks initialize in textual order, so sizes, queue, factory and
 * handler exist before the executor is built; later changes to them do not reach it.
 */
package jx;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {

    public static int corePoolSize;

    public static int maximumPoolSize;

    public static int keepAliveSeconds = 10;

    public static BlockingQueue<Runnable> workQueue;

    public static ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MyThreadPool thread:" + threadNumber.getAndIncrement());
        }
    };

    /**
     * 被拒绝的任务直接丢弃
     */
    public static RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        }
    };

    static {
        corePoolSize = Runtime.getRuntime().availableProcessors();
        maximumPoolSize = corePoolSize * 2;
        // Core threads fill first, then this queue, then extra threads: on 4 CPUs, 4 core, 10
        // queued and up to 8 threads allow 18 tasks before rejection.
        workQueue = new ArrayBlockingQueue<Runnable>(10);
    }

    public static ThreadPoolExecutor executor;

    static {
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                workQueue, threadFactory, rejectedHandler);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
