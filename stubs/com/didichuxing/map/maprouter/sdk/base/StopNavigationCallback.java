// Stand-in for the map router SDK's stop callback (an outside map/navigation SDK).
package com.didichuxing.map.maprouter.sdk.base;

public interface StopNavigationCallback {
    void onStopped();
}
