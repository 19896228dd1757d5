/*
 * Serializable value holding a scene kind and an optional pickup point, stamped with
 * SystemClock.uptimeMillis when constructed. The stamp is final and counts time since boot, so it
 * is comparable only with other uptimeMillis readings, as in DIDISceneHelper's timeout check.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;

import java.io.Serializable;

public class DIDIScene implements Serializable {
    private Scene scene;
    private StartPoint startPoint;

    public enum Scene {
        UNKNOW, AIRPORT_IN, AIRPORT_OUT
    }

    /**
     * 上车点
     */
    public static class StartPoint implements Serializable {
        public double longitude;
        public double latitude;
        /**
         * Compared with DIDILocation.getTime in DIDISceneHelper.isSpeedValid, so it must use the
         * same unit.
         */
        public long timestamp;

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public double getLongitude() {
            return longitude;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public boolean isValid() {
            // Bounds are inclusive: ±180 and ±90 pass. Exact (0, 0), which is also the value of
            // unset fields, fails, so a fresh StartPoint with no setters called is invalid; NaN in
            // either coordinate fails too.
            return !(longitude > 180.0) && !(latitude > 90.0) && !(longitude < -180.0) && !(latitude < -90.0)
                    && !(longitude == 0.0 && latitude == 0.0) && !Double.isNaN(longitude) && !Double.isNaN(latitude);
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * 当前scene收到的时间点
     */
    private final long updateTime;

    public DIDIScene(Scene scene) {
        this.scene = scene;
        this.updateTime = SystemClock.uptimeMillis();
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * Changing the scene does not refresh updateTime, so the timeout still runs from construction.
     */
    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void setStartPoint(StartPoint startPoint) {
        this.startPoint = startPoint;
    }

    public DIDIScene(Scene scene, StartPoint startPoint) {
        this.scene = scene;
        this.startPoint = startPoint;
        this.updateTime = SystemClock.uptimeMillis();
    }
}
