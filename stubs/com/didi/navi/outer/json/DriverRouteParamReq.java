// Stand-in for the navigation SDK's driver route request (com.didi.navi.outer.json, the route server's protocol):
// its route preferences and the route source (in-house or outside).
package com.didi.navi.outer.json;

public class DriverRouteParamReq {
    /** One route preference of the request: a key and its value. */
    public static class RouteParam {
        public final String key;
        public final String value;

        public RouteParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Which route source serves the driver: the in-house one (honghu) or the outside one (hxz). */
    public enum DriverSourceType {
        SourceTypeHonghu, SourceTypeHxz
    }

    public static class ViaPoint {
    }

    public String orderId;
    public int bizType;
    public String cityId;
    /** The order's stage: 1 pick-up and wait, 4 on the way. */
    public int orderStage;
}
