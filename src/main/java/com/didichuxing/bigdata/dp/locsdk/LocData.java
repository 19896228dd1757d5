/*
 * Plain holder of one network-locate candidate; fromLocData reads its position, accuracy, provider
 * and timestamp.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** A candidate position of a network locate answer, with how sure the server is of it. */
public class LocData {
    public double confidence;
    public double transprob;
    public double lat, lng;
    public float accuracy;
    /** "wifi" or "cell". */
    public String provider;
    public long timestamp;
}
