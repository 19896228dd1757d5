/*
 * Keeps one registry of named thread dispatchers, guarded by a read-write lock. Callers can look
 * up a dispatcher by name or create one. getOrCreate does both in one write-locked step. stopAll
 * stops every dispatcher and empties the registry.
 */
package com.didichuxing.bigdata.dp.locsdk.common.utils

import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 线程池 管理类
 */
object DLocationThreadDispatcherManager {

    /**
     * 读写锁
     */
    val lock = ReentrantReadWriteLock()

    /**
     * 派发器池
     */
    private val dispatchers = mutableMapOf<String, IThreadDispatcher>()

    /**
     * 获取Dispatcher
     * @param name String
     * @return IThreadDispatcher?
     */
    fun getDispatcher(name: String): IThreadDispatcher? {
        lock.readLock().lock()
        return try {
            dispatchers[name]
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * 线程结束
     */
    fun stopAll() {
        lock.writeLock().lock()
        try {
            dispatchers.values.forEach {
                it.stop()
            }
            // After this, lookups return null until a dispatcher is created again.
            dispatchers.clear()
        } finally {
            lock.writeLock().unlock()
        }

    }

    /**
     * 创建dispatcher
     * @param name String
     * @return IThreadDispatcher
     */
    fun createDispatcher(name: String): IThreadDispatcher {
        lock.writeLock().lock()
        return try {
            val dispatcher = DLocationThreadDispatcher(name)
            // An existing dispatcher with the same name is replaced without being stopped.
            dispatchers[name] = dispatcher
            dispatcher
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 获取或创建
     */
    inline fun <reified T : IThreadDispatcher> getOrCreate(name: String): T {
        var dispatcher: T?
        lock.writeLock().lock()
        // The lock is reentrant, so the nested locks in getDispatcher and createDispatcher still
        // succeed. Holding the lock across both calls stops two threads from creating the same
        // name.
        try {
            dispatcher = getDispatcher(name) as? T
            if (dispatcher == null) {
                dispatcher = createDispatcher(name) as T
            }
        } finally {
            lock.writeLock().unlock()
        }
        return dispatcher
    }
}
