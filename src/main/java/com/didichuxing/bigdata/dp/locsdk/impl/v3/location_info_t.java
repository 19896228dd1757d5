/*
 * Plain fields filled from the answer; nothing here converts or checks them.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/** One position of the network-location answer (GCJ-02). */
public class location_info_t {
    public double lat_gcj;
    public double lon_gcj;
    public float accuracy;
    public float confidence;
}
