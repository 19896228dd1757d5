// Stand-in for the map router SDK's driving-stage contract (an outside map/navigation SDK): the
// engine's reports during a navigation.
package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;

import navi.TtsText;

public interface INaviContract extends IRouteContract {
    void onSpeedInfoUpdate(NavSpeedInfo navSpeedInfo);

    void onNavigationStart();

    void onNavigationEnd();

    boolean isSilentMode();

    void onEtaEdaUpdate(int eta, int eda);

    void onRoutePointsChanged(LatLng startPoint, LatLng endPoint);

    void showMessage(String text);

    void playTts(TtsText ttsItem);

    void onRemainDistanceUpdate(int distance);
}
