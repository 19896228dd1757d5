/*
 * Runs a task repeatedly on one background thread, pausing intervalMillis (3000 ms by default)
 * between runs by waiting on a shared lock that wake or quit can cut short. start marks the loop
 * active, clears skipTask and launches the thread once. stop sets the flags, asks the thread to
 * quit and drops the reference. reset only clears the active and stopped flags.
 */
package t9;

import android.os.Process;

public class UploadLoop {
    /**
     * 循环线程
     */
    public LoopThread loopThread;

    public static final String TAG = "hundredfortythreeazbkbo";

    /**
     * 是否跳过 run task方法
     */
    public boolean skipTask;
    /**
     * 是否活跃
     */
    public boolean active = false;
    /**
     * 是否停止
     */
    public boolean stopped;
    /**
     * 任务
     */
    public Runnable task;
    public long intervalMillis = DEFAULT_INTERVAL_MILLIS;

    /**
     * 定义了monitor
     */
    public final Object lock = new Object();

    public static final int DEFAULT_INTERVAL_MILLIS = 3000;

    public UploadLoop(Runnable task) {
        this.task = task;
    }

    /**
     * 确保线程启动
     */
    public final synchronized void ensureThreadStarted() {
        //第一次进来
        if (loopThread == null) {
            //直接启动loopThread
            loopThread = new LoopThread();
            // The method is synchronized so two concurrent start calls create only one thread.
            loopThread.start();
        }
    }

    /**
     * 设置间隔时间
     */
    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void wakeUp() {
        // Before the first start there is no thread, so wake does nothing.
        if (loopThread != null) {
            //死循环的线程
            loopThread.wake();
        }
    }

    public void stop() {
        stopped = true;
        active = false;
        if (loopThread != null) {
            loopThread.quit();
        }
        // Dropping the reference makes the old thread's identity check fail and lets a later start
        // create a fresh thread.
        loopThread = null;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setSkipTask(boolean skipTask) {
        this.skipTask = skipTask;
    }

    public void start() {
        active = true;
        // start clears skipTask, so a skip set earlier does not carry over into a restart.
        skipTask = false;
        ensureThreadStarted();
    }

    /**
     * 重置状态
     */
    public void reset() {
        stopped = false;
        active = false;
    }


    public boolean isActive() {
        return active;
    }

    public class LoopThread extends Thread {
        public boolean quitRequested = false;

        public LoopThread() {
            super("UploadLoopEngineThread");
        }

        public void quit() {
            //请求退出
            quitRequested = true;
            // The notify lets a thread blocked in wait see quitRequested at once instead of after
            // a full interval.
            wake();
        }

        public void wake() {
            //获取锁
            synchronized (lock) {
                // Only the loop thread waits on lock; a notify sent while it is still running the
                // task is lost, and the next run then waits a full interval.
                lock.notify();
            }
        }

        @Override
        public void run() {
            //设置线程的优先级
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            //判断是否请求退出
            while (!quitRequested) {
                // Exits when stop has cleared loopThread or a newer thread has replaced it, even
                // if quitRequested was never seen.
                if (loopThread != LoopThread.this) {
                    return;
                }
                //true，是否跳过任务
                if (!skipTask) {
                    //任务存在 执行runnable中的run方法
                    if (task != null) {
                        task.run();
                    }
                }
                try {
                    //等待间隔时间或被唤醒
                    synchronized (lock) {
                        //超时设置
                        lock.wait(intervalMillis);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged and the loop goes on, so only quit or the
                    // identity check ends this thread.
                    e.printStackTrace();
                }
            }
        }
    }
}
