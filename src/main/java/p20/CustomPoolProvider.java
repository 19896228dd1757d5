/*
 * Builds a ThreadPoolExecutor from fields set through chained setters. The setters only matter
 * before the first getExecutor call for this type and name, because after that the base class
 * returns the cached executor and never calls createExecutor again.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o20.NamedThreadFactory;

/**
 * 定制大小线程池
 */
public class CustomPoolProvider extends PoolProvider<ExecutorService> {

    public int corePoolSize = 1;

    public int maxPoolSize = Integer.MAX_VALUE;

    public long keepAliveTime = 60;

    public TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * A SynchronousQueue stores no tasks, so each submission needs an idle thread or starts a new
     * one. With the default maximum of Integer.MAX_VALUE, threads grow without limit, and idle
     * threads beyond the single core thread end after 60 seconds.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();

    public NamedThreadFactory threadFactory = new NamedThreadFactory("Omega-Custom");

    public CustomPoolProvider() {
    }

    public CustomPoolProvider setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
        return this;
    }

    public CustomPoolProvider setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        return this;
    }

    public CustomPoolProvider setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    public CustomPoolProvider setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public CustomPoolProvider setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }

    @Override
    public ExecutorService createExecutor() {
        // ThreadPoolExecutor throws IllegalArgumentException for a negative core size or
        // keep-alive time, or for a maximum that is zero or below the core size. It throws
        // NullPointerException for a null queue, unit or factory.
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory);
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CUSTOM;
    }
}
