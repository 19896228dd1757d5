/*
 * Static helpers that each append query fragments to a shared StringBuffer. Callers chain them to
 * build a request's query, and every fragment begins with '&'.
 */
package navi.route;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import ba.NavigationGlobal;
import navi.session.PassPointInfo;
import navigation.route.RoutePoint;

/** Writes the route request's parameters, each as "&name=value" (a place as "lat,lng", pass points joined by ";"). */
class UrlParamAppender {
    static void appendCity(StringBuffer url, String city) {
        // A null or empty city writes nothing; a city that is written is URI-encoded.
        if (!TextUtils.isEmpty(city)) {
            url.append("&city=").append(Uri.encode(city));
        }
    }

    /**
     * searchType is not used, so from and to differ only in their key.
     */
    static void appendFrom(StringBuffer url, RoutePoint from, int searchType) {
        appendPoint(url, "from", from);
    }

    static void appendTo(StringBuffer url, RoutePoint to, int searchType) {
        appendPoint(url, "to", to);
    }

    /**
     * Writes key=lat,lng when the place is known and keyname=encodedName when a name is set, so a
     * point gives both fragments, one or neither. For example, key "from" with a place and a name
     * gives "&from=lat,lng&fromname=name". p itself must not be null.
     */
    private static void appendPoint(StringBuffer url, String key, RoutePoint p) {
        if (p.point != null) {
            url.append('&').append(key).append('=').append(p.point.latitude).append(',').append(p.point.longitude);
        }
        if (!TextUtils.isEmpty(p.name)) {
            url.append('&').append(key).append("name=").append(Uri.encode(p.name));
        }
    }

    static void appendBase(StringBuffer url) {
        url.append("&os=android&sdkver=").append(NavigationGlobal.getSdkVersion());
    }

    static void appendFence(StringBuffer url, int fenceRadius, int wayOutIndex) {
        url.append("&fence=").append(fenceRadius).append("&wayout=").append(wayOutIndex);
    }

    static void appendPasses(StringBuffer url, List<PassPointInfo> passes, int searchType) {
        // A null or empty list writes nothing at all.
        if (passes == null || passes.isEmpty()) {
            return;
        }
        url.append("&passes=");
        // Gives "&passes=lat1,lng1;lat2,lng2" with no encoding; pass point names are never
        // written, and searchType is unused.
        for (int i = 0; i < passes.size(); i++) {
            url.append(i == 0 ? "" : ";").append(passes.get(i).pass.latitude).append(',').append(passes.get(i).pass.longitude);
        }
    }

    static void appendAngle(StringBuffer url, float angle, int mode, float tolerance) {
        url.append("&angle=").append(angle).append("&mode=").append(mode).append("&tolerance=").append(tolerance);
    }

    static void appendExtra(StringBuffer url, String extraParams) {
        if (!TextUtils.isEmpty(extraParams)) {
            // extraParams is appended raw and unencoded, so it has to be name=value pairs already
            // joined by '&'.
            url.append('&').append(extraParams);
        }
    }

    static void appendDdfp(StringBuffer url, String ddfp) {
        // Always appended, even when ddfp is empty.
        url.append("&ddfp=").append(Uri.encode(ddfp));
    }
}
