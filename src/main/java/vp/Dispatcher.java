/*
 * Runs queued tasks one at a time on its own thread. run blocks on the shared queue and drops
 * stale tasks. For each live task it reports the start to TtsPlaybackCoordinator, then calls
 * playCurrent, endPlay and finishCurrent in that order. Stopping takes two steps: requestStop sets
 * the flag and interrupts, and run returns only when the interrupt finds that flag set.
 */
package vp;

import android.text.TextUtils;

import com.didi.sdk.foundation.tts.queue.Task;

import java.util.concurrent.BlockingQueue;

import tp.TtsLogger;

public final class Dispatcher extends Thread {
    /**
     * Written by this thread; TaskPool reads it to compare priorities and to stop the running
     * task.
     */
    public Task<?, ?> current;
    public final BlockingQueue<Task<?, ?>> queue;
    public volatile boolean stopRequested = false;
    public volatile boolean started = false;

    public Dispatcher(BlockingQueue<Task<?, ?>> queue) {
        this.queue = queue;
    }

    public Task<?, ?> getCurrent() {
        return this.current;
    }

    /**
     * Returns null for a dropped task, so run loops back to take() without playing it.
     */
    public final Task<?, ?> takeNext() throws InterruptedException {
        Task<?, ?> task = this.queue.take();
        if (task.isCancelled() || task.isTimeout() || task.isExpired() || task.isDiscarded()) {

            TtsLogger.info("Dispatcher：cancel or timeout " + task.isCancelled() + "," + task.isTimeout());
            task.onDropped();
            return null;
        }
        return task;
    }

    public final void playCurrent() {
        if (this.current != null) {
            this.current.onStart();
            if (!TextUtils.isEmpty(this.current.label)) {
                this.current.handleLabel();
            }
        }
    }

    public final void endPlay() {
        try {
            this.current.play();
        } catch (Throwable throwable) {
            TtsLogger.error("Dispatcher：end play error, ", throwable);
        }
    }

    public final void finishCurrent() {
        if (this.current != null) {
            this.current.onFinish();
            // Uses the same hashCode key that run passed to startNormalTask.
            com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator.completeNormalTask(this.current.hashCode());
        }
        this.current = null;
    }

    @Override
    public synchronized void start() {
        super.start();
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestStop() {
        this.stopRequested = true;
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(10);
        while (true) {
            try {
                this.current = takeNext();
                if (current != null) {
                    com.didi.sdk.foundation.tts.engine.TtsPlaybackCoordinator.startNormalTask(current.hashCode());
                    playCurrent();
                    endPlay();
                    finishCurrent();
                }
            } catch (InterruptedException e) {
                // Only take() throws this, because endPlay catches every Throwable.
                TtsLogger.error("Dispatcher interrupted ", e);
                finishCurrent();
                // Clearing this makes TaskPool.isDispatcherAlive report false, so the next submit
                // restarts the pool; without a stop request the loop keeps serving the queue.
                this.started = false;
                if (this.stopRequested) {
                    return;
                }
            }
        }
    }
}
