/*
 * Wraps an object in a java.lang.reflect.Proxy so that every interface call runs under a
 * ReentrantLock, which serializes calls made through the proxy. create gives each proxy its own
 * lock, while createWithLock lets several proxies share one.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

public class LockingProxyFactory {
    public static <T> T create(@NonNull T target) {
        return createWithLock(target, new ReentrantLock());
    }

    @SuppressWarnings("unchecked")
    public static <T> T createWithLock(@NonNull T target, @NonNull ReentrantLock lock) {
        Utils.notifyLcyLogger("Proxy createProxyWithLock: " + target.getClass().getName() + ", lock: " + lock);
        Class<T> clazz = (Class<T>) target.getClass();
        // Only interfaces declared directly on the target's class are proxied, so the result must
        // be used through one of them and not as the concrete class.
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(),
                new LockingInvocationHandler(target, lock));
    }

    public static class LockingInvocationHandler implements InvocationHandler {
        public final Object target;
        public final ReentrantLock lock;

        public LockingInvocationHandler(@NonNull Object target, @NonNull ReentrantLock lock) {
            this.target = target;
            this.lock = lock;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // The lock is reentrant, so a proxied method that calls back through the proxy on the
            // same thread does not block.
            lock.lock();
            Object res = null;
            try {
                res = method.invoke(target, args);
                Utils.notifyLcyLogger("Proxy " + Thread.currentThread() + ", invoke: " + method.getName()
                        + ", result:" + res);
            } catch (Exception e) {
                // Any exception, including one thrown by the target, is logged and turned into a
                // null return.
                Utils.notifyLcyLogger("LockingProxyFactory, invoke: " + method.getName()
                        + ", e:" + e.getMessage());
                e.printStackTrace();
                return null;
            } finally {
                lock.unlock();
            }
            return res;
        }
    }
}
