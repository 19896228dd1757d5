/*
 * Declares a route lookup between two non-null points, with a list of preference params, that
 * reports start, success or an error message through one of two callback types.
 */
package com.didi.nav.sdk.common.navigation;

import androidx.annotation.NonNull;

import navmodel.RouteDescriptor;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import java.util.List;

public interface RouteSearcher {

    interface ResultCallback {
        void onStart();

        void onSuccess(SearchRouteResultWrapper resultWrapper);

        void onError(String message);
    }

    interface RouteCallback {
        void onStart();

        void onSuccess(RouteDescriptor route, String version);

        void onError(String message);
    }

    /**
     * On success, the callback receives the wrapped search result rather than a single route.
     */
    void searchRoute(@NonNull NaviPoi start, @NonNull NaviPoi end, List<DriverRouteParamReq.RouteParam> preferences, ResultCallback callback);

    /**
     * On success, RouteCallback receives one RouteDescriptor together with a version string.
     */
    void searchRouteDetail(@NonNull NaviPoi start, @NonNull NaviPoi end, List<DriverRouteParamReq.RouteParam> preferences, RouteCallback callback);

    /** Told of the outcome of a route request with via points. */
    interface SearchCallback {
    }
}
