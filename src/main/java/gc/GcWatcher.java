/*
 * Runs registered Runnables after garbage collections by keeping a Sentinel object reachable only
 * through a weak reference. When the collector finalizes it, the finalizer records the uptime,
 * runs the callbacks under the shared lock and creates a fresh Sentinel, so the next collection
 * fires again. addCallback creates the first Sentinel. removeCallback drops the reference once the
 * list empties, which ends the cycle after the pending Sentinel is finalized.
 */
package gc;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * GC回调类
 * 原理: Sentinel对象只被弱引用持有, 被回收时在其finalize中执行所有回调并重新创建一个Sentinel,
 * 因此每次GC都能触发回调.
 */
public class GcWatcher {
  public static ArrayList<Runnable> callbacks = new ArrayList<>();
  public static WeakReference<Sentinel> sentinelRef;
  // 最近一次的GC时间
  public static long lastGcTime;
  public static Object lock = new Object();

  public static final class Sentinel {

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() throws Throwable {
      setLastGcTime(SystemClock.uptimeMillis());
      // 上锁
      synchronized (getLock()) {
        ArrayList cbs = getCallbacks();
        // 遍历回调
        try {
          // An exception from any callback is caught outside the loop, so the callbacks after it
          // are skipped for this collection.
          for (int i=0; i<cbs.size(); i++) {
            Runnable r = (Runnable)cbs.get(i);
            if (r != null) {
              r.run();
            }
          }
        }catch (Throwable e) {
          e.printStackTrace();
        }
        // 重新创建Sentinel
        if (sentinelRef != null && sentinelRef.get() == null) {
          setSentinelRef(new WeakReference<>(new Sentinel()));
        }
      }
    }
  }

  public static Object getLock() {
    return lock;
  }

  public static ArrayList getCallbacks() {
    return callbacks;
  }

  public static long setLastGcTime(long lastGcTime) {
    GcWatcher.lastGcTime = lastGcTime;
    return GcWatcher.lastGcTime;
  }

  @SuppressWarnings("unchecked")
  public static WeakReference setSentinelRef(WeakReference sentinelRef) {
    GcWatcher.sentinelRef = sentinelRef;
    return GcWatcher.sentinelRef;
  }

  /**
   * 添加方法回调
   * @param callback
   */
  @SuppressWarnings("unchecked")
  public static void addCallback(Runnable callback) {
    // 统一加锁
    synchronized (lock) {
      callbacks.add(callback);
      // 创建Sentinel
      if (sentinelRef == null) {
        sentinelRef = new WeakReference<>(new Sentinel());
      }
    }
  }

  /**
   * 移除方法回调
   * @param callback
   */
  public static void removeCallback(Runnable callback) {
    // 统一加锁
    synchronized (lock) {
      callbacks.remove(callback);
      if (callbacks.isEmpty()) {
        sentinelRef = null;
      }
    }
  }
}
