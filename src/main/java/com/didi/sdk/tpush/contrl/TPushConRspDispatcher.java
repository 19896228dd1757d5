/*
 * Fans a connection result code out to registered listeners on the main thread. postResponse may
 * be called from any thread: it queues the code as the message's what value, and the main-looper
 * handler then calls dispatchResponse with it. Adding, removing and dispatching all lock on this
 * object.
 */
package com.didi.sdk.tpush.contrl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.sdk.tpush.IConnectionRspListener;

import java.util.LinkedHashSet;
import java.util.Set;

public class TPushConRspDispatcher {

    /**
     * LinkedHashSet calls listeners in registration order and ignores a listener added twice.
     */
    public Set<IConnectionRspListener> listeners          = new LinkedHashSet<>();

    public final Handler               handler            = new Handler(Looper.getMainLooper()) {

                                                               @Override
                                                               public void handleMessage(Message msg) {
                                                                   dispatchResponse(msg.what);
                                                               }
                                                           };

    public final synchronized void dispatchResponse(int errorNo) {

        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException, since the lock is reentrant on the same
        // thread.
        for (IConnectionRspListener listener : new LinkedHashSet<>(listeners)) {
            if (listener != null) {
                listener.onConnectionResponse(errorNo);
            }
        }
    }

    /**
     * For example, postResponse(3) queues a message with what 3, and the main thread later calls
     * dispatchResponse(3).
     */
    public void postResponse(int errorNo) {

        handler.sendEmptyMessage(errorNo);
    }

    public synchronized void removeListener(IConnectionRspListener listener) {
        listeners.remove(listener);
    }

    public void addListener(IConnectionRspListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            listeners.add(listener);
        }
    }
}
