/*
 * Holds the positions the server answered with, one location_info_t each; the list stays null
 * until filled.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import java.util.List;

/** The network-location server's answer. */
public class LocationServiceResponse {
    public List<location_info_t> locations;
}
