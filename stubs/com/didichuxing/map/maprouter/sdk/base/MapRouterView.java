// Stand-in for the map router SDK's map view (an outside map renderer): a vertical layout that
// holds the page's placeholder, content and bottom views where the SDK would draw the map behind
// them; no map is drawn. Its map (getMap) is the map SDK stand-in, made once through the lookup's
// map backend. Its presenter records what the app hands it: whether the map is covered,
// the driver, order and trip data, and the route of the running stage (start, end, pass-way points).
// A drive stage (an INaviContract) is handed on to the navigation engine stand-in: its route is planned
// through the stage's points by the app's route requesters (first route; reroute when the engine finds the
// car off the route) against the route server stand-in, a NaviManager session guides along it with
// the location the app's LocationProvider gives each second, and the stage is told the distance and
// time left and each pass-way point reached; off the route a new route is planned from where the car is.
// A pick-up stage's route goes from the car's place (the LocationProvider's last fix) to the passenger's start point;
// a route point change (a changed departure or destination) moves the running stage's end point and replans to it.
// Each stage runs as a scene (pick-up, wait, send-off) through the SDK's dispatcher (y7.MapRouterBusinessDispatcher);
// a scene puts the camera on its start point (rs.MapCameraHelper, zoom 18); a drive stage's scene opens the map's guide line to the stage's end point (guideline.MapGuideLineController).
// The car's marker (MapBase.MarkerListener) is put on the map where the location service says, for the bubbles over it.
// A wait stage's scene puts the SDK's wait widget (o9.WaitWidgetPresenter, with o9.WaitNavigationPresenter) in the page's content.
// The navigation SDK's manager (i3.NavigationEasyManager) runs on the same route and each fix; the place it matches on the route moves the car's marker,
// and its map events (the navigation SDK's map view, a ba.NaviEventAdapter, as its UI listener) go to the map's navigation engine (b0.MapNaviBridge),
// which keeps the rest of the route in view, and to the SDK's overlays (road cameras, traffic lights, bubbles).
// While a stage runs, the driver's status (id, place) is reported by the SDK's upload loop (t9.UploadDriverLocManager).
package com.didichuxing.map.maprouter.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ba.NaviLocation;
import com.didi.sdk.business.api.LocationProvider;
import i3.NaviInfo;
import navi.DriverParams;
import navi.session.NaviHost;
import navi.session.NaviManager;
import navigation.route.NavPoint;

public class MapRouterView extends LinearLayout implements IMapRouter.IContainer {
    private final LinearLayout content;
    private final LinearLayout bottom;
    private View placeholder;
    private boolean covered;

    private final RouterPresenter presenter = new RouterPresenter();
    /** The router's scenes, started and stopped with the stages. */
    public final y7.MapRouterBusinessDispatcher scenes = new y7.MapRouterBusinessDispatcher();
    public final guideline.MapGuideLineController guideLine = new guideline.MapGuideLineController();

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

    /**
     * These lifecycle calls only record the state's name in this stub, while the SDK's view hands
     * them on to the map it draws.
     */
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
    public class RouterPresenter implements MapRouterContract.Presenter, MapBase.MarkerListener {
        public com.didi.common.map.model.MapMarker car;

        @Override
        public com.didi.common.map.model.MapMarker getMarker() {
            if (car == null) {
                LocationProvider l = LocationProvider.getInstance();
                com.didi.common.map.model.MarkerOptions options = new com.didi.common.map.model.MarkerOptions();
                options.position = new com.didi.common.map.model.LatLng(l == null ? 0 : l.getLat(), l == null ? 0 : l.getLng());
                car = getMap().addMarker(options);
            }
            return car;
        }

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
            if (contract instanceof IPickupContract) {
                // The pick-up stage drives from where the car is to the passenger's start point.
                LocationProvider l = LocationProvider.getInstance();
                endPoint = startPoint;
                startPoint = new RoutePoint(new com.didi.common.map.model.LatLng(l == null ? 0 : l.getLat(), l == null ? 0 : l.getLng()), null, null);
            }
            passWayPoints.clear();
            List<PassWayPoint> points = contract.getPassWayPoints();
            if (points != null) {
                passWayPoints.addAll(points);
            }
            sceneId = contract instanceof IPickupContract ? "PickupScene" : contract instanceof ISendoffContract ? "SendOffScene" : "WaitScene";
            scenes.start(getContext(), sceneId, new SceneParams(), (c, p) -> new StageScene());
            t9.UploadDriverLocManager.getInstance().setParamGetter(this::driverStatus);
            t9.UploadDriverLocManager.getInstance().start();
            if (contract instanceof INaviContract) {
                ((INaviContract) contract).onNavigationStart();
                reached.clear();
                startGuidance(null);
            }
        }

