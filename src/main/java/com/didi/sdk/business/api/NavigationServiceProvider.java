/*
 * getInstance looks up a registered NavigationServiceProvider. When none is found, it returns a
 * lambda that opens the destination through any app that handles a geo link.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import spi.ServiceLoader;

/** Starts a navigation to a place; without a registered provider the phone's map app is asked (geo link). */
public interface NavigationServiceProvider {

    static NavigationServiceProvider getInstance() {
        // The lookup runs on every getInstance call; nothing is cached here.
        NavigationServiceProvider found = ServiceLoader.load(NavigationServiceProvider.class).get();
        return found != null ? found : (activity, navInfo) -> {
            // The fallback ignores a call with a null activity, NavInfo or end point.
            if (activity == null || navInfo == null || navInfo.endPoi == null) {
                return;
            }
            MapServiceProvider.Poi p = navInfo.endPoi;
            // For example, latitude 30.5 and longitude 114.2 give "30.5,114.2", which is used both
            // as the geo point and as the point in the query, followed by the encoded name in
            // parentheses.
            String at = p.latitude + "," + p.longitude;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at + "?q=" + at + "(" + Uri.encode(p.name) + ")")));
        };
    }

    void navigate(Activity activity, MapServiceProvider.NavInfo navInfo);
}
