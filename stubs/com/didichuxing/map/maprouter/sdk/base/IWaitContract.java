// Stand-in for the map router SDK's wait-stage contract (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

public interface IWaitContract extends IRouteContract {
    boolean isShowRoute();
}