        public String sceneId;

        private com.didi.map.sdk.proto.driver.DriverStatus driverStatus() {
            LocationProvider l = LocationProvider.getInstance();
            return new com.didi.map.sdk.proto.driver.DriverStatus(driverParams == null ? null : String.valueOf(driverParams.driverId),
                    l == null ? null : l.getLat(), l == null ? null : l.getLng(), System.currentTimeMillis());
        }

        /** A stage's scene: a drive stage opens the guide line to its end point while it runs. */
        private class StageScene implements scene.BusinessPresenter {
            private final com.didi.map.outer.map.DidiMapExt ext = new com.didi.map.outer.map.DidiMapExt(getMap());

            @Override
            public void onStart(SceneParams params) {
                if (startPoint != null) {
                    rs.MapCameraHelper.moveCamera(getMap(), startPoint.point, false, true);
                }
                if (contract instanceof INaviContract && endPoint != null) {
                    guideLine.attach(new com.didi.map.outer.model.LatLng(endPoint.point.latitude, endPoint.point.longitude), ext);
                    guideLine.setGuideLineOpen(true);
                }
                if (contract instanceof IWaitContract) {
                    // Put in once the page has handled the stage's start.
                    ticker.post(showWait);
                }
            }

            private final Runnable showWait = () -> {
                waitNavigation = new o9.WaitNavigationPresenter(new com.didi.nav.sdk.common.NavigationAdapter());
                waitWidget = new o9.WaitWidgetPresenter(navView);
            };

            @Override
            public void onStop() {
                guideLine.detach();
                ticker.removeCallbacks(showWait);
                if (waitWidget != null) {
                    waitWidget.stop();
                    waitWidget = null;
                    waitNavigation = null;
                }
            }
        }

        /** The wait stage's widget and navigation presenters while a wait stage runs. */
        public o9.WaitWidgetPresenter waitWidget;
        public o9.WaitNavigationPresenter waitNavigation;
        private com.didi.nav.sdk.driver.widget.WaitWidget shownWidget;

        /** The page as the SDK's widgets see it: widgets go in its content, the passenger waits at the stage's start. */
        private final com.didi.nav.sdk.NavContract.NavView navView = new com.didi.nav.sdk.NavContract.NavView() {
            @Override
            public Context getMapContext() {
                return getContext();
            }

            @Override
            public WidgetViewOptions getWidgetViewOptions() {
                return null;
            }

            @Override
            public View getBottomView() {
                return null;
            }

            @Override
            public View getPassengerInfoView() {
                return null;
            }

            @Override
            public View getTitleView() {
                return null;
            }

            @Override
            public View getMsgView() {
                return null;
            }

            @Override
            public List<PassengerInfo> getPassengerInfoList() {
                List<PassengerInfo> list = new ArrayList<>();
                if (startPoint != null) {
                    list.add(new PassengerInfo(orderId, startPoint.name, startPoint));
                }
                return list;
            }

            @Override
            public void addWaitWidget(com.didi.nav.sdk.driver.widget.WaitWidget widget) {
                shownWidget = widget;
                content.addView(widget);
            }

            @Override
            public void removeWaitWidget() {
                content.removeView(shownWidget);
                shownWidget = null;
            }
        };

        /** The engine stand-in's session guiding the running drive stage; null while none runs. */
        public NaviManager guidance;
        private final android.os.Handler ticker = new android.os.Handler(android.os.Looper.getMainLooper());
        private final Runnable tick = this::feedLocation;

        private final NaviHost host = new NaviHost() {
            @Override
            public com.didi.hawiinav.core.engine.car.EngineCallback getEngineCallback() {
                return (lat, lng) -> startGuidance(new NavPoint(lat, lng, null));
            }

            @Override
            public y2.NaviSettings.Source getSettingsSource() {
                return new y2.NaviSettings.Source() {
                    @Override
                    public int getArriveDistance() {
                        return 30;
                    }

                    @Override
                    public int getYawDistance() {
                        return 50;
                    }
                };
            }

            @Override
            public boolean isConfigured() {
                return true;
            }
        };

