// Stand-in for the VDR SDK's dead-reckoned location (com.didi.vdr.entity, outside code): position, its accuracy, bearing and speed as the engine gives them.
package com.didi.vdr.entity;

public class DidiVDRLocation {
    /** lon, lat, altitude. */
    public double[] pos = new double[3];
    /** Position accuracy in metres (first entry horizontal). */
    public float[] posa = new float[3];
    /** Bearing in degrees (first entry). */
    public float[] a = new float[3];
    /** Speed in m/s. */
    public float s;
    /** Wall-clock time in ms. */
    public long ts;
}
