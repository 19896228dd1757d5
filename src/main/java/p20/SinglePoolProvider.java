/*
 * Supplies a single named thread that runs tasks one at a time in submission order. The base
 * getExecutor reuses it for every provider with the same name.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o20.NamedThreadFactory;

public class SinglePoolProvider extends PoolProvider<ExecutorService> {

    public SinglePoolProvider(){ }

    @Override
    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory("Omega-Single"));
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SINGLE;
    }
}