        /** Plans the stage's route (from {@code from} when the car left the route) and guides along it. */
        private void startGuidance(NavPoint from) {
            stopGuidance();
            if (!(contract instanceof INaviContract) || startPoint == null || endPoint == null) {
                return;
            }
            List<NavPoint> points = new ArrayList<>();
            points.add(from != null ? from : new NavPoint(startPoint.point.latitude, startPoint.point.longitude, startPoint.name));
            routedPass.clear();
            for (PassWayPoint p : passWayPoints) {
                if (!reached.contains(p)) {
                    routedPass.add(p);
                    points.add(new NavPoint(p.pointLatLng.latitude, p.pointLatLng.longitude, p.pointName));
                }
            }
            points.add(new NavPoint(endPoint.point.latitude, endPoint.point.longitude, endPoint.name));
            routing.RequestParams params = new routing.RequestParams(points, "maprouter", orderId, from != null);
            if (from == null) {
                request = fenlalio.NaviPlannerFactory.createDriveRoute(new navparam.NaviContext(), new navparam.NaviParams(points, "maprouter", orderId, false), new navcallback.NaviCallbacks.Callback() {
                    @Override
                    public void startSearch() {
                    }

                    @Override
                    public void clearRoutes() {
                    }

                    @Override
                    public void onSearchResult(com.didi.navi.outer.navigation.SearchRouteResultWrapper result) {
                        guide(result.routes, points);
                    }

                    @Override
                    public void onNoRoute() {
                    }
                });
            } else {
                request = new app.route.request.RerouteRequester(params, null, new navigation.NavigationCallbacks.OnOffRouteCallback() {
                    @Override
                    public void onOffRouteProgress(int progress) {
                    }

                    @Override
                    public void onOffRouteFinish() {
                    }

                    @Override
                    public void onOffRouteComplete(List<navigation.route.NavRoute> routes, String errorCode, boolean navigating) {
                        guide(routes, points);
                    }
                });
            }
            request.execute();
        }

        /** The app's route request running for this stage (the drive route planner, or a reroute). */
        private com.didi.hawiinav.v2.request.planner.INaviPlanner request;

        /** The navigation SDK's manager on the same route: its matched place puts the car marker on the route. */
        public i3.NavigationEasyManager easy;

        /** The map's navigation engine, told the manager's map events. */
        public b0.MapNaviBridge bridge;

        /** The navigation SDK's map view: the manager's UI listener, drawing its cameras, lights and bubbles. */
        public com.didi.hawiinav.outer.navigation.NavigationMapView naviMap;

        private i3.NavigationEasyManager startEasyNavigation(navigation.route.NavRoute route) {
            e7.RouteData data = new e7.RouteData();
            data.routeid = String.valueOf(route.routeId);
            data.points = new ArrayList<>();
            List<com.didi.common.map.model.LatLng> line = new ArrayList<>();
            for (NavPoint p : route.points) {
                data.points.add(new com.didi.map.outer.model.LatLng(p.latitude, p.longitude));
                line.add(new com.didi.common.map.model.LatLng(p.latitude, p.longitude));
            }
            if (naviMap != null) {
                naviMap.destroy();
            }
            i3.NavigationEasyManager manager = new i3.NavigationEasyManager(getContext());
            bridge = new b0.MapNaviBridge(getContext(), getMap(), null);
            naviMap = new com.didi.hawiinav.outer.navigation.NavigationMapView(new com.didi.map.outer.map.DidiMapExt(getMap()), getContext()) {
                @Override
                public void onUpdateMapView(String routeId, ba.AttachInfo attachInfo, ba.SegmentInfo segmentInfo) {
                    followCar = !bridge.isAutoZoomToNaviRoute();
                    super.onUpdateMapView(routeId, attachInfo, segmentInfo);
                    if (attachInfo.isValidAttach && bridge.isAutoZoomToNaviRoute()) {
                        List<com.didi.common.map.model.LatLng> rest = new ArrayList<>(line.subList(Math.min(attachInfo.prePointIndex + 1, line.size()), line.size()));
                        rest.add(0, new com.didi.common.map.model.LatLng(attachInfo.attached.latitude, attachInfo.attached.longitude));
                        bridge.zoomToNaviRoute(rest);
                    }
                }
            };
            manager.setUiListener(naviMap);
            manager.setMapViewUpdater(new t2.MapViewUpdater() {
                @Override
                public void updateMapView(ba.AttachInfo attachInfo, ba.SegmentInfo segmentInfo, boolean flag) {
                    updateAttach(attachInfo);
                }

                @Override
                public void updateAttach(ba.AttachInfo attachInfo) {
                    if (attachInfo != null && attachInfo.isValidAttach) {
                        getMarker().setPosition(new com.didi.common.map.model.LatLng(attachInfo.attached.latitude, attachInfo.attached.longitude));
                    }
                }
            });
            i3.RoutePlanDescriptor plan = i3.NavigationEasyManager.convertRoute(data);
            naviMap.setRoutes(java.util.Collections.singletonList(plan));
            manager.setRoute(plan, false);
            manager.startNavi();
            return manager;
        }

