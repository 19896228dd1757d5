/*
 * Keeps the caller's values array itself, not a copy, so later writes to it by either side show
 * through getData.
 */
package com.didichuxing.tracklib.model;

/** One sensor sample: its values and time. */
public class SensorData extends TimeStampedData {
    private final double[] data;
    private final long timeStamp;

    public SensorData(double[] data, long timeStamp) {
        this.data = data;
        this.timeStamp = timeStamp;
    }

    public double[] getData() {
        return data;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
