// Stand-in for the map business interface's protobuf enum of network kinds (the generated
// protobuf classes are not served).
package com.didi.mapbizinterface.protobuf;

public enum NetworkState {
    NET_UNKNOWN,
    NET_WIFI,
    NET_2G,
    NET_3G,
    NET_4G
}
