/*
 * Declares the contracts for an order trip screen, with no logic of their own. There is a view
 * interface that shows, hides, measures and configures the navigation UI, and an enum that picks
 * light or full navigation for that view. A listener asks for a route between two points with
 * optional via points. Another listener reports navigation progress, speed, rerouting and status,
 * and controls traffic pushes.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import traffic.TrafficPushListener;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.NavViews;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.RouteSearcher;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import callback.OrderCallbacks;
import mvp.BaseView;
import view.ViewHost;

/**
 * 订单协议
 */
public class BaseOrderContract {

    public interface OrderView<T> extends
            BaseView<T>, ViewHost.MainViewOwner {
        void setCallback(OrderCallbacks.ViewCallback callback);

        void show();

        void hide();

        void setText(String text);

        void onStart();

        void stop();

        void setCarIconVisible(boolean visible, int viewType);

        /**
         * Takes one of the two NaviView modes declared below.
         */
        void setNaviView(NaviView naviView);

        void setSubtitle(String subtitle);

        void setFollowMode(boolean follow);

        boolean isShowing();

        ViewGroup getRootView();

        DiDiNavigationContract.Presenter getNavigationContract();

        DiDiNavigationContract.Presenter getNaviContract();

        ViewGroup getContainerView();

        /**
         * Redeclares the inherited owner method so callers get a NavViews.MainView.
         */
        @Override
        NavViews.MainView getMainView();

        NavTouchToCloseView.OnTouchCloseListener getTouchCloseView();

        int getHeight();

        int getBottomPadding();

        int getTopOffset();

        void setRouteVisible(boolean visible);
    }

    public enum NaviView {
        /**
         * 轻导航
         */
        LIGHT,

        /**
         * 全导航
         */
        FULL
    }

    public interface RouteRequestListener {
        /**
         * Returns nothing, so the route result has to come back through routeRequestCallback.
         */
        void onRouteRequest(NaviPoi naviPoi, NaviPoi naviPoi1,
                            List<DriverRouteParamReq.ViaPoint> viapoint,
                            RouteSearcher.SearchCallback routeRequestCallback);
    }

    public interface NaviEventListener {
        /**
         * Registers the listener that receives traffic push updates.
         */
        void setTrafficForPushListener(TrafficPushListener listener);
        boolean isTrafficEnabled(); // 获取交通态势开关
        void onProgressChanged(int progress);

        void onSpeedChanged(int speed);

        /**
         * Comes as a pair with onRerouteEnd, bracketing one reroute.
         */
        void onRerouteStart();

        void onRerouteEnd();

        void onStatusChanged(int status);
    }

}
