// Stand-in for the map router SDK's map view (an outside map renderer): a vertical layout that
// holds the page's placeholder, content and bottom views where the SDK would draw the map behind
// them; no map is drawn. Its map (getMap) is the map SDK stand-in, made once through the lookup's
// map backend. Its presenter records what the app hands it: whether the map is covered,
// the driver, order and trip data, and the route of the running stage (start, end, pass-way points).
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import navi.DriverParams;

public class MapRouterView extends LinearLayout implements IMapRouter.IContainer {
    private final LinearLayout content;
    private final LinearLayout bottom;
    private View placeholder;
    private boolean covered;

    private final RouterPresenter presenter = new RouterPresenter();

    public MapRouterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        bottom = new LinearLayout(context);
        bottom.setOrientation(VERTICAL);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private com.didi.common.map.Map map;

    /** The map behind the page, where markers, lines and the camera of the page's parts go. */
    public com.didi.common.map.Map getMap() {
        if (map == null) {
            map = new com.didi.common.map.Map(getContext());
        }
        return map;
    }

    public RouterPresenter getPresenter() {
        return presenter;
    }

    /** The map's life, as the page passes it on: created, started, resumed, paused, stopped, destroyed. */
    public String lifeState = "new";

    public void onCreate(android.os.Bundle savedState) {
        lifeState = "created";
    }

    public void onStart() {
        lifeState = "started";
    }

    public void onResume() {
        lifeState = "resumed";
    }

    public void onPause() {
        lifeState = "paused";
    }

    public void onStop() {
        lifeState = "stopped";
    }

    public void onDestroy() {
        lifeState = "destroyed";
    }

    public boolean isCovered() {
        return covered;
    }

    @Override
    public void setPlaceholderView(View view) {
        if (placeholder != null) {
            content.removeView(placeholder);
        }
        placeholder = view;
        content.addView(view, 0);
    }

    @Override
    public void addContentView(View view) {
        content.addView(view);
    }

    @Override
    public View addBottomView(View view) {
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.addView(view);
        bottom.addView(wrapper, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return wrapper;
    }

    /** The router's presenter: keeps the route that the running stage's contract gives. */
    public class RouterPresenter implements MapRouterContract.Presenter {
        public DriverParams driverParams;
        public String orderId;
        public String bizType;
        public int orderStatus;
        public String appVersion;
        public TripInfo tripInfo;
        public int hhSfcType;
        public IRouteContract contract;
        public RoutePoint startPoint;
        public RoutePoint endPoint;
        public final List<PassWayPoint> passWayPoints = new ArrayList<>();
        public byte[] lastPushData;
        public RoutePointChange lastChange;

        @Override
        public void onCovered() {
            covered = true;
        }

        @Override
        public void onUncovered() {
            covered = false;
        }

        @Override
        public void setDriverParams(DriverParams params) {
            driverParams = params;
        }

        @Override
        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        @Override
        public void setOrderStatus(int status) {
            orderStatus = status;
        }

        @Override
        public void setAppVersion(String version) {
            appVersion = version;
        }

        @Override
        public void setTripInfo(TripInfo tripInfo) {
            this.tripInfo = tripInfo;
        }

        @Override
        public void setHHSfcType(int hhSfcType) {
            this.hhSfcType = hhSfcType;
        }

        @Override
        public void startNavigation(IRouteContract contract) {
            this.contract = contract;
            startPoint = contract.getStartPoint();
            endPoint = contract.getEndPoint();
            passWayPoints.clear();
            List<PassWayPoint> points = contract.getPassWayPoints();
            if (points != null) {
                passWayPoints.addAll(points);
            }
            if (contract instanceof INaviContract) {
                ((INaviContract) contract).onNavigationStart();
            }
        }

        @Override
        public boolean isNavigating() {
            return contract != null;
        }

        @Override
        public void stopNavigation(StopNavigationCallback callback) {
            IRouteContract stopped = contract;
            contract = null;
            if (stopped instanceof INaviContract) {
                ((INaviContract) stopped).onNavigationEnd();
            }
            if (callback != null) {
                callback.onStopped();
            }
        }

        @Override
        public void updateDestination(RoutePoint endPoint) {
            this.endPoint = endPoint;
            reloadPassWayPoints();
        }

        @Override
        public void updateRoutePoint(RoutePointChange change) {
            // The SDK works out from its own route which point moved; the stand-in keeps the change.
            lastChange = change;
            reloadPassWayPoints();
        }

        private void reloadPassWayPoints() {
            if (contract == null) {
                return;
            }
            passWayPoints.clear();
            List<PassWayPoint> points = contract.getPassWayPoints();
            if (points != null) {
                passWayPoints.addAll(points);
            }
        }

        @Override
        public void handlePushData(byte[] data) {
            lastPushData = data;
        }
    }
}
