/*
 * Keeps static state, shared by all callers, for smoothing location fixes while an airport scene
 * is active. updateScene loads the scene config through ApolloProxy on its first call and, if the
 * config allows it, enters the scene on AIRPORT_IN (remembering that scene) and leaves it on
 * AIRPORT_OUT. smoothLocation then pulls network fixes toward the previous output by linear
 * interpolation and drops fixes that isSpeedValid judges too fast. It leaves the scene on timeout
 * or when a GPS fix lies too far from the pickup point. updateLastGpsLocation and setOrderStatus
 * supply the reference fix and order status those checks read.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

public class DIDISceneHelper {

    public static DIDIScene lastDIDIScene;
    public static DIDILocation lastSmoothLocation;
    public static DIDILocation lastGpsLocation;
    public static DIDISceneApollo didiSceneApollo;
    public static boolean inAirportScene = false;
    /**
     * Starts at -1; smoothing requires it to equal the config's orderStatus, so before
     * setOrderStatus is called that holds only if the config value is also -1.
     */
    public static int orderStatus = -1;

    /**
     * 计算速度是否有效
     *
     * @param didiLocation DIDILocation
     * @return true-有效
     */
    public static boolean isSpeedValid(DIDILocation didiLocation) throws IllegalArgumentException {
        double lng = -1;
        double lat = -1;
        long time = -1;
        // A reference point exists only when the scene has a valid pickup point; without one the
        // method skips the speed test and returns true, and the last GPS fix alone is not used.
        if (lastDIDIScene != null && lastDIDIScene.getStartPoint() != null && lastDIDIScene.getStartPoint().isValid()) {
            lng = lastDIDIScene.getStartPoint().getLongitude();
            lat = lastDIDIScene.getStartPoint().getLatitude();
            time = lastDIDIScene.getStartPoint().getTimestamp();
            // 较新的GPS点替代上车点作为参考点
            if (lastGpsLocation != null && lastGpsLocation.getTime() > time) {
                lat = lastGpsLocation.getLatitude();
                lng = lastGpsLocation.getLongitude();
                time = lastGpsLocation.getTime();
            }
        }

        if (lng != -1 && lat != -1 && time != -1) {
            double distance = EvilTransform.distanceMeters(didiLocation.getLongitude(), didiLocation.getLatitude(), lng, lat);
            // Times are in milliseconds, so speed is distance * 1000 / timeDiff in metres per
            // second. For example, 300 over 60000 ms gives 5, which is then compared with
            // speedThreshold.
            long timeDiff = didiLocation.getTime() - time;
            // 检查 timeDiff 是否为负数或零
            if (timeDiff < 0 || timeDiff == 0) {
                // 抛出异常，给出更具体的错误消息
                throw new IllegalArgumentException("Invalid timeDiff: time difference is negative or zero.");
            }
            double speed = (distance * 1000 / timeDiff);
            if (didiSceneApollo == null) {
                throw new IllegalArgumentException("didiSceneApollo == null.");
            }
            // Strict comparison: with speedThreshold 5, a speed of exactly 5 counts as invalid,
            // and smoothLocation then drops the fix.
            return speed < didiSceneApollo.speedThreshold;
        }
        return true;
    }

    /**
     * distThreshold is compared with distanceMeters, so it is in metres. timeThreshold is compared
     * with an uptimeMillis difference, so it is in milliseconds. percent is the interpolation
     * fraction, and orderStatus must equal the helper's orderStatus for smoothing to apply.
     */
    public static class DIDISceneApollo {
        public boolean isAllow = false;
        public int distThreshold;
        public double percent;
        public int timeThreshold;
        public int speedThreshold;
        public int orderStatus;

        @Override
        @NonNull
        public String toString() {
            return "distThreshold=" + distThreshold + "timeThreshold=" + timeThreshold + "speedThreshold=" + speedThreshold + "orderStatus=" + orderStatus + "isAllow=" + isAllow + ", percent=" + percent;
        }
    }

    public static double[] interpolate(double fromLongitude, double fromLatitude, double toLongitude, double toLatitude, double percent) {
        // Linear in degrees: from (116.0, 40.0) to (116.2, 40.4) with percent 0.5 gives (116.1,
        // 40.2); the array is [longitude, latitude], so callers read latitude at index 1.
        double interpolatedLongitude = fromLongitude + (toLongitude - fromLongitude) * percent;
        double interpolatedLatitude = fromLatitude + (toLatitude - fromLatitude) * percent;
        return new double[]{interpolatedLongitude, interpolatedLatitude};
    }

    public static boolean isInAirport() {
        return inAirportScene;
    }

    public static void setScene(DIDIScene scene) {
        // Alias for updateScene; setDriverState below likewise only stores the order status.
        updateScene(scene);
    }

    public static void setDriverState(int driverState) {
        setOrderStatus(driverState);
    }

    public static void updateScene(DIDIScene didiScene) {
        if (didiScene == null) {
            LogHelper.logDebug("updateLocScene: didiScene = null");
            return;
        }

        // The config is fetched once and reused; logging calls toString on it, so the fetch is
        // expected to return non-null.
        if (didiSceneApollo == null) {
            didiSceneApollo = ApolloProxy.getSceneConfig();
            LogHelper.logDebug("didi scene apollo:" + didiSceneApollo.toString());
        }

        // With isAllow false every scene is ignored. AIRPORT_OUT clears the flag but keeps
        // lastDIDIScene, and UNKNOW changes nothing.
        if (didiSceneApollo.isAllow) {
            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_OUT) {
                inAirportScene = false;
            }
            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_IN) {
                inAirportScene = true;
                lastDIDIScene = didiScene;
            }
        }

    }

    /**
     * 平滑定位点
     *
     * @param didiLocation 定位点
     * @return 平滑之后的定位点
     */
    public static DIDILocation smoothLocation(DIDILocation didiLocation) {
        // The guards run in this order: scene inactive, no stored scene and no config each return
        // the input as is, and only then is a null input handled.
        if (!inAirportScene) {
            return didiLocation;
        }

        if (lastDIDIScene == null) {
            LogHelper.logDebug("lastDIDIScene is null");
            return didiLocation;
        }

        if (didiSceneApollo == null) {
            LogHelper.logDebug("didiSceneApollo is null");
            return didiLocation;
        }

        if (didiLocation == null) {
            LogHelper.logDebug("didiLocation is null");
            return null;
        }

        // The first fix after lastSmoothLocation is empty seeds it and passes through unsmoothed;
        // leaving the scene here does not clear it, so a later scene interpolates from the last
        // stored fix.
        if (lastSmoothLocation == null) {
            lastSmoothLocation = DIDILocation.copyOf(didiLocation);
            return didiLocation;
        }

        // Measured from when the stored scene object was created, not from the last fix, so a
        // scene lasts at most timeThreshold ms of uptime.
        if (SystemClock.uptimeMillis() - lastDIDIScene.getUpdateTime() > didiSceneApollo.timeThreshold) {
            LogHelper.logDebug("lastDIDIScene timeout");
            inAirportScene = false;
            return didiLocation;
        }
        // Only GPS fixes can end the scene by distance; network fixes far from the pickup point do
        // not.
        if (Objects.equals(didiLocation.getProvider(), "gps")) {
            DIDIScene.StartPoint startPoint = lastDIDIScene.getStartPoint();
            if (startPoint != null && startPoint.isValid()) {
                double dist = EvilTransform.distanceMeters(didiLocation.getLongitude(), didiLocation.getLatitude(),
                        startPoint.getLongitude(), startPoint.getLatitude());
                if (dist > didiSceneApollo.distThreshold) {
                    LogHelper.logDebug("dist > didiSceneApollo.distThreshold");
                    inAirportScene = false;
                    return didiLocation;
                }
            }
        }
        // Smoothing applies only while the scene is still AIRPORT_IN, the order status matches,
        // the previous output came from GPS or WiFi/cell, and the new fix is WiFi or cell; any
        // other case falls through and stores the raw fix.
        if (lastDIDIScene.getScene() == DIDIScene.Scene.AIRPORT_IN &&
                orderStatus == didiSceneApollo.orderStatus &&
                (Objects.equals(lastSmoothLocation.getProvider(), "gps") ||
                        Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_WIFI) ||
                        Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_CELL)) &&
                (Objects.equals(didiLocation.getSource(), DIDILocation.SOURCE_NLP_WIFI) ||
                        Objects.equals(didiLocation.getSource(), DIDILocation.SOURCE_NLP_CELL))) {
            try {
                if (isSpeedValid(didiLocation)) {
                    double[] interpolationLongLat = DIDISceneHelper.interpolate(lastSmoothLocation.getLongitude(), lastSmoothLocation.getLatitude(),
                            didiLocation.getLongitude(), didiLocation.getLatitude(), didiSceneApollo.percent);
                    LogHelper.logDebug("interpolateGPS => " + lastSmoothLocation.getLatitude() + "," + lastSmoothLocation.getLongitude()
                            + ";" + didiLocation.getLatitude() + "," + didiLocation.getLongitude() + ";" + interpolationLongLat[1] + "," + interpolationLongLat[0]);
                    // The interpolated point becomes the new base, so successive network fixes
                    // compound: with percent 0.5 each output sits halfway between the previous
                    // output and the new fix.
                    lastSmoothLocation = DIDILocation.withLatLng(didiLocation, interpolationLongLat[1], interpolationLongLat[0]);
                    return lastSmoothLocation;
                } else {
                    // The caller gets no location, and lastSmoothLocation stays put, so the next
                    // fix is again compared with and interpolated from the same point.
                    return null;
                }
            } catch (IllegalArgumentException e) {
                // Reached when the time difference is zero or negative or the config is missing;
                // the raw fix is then stored and returned as if no smoothing applied.
                LogHelper.logDebug(Log.getStackTraceString(e));
            }
        }
        lastSmoothLocation = DIDILocation.copyOf(didiLocation);
        return didiLocation;
    }

    public static void updateLastGpsLocation(DIDILocation didiLocation) {
        // Only fixes whose provider is exactly "gps" are kept, as a copy, to serve as the speed
        // reference in isSpeedValid.
        if (didiLocation == null || !Objects.equals(didiLocation.getProvider(), "gps")) {
            return;
        }
        lastGpsLocation = DIDILocation.copyOf(didiLocation);
    }


    public static void setOrderStatus(int orderStatus) {
        DIDISceneHelper.orderStatus = orderStatus;
    }
}