        /** Guides along the first of the planned routes, if any. */
        private void guide(List<navigation.route.NavRoute> routes, List<NavPoint> points) {
            if (routes == null || routes.isEmpty()) {
                return;
            }
            navigation.route.NavRoute route = routes.get(0);
            for (int i = 1; i < points.size() - 1; i++) {
                route.passPoints.add(new navi.session.PassPointInfo(points.get(i)));
            }
            guidance = new NaviManager();
            guidance.init(host, getContext());
            guidance.startNav(route, false);
            easy = startEasyNavigation(route);
            report(guidance.getNaviInfo());
            ticker.postDelayed(tick, 1000);
        }

        private void stopGuidance() {
            ticker.removeCallbacks(tick);
            if (request != null) {
                request.cancel();
                request = null;
            }
            if (guidance != null) {
                guidance.stopNav();
                guidance = null;
            }
            if (easy != null) {
                easy.stopNavi();
                easy = null;
            }
            if (bridge != null) {
                bridge.destroy();
                bridge = null;
            }
            if (naviMap != null) {
                naviMap.destroy();
                naviMap = null;
            }
        }

        private void feedLocation() {
            LocationProvider location = LocationProvider.getInstance();
            if (guidance == null) {
                return;
            }
            if (location == null || (location.getLat() == 0 && location.getLng() == 0) || onLocation(location.getLat(), location.getLng())) {
                ticker.postDelayed(tick, 1000);
            }
        }

        /**
         * One location of the car, as the SDK takes it from the location service: the guidance moves on,
         * the stage is told what is left and which pass-way points the car reached. Answers whether the
         * guidance goes on with the next location.
         */
        public boolean onLocation(double lat, double lng) {
            NaviManager running = guidance;
            if (running == null) {
                return false;
            }
            running.engine.onLocationChanged(new NaviLocation(lat, lng, 0, System.currentTimeMillis()), 0, null);
            if (easy != null) {
                easy.updateLocation(new NaviLocation(lat, lng, 0, System.currentTimeMillis()), 0, null);
            }
            if (guidance != running) {
                return false;
            }
            report(running.getNaviInfo());
            for (int i = 0; i < routedPass.size(); i++) {
                v2.PassPoint pass = running.getPassPoint(i);
                if (pass != null && pass.passed && reached.add(routedPass.get(i)) && contract instanceof ISendoffContract) {
                    ((ISendoffContract) contract).arrivedPassPoint(routedPass.get(i));
                }
            }
            return running.isRunning();
        }

        /** The pass-way points the car reached in this stage, and those the running route goes through. */
        private final java.util.Set<PassWayPoint> reached = new java.util.HashSet<>();
        private final List<PassWayPoint> routedPass = new ArrayList<>();

        private void report(NaviInfo info) {
            INaviContract stage = (INaviContract) contract;
            stage.onEtaEdaUpdate(info.remainTime, info.remainDistance);
            stage.onRemainDistanceUpdate(info.remainDistance);
        }

        @Override
        public boolean isNavigating() {
            return contract != null;
        }

        @Override
        public void stopNavigation(StopNavigationCallback callback) {
            IRouteContract stopped = contract;
            stopGuidance();
            contract = null;
            t9.UploadDriverLocManager.getInstance().stop();
            if (sceneId != null) {
                scenes.stop(sceneId);
                sceneId = null;
            }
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
            guideLine.updateTarget(new com.didi.map.outer.model.LatLng(endPoint.point.latitude, endPoint.point.longitude));
            reloadPassWayPoints();
            if (guidance != null) {
                startGuidance(null);
            }
        }

        @Override
        public void updateRoutePoint(RoutePointChange change) {
            // The SDK works out from its own route which point moved; the stand-in keeps the change and
            // moves the running stage's end point (the pick-up point while picking up, else the destination).
            lastChange = change;
            updateDestination(change.point);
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
            // This stub only keeps the push message in lastPushData, so nothing on the route or
            // map reacts to it as it would in the SDK.
            lastPushData = data;
        }
    }
}
