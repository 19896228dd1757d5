/*
 * Base for executor providers: a subclass names its ThreadPoolType and builds an executor.
 * getExecutor shares one executor per type and name across all providers through the static map.
 */
package p20;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 线程池Provider类，屏蔽底层各种可能的线程池实现细节。每个PoolProvider对象针对特定业务需求子类化，同类线程池复用同一个
 */
public abstract class PoolProvider<T extends ExecutorService> {
    public String name = "default";
    public static Map<String, ExecutorService> executors = new ConcurrentHashMap<>();
    public ExecutorService executor = null;

    /**
     * 获取本类型线程池的类型枚举值
     *
     * @return 系统内置的类型的枚举值
     */
    public abstract ThreadPoolType getType();

    /**
     * 设置线程池的名字，同名同类型池使用同一个池对象
     *
     * @param name 线程池名
     */
    public PoolProvider<T> setName(String name) {
        // A null or empty name is ignored and the previous name is kept.
        if (name != null && name.length() > 0) {
            this.name = name;
        }
        return this;
    }

    /**
     * 线程池实例类型，包括基类型和基类型的扩展类型
     *
     * @return 找干活的机器
     */
    public abstract T createExecutor();

    /**
     * 获得一个缓存的线程池执行器
     *
     * @return Executor的实现类型
     */
    public ExecutorService getExecutor() {
        // The key joins OMG_, the type's string form and the name. Providers of the same type and
        // name therefore get whichever pool was created first, even if they were configured with
        // different sizes.
        String key = "OMG_" + getType() + "_" + name;
        if (executors.get(key) != null) {
            executor = executors.get(key);
        } else {
            executor = createExecutor();
            executors.put(key, executor);
        }
        return executor;
    }
}
