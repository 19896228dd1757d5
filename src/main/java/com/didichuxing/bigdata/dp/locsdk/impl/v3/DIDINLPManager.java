/*
 * Runs network location lookups as tasks on a worker dispatcher thread and delivers the outcome
 * through DIDINLPLocationCallback on the main dispatcher thread. start() creates the cell and WiFi
 * managers and enables networkLocateProxy, stop() releases the managers, and every task returns at
 * once unless the manager is running. Each task does one of three things: answers from lastLocData
 * when the previous real request is recent enough, fails fast when another scheduled request is
 * waiting, or asks networkLocateProxy for a new LocData and stores it with its time for the next
 * task. GPS and network fixes from elsewhere reach the proxy through dispatchLocation and
 * notifyLocation.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LockingProxyFactory;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

public class DIDINLPManager {
    /**
     * Scheduled requests are posted under this id, and NetworkLocTask.run probes the same value
     * with Handler.hasMessages to find a request still waiting.
     */
    public static final int NETWORK_LOC_TASK_ID = NetworkLocTask.class.hashCode();
    @SuppressLint("StaticFieldLeak")
    public static volatile DIDINLPManager instance = null;
    public WifiManagerWrapper wifiManager;
    public ICellManager cellManager;
    public OSNLPManager osnlpManager;
    public Context context;
    public boolean running = false;
    public long lastLocTime = 0L;
    public LocData lastLocData = null;
    public DIDINLPStatRequester statRequester;
    public IDIDINetworkLocateProxy networkLocateProxy;
    public NetworkLocTask locTask = null;
    public NetworkLocTask loopTask = null;
    /**
     * Written by callers and read by tasks on the dispatcher thread. NetworkLocTask.run adds it to
     * the elapsed time, so a larger interval narrows the cache window.
     */
    public volatile long updateInterval = DIDILocationUpdateOption.IntervalMode.NORMAL.getIntervalMs();

    public DIDINLPManager(Context context) {
        this.context = context;
        networkLocateProxy = LockingProxyFactory.create(new DIDINetworkLocateProxy(this.context));
        statRequester = new DIDINLPStatRequester(this.context);
    }

    /**
     * This is double-checked locking on the volatile instance. The Context from the first caller
     * is kept for the lifetime of the singleton; another application than the last one (a new
     * process, as each test has) gets a new manager.
     */
    public static DIDINLPManager getInstance(Context context) {
        if (instance == null || instance.context.getApplicationContext() != context.getApplicationContext()) {
            synchronized (DIDINLPManager.class) {
                if (instance == null || instance.context.getApplicationContext() != context.getApplicationContext()) {
                    instance = new DIDINLPManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The value is stored even before start(); the WiFi manager is updated only while it exists.
     */
    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
        if (wifiManager != null) {
            wifiManager.setUpdateInterval(updateInterval);
        }
    }

    /**
     * Unlike requestLocation, the loop task is posted without NETWORK_LOC_TASK_ID and an earlier
     * loopTask is not removed, so the queue check in run() does not see it.
     */
    public void startLoop(final DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getInstance().isAvailable()) return;
        if (callback == null) return;

        loopTask = new NetworkLocTask(callback);
        ThreadDispatcher.getInstance().postDelayed(loopTask, 5);
    }

    public final void initWifiManager() {
        if(context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(context);
    }

    /**
     * Calls made while already running return at once, so the managers are created once per
     * start/stop cycle.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        initCellManager();
        initWifiManager();
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The proxy is enabled on the dispatcher thread, not the calling thread, so it
                // runs after any work already queued there.
                networkLocateProxy.setEnabled(true);
            }
        });
        statRequester.start();
        setRunning(true);
    }

    public final void initCellManager() {
        if (cellManager == null) {
            cellManager = CellManager.getInstance(context);
        }
    }

    /**
     * Tasks still queued after this return early, because run() checks isRunning() first.
     */
    public synchronized void stop() {
        if (!running) {
            return;
        }
        destroyCellManager();
        releaseWifiManager();
        statRequester.stop();
        setRunning(false);
    }

    public void requestLocation(DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getInstance().isAvailable()) return;
        if (callback == null) return;

        // Removing the previous task keeps at most one one-shot request pending; a task removed
        // before it runs never calls its callback.
        if (locTask != null) {
            ThreadDispatcher.getInstance().remove(locTask);
        }

        locTask = new NetworkLocTask(callback);
        // The 5 is the delay passed with the id that run() checks through hasMessages.
        ThreadDispatcher.getInstance().scheduleWithId(NETWORK_LOC_TASK_ID, locTask, 5);
    }

    public final void releaseWifiManager() {
        if(wifiManager != null) {
            wifiManager.release();
            wifiManager = null;
        }
    }

    public void dispatchLocation(final DIDILocation location) {
        if (!ThreadDispatcher.getMainInstance().isAvailable()) return;
        if (location == null) return;

        // The running check happens on the main dispatcher thread, and the proxy call is then
        // posted to the worker dispatcher thread, where the proxy's other calls in this class also
        // run.
        ThreadDispatcher.getMainInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!isRunning()) {
                    return;
                }
                ThreadDispatcher.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (networkLocateProxy == null) {
                            return;
                        }
                        // Only a provider of exactly "gps" goes to onGpsLocation; any other
                        // provider, null included, is treated as a network fix.
                        if (TextUtils.equals("gps", location.getProvider())) {
                            networkLocateProxy.onGpsLocation(location);
                        } else {
                            networkLocateProxy.onNetworkLocation(location);
                        }
                    }
                });
            }
        });
    }

    public final synchronized boolean isRunning() {
        return running;
    }

    /**
     * Unlike dispatchLocation, this does not check isRunning(), so updates still reach the proxy
     * after stop().
     */
    public void notifyLocation(final DIDILocation location) {
        if (networkLocateProxy == null) {
            return;
        }
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (networkLocateProxy == null) {
                    return;
                }
                networkLocateProxy.onLocationUpdate(location);
            }
        });
    }

    public final synchronized void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * The next task then skips the cache path and requests again.
     */
    public void clearLastLocData() {
        lastLocData = null;
    }

    /**
     * Checks run in order and the first match wins: no permission or unavailable sensor monitor
     * gives 101, an empty scan gives 103, no network gives 301, and only then is a zero code
     * turned into 1000; a nonzero code from the proxy is kept. For example, a scan with no WiFi
     * and cell id 0 but one neighbour cell skips 103.
     */
    public final ErrInfo processErrInfo(ErrInfo errInfo, LocationServiceRequest request) {
        if(errInfo == null) {
            return null;
        }
        boolean hasPermission = Utils.hasLocationPermission(context) && SensorMonitor.getInstance(context).isAvailable();
        if(!hasPermission){
            errInfo.setErrNo(101);
            errInfo.setErrMsg("\u65e0\u5b9a\u4f4d\u6743\u9650\uff0c\u8bf7\u6388\u4e88\u5e94\u7528\u5b9a\u4f4d\u76f8\u5173\u6743\u9650,\u5e76\u5f00\u542f\u5b9a\u4f4d\u5f00\u5173\u548cGPS\u3002");
            return errInfo;
        }

        // A null request skips the empty-scan check.
        if (request != null && request.wifis.size() == 0 && request.cell.cellid_bsid == 0 && request.cell.neighcells.size() == 0) {
            errInfo.setErrNo(103);
            errInfo.setErrMsg("\u65e0\u6cd5\u83b7\u53d6\u7528\u4e8e\u5b9a\u4f4d\u7684wifi\u70ed\u70b9\u6216\u57fa\u7ad9\u4fe1\u606f\u3002");
            return errInfo;
        }
        if (!NetUtils.isNetworkAvailable(context)) {
            errInfo.setErrNo(301);
            errInfo.setErrMsg("\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u3002");
            return errInfo;
        }

        if(errInfo.getErrNo() == 0) {
            errInfo.setErrNo(1000);
            errInfo.setErrMsg("\u5176\u4ed6\u539f\u56e0\u5f15\u8d77\u7684\u5b9a\u4f4d\u5931\u8d25\u3002");
        }
        return errInfo;
    }

    public final void destroyCellManager() {
        if (cellManager == null) {
            return;
        }
        cellManager.destroy();
        cellManager = null;
    }

    public DIDILocation getCachedLocation() {
        DIDILocation location = DIDILocation.fromLocData(lastLocData, null);
        return location;
    }

    public interface DIDINLPLocationCallback {
        void onSuccess(DIDILocation location);
        void onFail(ErrInfo info);
    }

    /**
     * An inner class, so each task reads and writes the manager's lastLocTime, lastLocData and
     * updateInterval; one task serves one callback.
     */
    public class NetworkLocTask implements Runnable {
        public DIDINLPLocationCallback callback;

        public NetworkLocTask(DIDINLPLocationCallback callback) {
            this.callback = callback;
        }

        /**
         * Posts onFail to the main dispatcher and clears the callback there, so once that has run,
         * later notify calls on the same task return early.
         */
        public final synchronized void notifyFail(final ErrInfo info) {
            if (callback == null) {
                return;
            }
            ThreadDispatcher.getMainInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(info);
                    callback = null;
                }
            });
        }

        /**
         * Same delivery as notifyFail; the location is passed on unchanged, even if fromLocData
         * returned null.
         */
        public final synchronized void notifySuccess(final DIDILocation location) {
            if (callback == null) {
                return;
            }
            ThreadDispatcher.getMainInstance().post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(location);
                    callback = null;
                }
            });
        }

        @Override
        public void run() {
            if (!isRunning()) {
                return;
            }
            final ErrInfo errInfo = new ErrInfo();
            long currTime = SystemClock.elapsedRealtime();
            // Answer from the cached result while the last request is still within the minimum QPS interval
            if(currTime >= lastLocTime && (currTime - lastLocTime + updateInterval) <= Const.minQpsIntervalMillis && lastLocData != null) {
                DIDILocation dl = DIDILocation.fromLocData(lastLocData, null);
                if (null != dl && "gps".equals(dl.getProvider())) {
                    LogHelper.logInfo(String.format("loop[last:%s][now:%s][cache:%s]", lastLocTime, currTime, String.valueOf(dl)));
                }
                notifySuccess(dl);
                return;
            }

            // Fail fast when another request is already queued
            if (!ApolloProxy.getConfig().isOpen) {
                Handler handler = ThreadDispatcher.getInstance().getHandler();
                if (handler != null && handler.hasMessages(NETWORK_LOC_TASK_ID) && ApolloProxy.getQueueConfig().isQueueOptimEnabled()) {
                    LogHelper.logWarn("requestQueueOptmEnabled notifyLocationFail");
                    errInfo.setErrNo(306);
                    errInfo.setErrMsg("\u7f51\u7edc\u8bf7\u6c42\u961f\u5217\u5df2\u6ee1\u3002");
                    notifyFail(errInfo);
                    return;
                }
            }
            // Set before the network call, so the cache window starts at the request, not the
            // reply, and is set even when the request fails.
            lastLocTime = currTime;
            DIDINLPRequester nlpRequester = new DIDINLPRequester(context);
            errInfo.setSource("didi");
            LocData locData = networkLocateProxy.requestLocation(nlpRequester, errInfo);
            if (locData != null) {
                // correctTimestamp is applied to locData before conversion, and the same object is
                // cached below.
                LocNTPHelper.correctTimestamp(locData);
                DIDILocation dl = DIDILocation.fromLocData(locData, null);
                if("gps".equals(dl.getProvider())) {
                    LogHelper.logInfo(String.format("loop[network]:use last gps locData: %s", String.valueOf(dl)));
                }
                notifySuccess(dl);
            } else {
                // The service request that nlpRequester built during the call gives processErrInfo
                // the scanned WiFi and cell data for the empty-scan check.
                notifyFail(processErrInfo(errInfo, nlpRequester.getServiceRequest()));
            }
            // A failed request stores null, which ends cache use until a later success.
            lastLocData = locData;
        }
    }
}
