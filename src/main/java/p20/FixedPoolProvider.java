/*
 * Supplies a pool of poolSize named threads, one by default. setPoolSize has effect only before
 * the first getExecutor for this type and name, because the cached pool is reused afterwards.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o20.NamedThreadFactory;

/**
 * 固定大小线程池
 */
public class FixedPoolProvider extends PoolProvider<ExecutorService> {

    public int poolSize = 1;

    public FixedPoolProvider() {
    }

    public FixedPoolProvider setPoolSize(int size) {
        poolSize = size;
        return this;
    }

    @Override
    public ExecutorService createExecutor() {
        // Throws IllegalArgumentException when poolSize is zero or negative.
        return Executors.newFixedThreadPool(poolSize,new NamedThreadFactory("Omega-Fixed"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.FIXED;
    }
}
