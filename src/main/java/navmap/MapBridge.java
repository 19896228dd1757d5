/*
 * Declares the calls that drive a map for one order: initialise it with an app id, order id and
 * MapCallback, optionally with a JSON config, draw or clear a route from a list of integer points,
 * push JSON updates for base, route, status, guide, order, driver, passenger and tips, show or
 * hide a waiting panel through a WaitPresenter, and register a MapListener.
 */
package navmap;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import navmapbridge.MapCallback;
import navmapbridge.MapListener;
import navmapbridge.WaitPresenter;

public interface MapBridge {

    void initialize(Context context, String appId, String orderId,
                    MapCallback callback);

    void initWithConfig(Context context, String appId,
                        String orderId, JSONObject config,
                        MapCallback callback);

    void clearRoute();

    void drawRoute(List<Integer> points, int shadowStart, int shadowLen, int trimStart, int trimLen);

    /**
     * Unlike drawRoute, whose ranges are named as a start and a length, this variant's ranges are
     * named as a start and an end.
     */
    void drawRouteWithConfig(List<Integer> points, int shadowStart,
                             int shadowEnd, int trimStart, int trimEnd, JSONObject drawRouteConfig);

    void setWaitPresenter(WaitPresenter waitPresenter);

    void removeWaitPresenter(WaitPresenter waitPresenter);

    void updateBaseInfo(JSONObject jsonObject);

    void updateRouteInfo(JSONObject jsonObject);

    void updateStatusInfo(JSONObject jsonObject);

    void updateGuide(JSONObject jsonObject);

    void updateOrderInfo(JSONObject jsonObject);

    void updateDriverInfo(JSONObject jsonObject);

    void updatePassengerInfo(JSONObject jsonObject);

    void updateTips(JSONObject jsonObject);

    void refreshStatus();

    void setTitle(String title);

    @Deprecated
    void setMode(int mode);

    @Deprecated
    void updateLegacy(JSONObject jsonObject);

    @Deprecated
    void updateProgress(int i, JSONObject jsonObject);

    @Deprecated
    void resetLegacy();

    String getOrderId();

    void showWait();

    void hideWait();

    void hideProgress();
    void resetState();
    void resetRoute();
    void onSwitchMode();
    void setListener(MapListener listener);
}
