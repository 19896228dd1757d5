/*
 * Opens a push connection on its own thread. A shared registry of running connection threads lets
 * stale ones be interrupted. When run, each thread first sweeps the registry, then registers
 * itself, builds TPushConnParams from the context and PushConnParam, and calls initPush and then
 * startPush on TPushManager. It removes itself from the registry in a finally block whether the
 * start succeeded or threw. A thread's age is measured from its construction.
 */
package com.didi.sdk.foundation.push.didi.connection;

import android.content.Context;

import com.didi.sdk.foundation.push.SpiDepsApi;
import com.didi.sdk.foundation.push.didi.model.PushConnParam;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.PushAddress;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

final class PushConnThread extends Thread {

    /**
     * The next sweep interrupts any registered thread at least this old, counted from its
     * constructor.
     */
    public final static long TIMEOUT_MS = 5 * 1000; // 5s
    public final static String TAG = "PushConnThread";

    /**
     * Used as a concurrent set of connection threads; the Boolean value carries no meaning.
     */
    public final static ConcurrentHashMap<PushConnThread, Boolean> threads = new ConcurrentHashMap<>();

    public static void interruptTimeoutThreads() {
        // A single timestamp is taken for the whole sweep, so every thread is measured against the
        // same moment.
        final long curTime = System.currentTimeMillis();

        // Called through AbstractMap so keySet() resolves to the plain Map method
        final PushConnThread[] pushConnThreads =
                ((AbstractMap<PushConnThread, Boolean>) threads).keySet().toArray(new PushConnThread[0]);

        final boolean debug = SpiDepsApi.isDebug();

        if (debug && pushConnThreads.length <= 0) {
            SpiDepsApi.logDebug(TAG, " -> No starter threads");
        }
        for (final PushConnThread thread : pushConnThreads) {
            // Example: a thread built at 1000 ms and swept at 7000 ms has an elapsed time of 6000.
            // That is at least 5000, so it is interrupted. Swept at 5500 instead, its elapsed time
            // would be 4500 and it would be left alone.
            long elapsedTimeMS = curTime - thread.startTime;
            if (debug) {
                SpiDepsApi.logDebug(TAG, "Thread (" + thread.getId() + ") " + thread.getName() + " elapsed time: " + elapsedTimeMS);
            }
            if (elapsedTimeMS >= TIMEOUT_MS) {
                if (debug) {
                    SpiDepsApi.logDebug(TAG, "Trying to interrupt timeout thread (" + thread.getId() + ") " + thread.getName() + " (" + elapsedTimeMS + " ms)");
                }
                try {
                    thread.interrupt();
                } catch (final Throwable ignored) {
                    if (debug) {
                        SpiDepsApi.logDebug(TAG, "Interrupt timeout thread (" + thread.getId() + ") " + thread.getName() + " failed");
                    }
                }
            }
            // An entry is dropped once its thread has ended or has its interrupt flag set, which
            // includes a thread interrupted just above. Threads still running under the limit stay
            // registered.
            if (!thread.isAlive() || thread.isInterrupted()) {
                threads.remove(thread);
            }
        }
    }

    public final Context context;
    public final PushConnParam connParam;
    public final long startTime;

    public PushConnThread(final Context context, final PushConnParam connParam) {
        super(TAG);

        this.context = context;
        this.connParam = connParam;
        // The start time is taken here, so any delay between construction and start() counts
        // toward the timeout.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        // Interrupt timeout threads
        interruptTimeoutThreads();

        try {
            // The sweep runs before this thread registers, so a thread never interrupts itself.
            threads.put(this, true);

            // Integer.parseInt on the port throws if the value is not numeric. Like any failure in
            // this block, it is caught and logged, and neither initPush nor startPush is called.
            TPushConnParams tPushConnParams =
                    new TPushConnParams.TPushConnParamsBuilder()
                            // context
                            .setContext(context)
                            // appId
                            .setAppId(connParam.getAppId())
                            // phone
                            .setPhone(connParam.getPhone())
                            // token
                            .setToken(connParam.getToken())
                            // address
                            .setPushAddress(new PushAddress(connParam.getIp(), Integer.parseInt(connParam.getPort())))
                            // extra params
                            .setExtraParams(TPushConnParams.ExtraParams.create(context))
                            // build
                            .build();

            TPushManager.getInstance().initPush(tPushConnParams);

            TPushManager.getInstance().startPush();

        } catch (final Throwable e) {
            SpiDepsApi.logError(TAG, " -> Failed to startPush" + e.getLocalizedMessage());
        } finally {
            // Removing the thread in finally keeps finished threads out of the registry, whether
            // or not the start threw.
            threads.remove(this);
        }
    }
}
