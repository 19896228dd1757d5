// Stand-in for the map router SDK's pickup-stage contract (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

public interface IPickupContract extends INaviContract {
    boolean isMultiRoute();

    void onNaviTip(String text);
}
