/*
 * Pairs a listener with its option; LocCenter reads the option's interval and GPS flag to plan the
 * sources and calls dispatch for each kept fix, which throttles by elapsed real time.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/** One listener with the option it asked with; hands on fixes no faster than its interval. */
public class LocationListenerWrapper {
    private final DIDILocationListener listener;
    private final DIDILocationUpdateOption option;
    /**
     * -1 means nothing was sent yet, so the first fix always passes.
     */
    private long lastDispatchElapsed = -1;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    /** Hands the fix on unless the last one went out less than the interval ago. */
    public boolean dispatch(DIDILocation location) {
        long now = SystemClock.elapsedRealtime();
        // Elapsed real time ignores wall-clock changes. Example: interval 3000, last send at
        // 10,000; a fix at 12,000 is dropped, one at 13,000 goes out.
        if (lastDispatchElapsed >= 0 && now - lastDispatchElapsed < option.getInterval()) {
            return false;
        }
        lastDispatchElapsed = now;
        // Identity check against Config.mNaviLocListener, so only that listener's fixes are
        // counted.
        if (listener == com.didichuxing.bigdata.dp.locsdk.Config.mNaviLocListener) {
            LocOutToNavOmegaUtils.onLocationOut();
        }
        listener.onLocationChanged(location);
        return true;
    }
}
