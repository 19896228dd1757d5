/*
 * Supplies a cached thread pool with named threads. The base getExecutor reuses one instance per
 * type and name, so createExecutor runs only on a cache miss.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o20.NamedThreadFactory;

public class CachedPoolProvider extends PoolProvider<ExecutorService> {

    public CachedPoolProvider(){ }

    @Override
    public ExecutorService createExecutor() {
        // Threads are created on demand without an upper bound, and idle ones are reused.
        return Executors.newCachedThreadPool(new NamedThreadFactory("Omega-Cached"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CACHED;
    }

}
