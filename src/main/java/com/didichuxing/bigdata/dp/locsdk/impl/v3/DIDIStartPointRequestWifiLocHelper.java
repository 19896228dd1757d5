/*
 * While the business state is ORDER_WAIT, fetches a network location response on a background
 * dispatcher thread and caches its body with the uptime it arrived, so callers can read it while
 * fresh. The singleton reads its on/off switch once from remote config; when off, every public
 * method returns at once and getValidWifiLoc returns "". init must supply a context before any
 * request can run, register subscribes to business-state changes, and poll repeats requests while
 * waiting, spaced by a configured minimum interval.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.biz.BizManager;
import com.didichuxing.bigdata.dp.locsdk.biz.BizState;
import com.didichuxing.bigdata.dp.locsdk.biz.BizStateListener;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

public class DIDIStartPointRequestWifiLocHelper implements BizStateListener {
    public BizState lastState = null;
    public long lastStateTime = 0L;
    public Context context = null;
    /**
     * Volatile because the dispatcher thread writes it and getValidWifiLoc reads it from the
     * caller's thread.
     */
    public volatile String responseBody = null;
    public volatile long lastValidTime = 0L;

    public boolean enabled = false;

    public static DIDIStartPointRequestWifiLocHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        if (!enabled) {
            return;
        }

        this.context = context;
    }

    @Override
    public void onBizStateChanged(BizState state, String orderId, String token) {
        if (!enabled) {
            return;
        }

        // on entering ORDER_WAIT: request the wifi location and reset the jammer filter
        if (state == BizState.ORDER_WAIT && state != lastState) {
            requestWifiLoc();
            if (context != null) {
                FilterJammerLocationStrategyInterceptor.getInstance(context).reset();
            }
        }

        lastState = state;
    }

    public void poll() {
        if (!enabled) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        if (lastState == BizState.ORDER_WAIT) {
            // Example: with a threshold of 10000, lastStateTime 0 and now 25000, a request is
            // posted and lastStateTime becomes 25000; a poll at 30000 is skipped because 5000 is
            // not greater than 10000.
            if (now - lastStateTime > ApolloProxy.getConfig().reqMinThreshold) {
                requestWifiLoc();
                lastStateTime = now;
            }
        }
    }

    public void register() {
        if (!enabled) {
            return;
        }

        BizManager.getInstance().registerListener(this);
    }

    public void unregister() {
        if (!enabled) {
            return;
        }

        BizManager.getInstance().unregisterListener(this);
    }

    public String getValidWifiLoc() {
        if (!enabled) {
            return "";
        }

        long now = SystemClock.uptimeMillis();
        // Zero means no successful response has arrived yet.
        if (lastValidTime != 0L) {
            // Strict less-than, so a body exactly as old as the threshold is already stale.
            if (now - lastValidTime < ApolloProxy.getConfig().lastValidWifiTimeThreshold) {
                return responseBody;
            }
        }
        return "";
    }

    public final void requestWifiLoc() {
        if (!enabled) {
            return;
        }

        if (context == null) {
            return;
        }

        // The dispatcher is started lazily on the first request that needs it.
        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                DIDINLPRequester nlpRequester = new DIDINLPRequester(context);
                try {
                    NetUtils.HttpResponse response = nlpRequester.send(nlpRequester.buildRequest().build());
                    // A null or non-200 response leaves the previously cached body and time
                    // unchanged.
                    if (response != null) {
                        if (response.httpRespCode == HttpURLConnection.HTTP_OK) {
                            responseBody = response.body;
                            lastValidTime = SystemClock.uptimeMillis();
                            LogHelper.d("startRequestWifiLoc success response:" + response.toString());
                        } else {
                            LogHelper.d("startRequestWifiLoc fail response:" + response.toString());
                        }
                    }
                } catch (IOException e) {
                    LogHelper.d("startRequestWifiLoc fail :" + Log.getStackTraceString(e));
                }
            }
        });
    }

    private DIDIStartPointRequestWifiLocHelper() {
        // Read only here, so a later config change does not toggle an existing instance.
        enabled = ApolloProxy.getConfig().isOpen;
    }

    /**
     * The holder class builds the instance when getInstance first touches it.
     */
    public static class SingletonHolder {
        public static DIDIStartPointRequestWifiLocHelper INSTANCE = new DIDIStartPointRequestWifiLocHelper();

        private SingletonHolder() {}
    }
}
