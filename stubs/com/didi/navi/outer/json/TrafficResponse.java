// Stand-in for the route server's traffic answer (com.didi.navi.outer.json, the route server's protocol): its raw bytes and charset, or the statuses already parsed.
package com.didi.navi.outer.json;

import java.util.List;

import traffic.TrafficTime;
import y9.TrafficStatus;

public class TrafficResponse {
    public byte[] data;
    public String charset = "UTF-8";
    public List<TrafficStatus> trafficStatuses;
    public List<TrafficTime> trafficTimes;
}
