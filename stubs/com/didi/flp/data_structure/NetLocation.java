// Stand-in for the native FLP engine's network (Wi-Fi/cell) fix data structure (com.didi.flp.data_structure, outside code): a position the engine is fed.
package com.didi.flp.data_structure;

public class NetLocation {
    public long timeStamp;
    public float accuracy, confidence;
    public double lat, lon;

    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }
    public void setConfidence(float confidence) { this.confidence = confidence; }
    public void setLat(double lat) { this.lat = lat; }
    public void setLon(double lon) { this.lon = lon; }
}
