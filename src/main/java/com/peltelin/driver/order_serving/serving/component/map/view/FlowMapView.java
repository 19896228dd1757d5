/*
 * Wraps one MapRouterView so the serving page can host the map as a BaseView and pass each of its
 * lifecycle calls straight on to that map. The map's presenter is reached through this wrapper.
 */
package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.business.view.base.BaseView;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;

/** The in-trip map: a map router view that follows the page's life. */
public class FlowMapView implements BaseView {
    /**
     * Created once in the constructor and returned as the page's view, so every lifecycle call
     * lands on the same map instance.
     */
    private final MapRouterView mapView;

    public FlowMapView(Context context) {
        mapView = new MapRouterView(context);
    }

    @Override
    public View getView() {
        return mapView;
    }

    public MapRouterContract.Presenter getPresenter() {
        return mapView.getPresenter();
    }

    public void onCreate(Bundle extras) {
        mapView.onCreate(extras);
    }

    public void onStart() {
        mapView.onStart();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onStop() {
        mapView.onStop();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
