/*
 * Supplies a scheduled pool of poolSize named threads. It overrides getExecutor to return the pool
 * typed as ScheduledExecutorService, using the base class's shared map and key scheme.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import o20.NamedThreadFactory;

// 定时器
public class ScheduledPoolProvider extends PoolProvider<ExecutorService> {

    public int poolSize = 1;

    public ScheduledExecutorService scheduledExecutor = null;

    public ScheduledPoolProvider(){ }

    public ScheduledExecutorService getScheduledExecutor() {
        // Null until getExecutor has run on this instance.
        return scheduledExecutor;
    }

    /**
     * This override stores its result in scheduledExecutor, so the base executor field stays null
     * for this class.
     */
    @Override
    public ScheduledExecutorService getExecutor() {
        String key = "OMG_" + getType() + "_" + name;
        if (executors.get(key) != null) {
            // The cast requires every entry under a SCHEDULED key to have been created as a
            // ScheduledExecutorService.
            scheduledExecutor = (ScheduledExecutorService)executors.get(key);
        } else {
            scheduledExecutor = createExecutor();
            executors.put(key, scheduledExecutor);
        }
        return scheduledExecutor;
    }

    public ScheduledPoolProvider setPoolSize(int size) {
        this.poolSize = size;
        return this;
    }

    @Override
    public ScheduledExecutorService createExecutor() {
        // Throws IllegalArgumentException for a negative poolSize.
        return Executors.newScheduledThreadPool(poolSize,new NamedThreadFactory("Omega-Scheduled"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SCHEDULED;
    }

}
