/*
 * Abstract carrier of every route-request field, whose subclasses turn the fields into a query
 * through getUrl. getUrl receives its own way-out flag and search type instead of reading the
 * stored ones.
 */
package navi.route;

import androidx.annotation.Nullable;

import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

import navi.session.PassPointInfo;
import navigation.route.RoutePoint;

/** The parameters of a route request, written into its URL. */
public abstract class UrlParamWrapper {
    public RoutePoint from;
    public RoutePoint to;
    public int searchType;
    public boolean wayout;
    public boolean avoidLimit;
    public int fenceRadius;
    /**
     * May be null or empty, in which case appendCity writes nothing.
     */
    public String city;
    public float angle;
    public String fromCategory;
    public String toCategory;
    public int fenceSwitch;
    public boolean connectDriver;
    /**
     * Stored as given; null is allowed, and appendPasses treats it as no passes.
     */
    public List<PassPointInfo> passes;
    /** The pass point the way-out request starts after. */
    public int wayOutIndex;
    /** The flag the longer constructor is given (no file reads it). */
    public boolean flag;
    public String extraParams;

    /**
     * Leaves flag false and extraParams null. No constructor sets wayOutIndex, so it stays 0 until
     * it is assigned directly.
     */
    public UrlParamWrapper(RoutePoint from, RoutePoint to, int searchType, boolean wayout, boolean avoidLimit, int fenceRadius,
                           String city, float angle, String fromCategory, String toCategory, int fenceSwitch,
                           boolean connectDriver, List<PassPointInfo> passes) {
        this.from = from;
        this.to = to;
        this.searchType = searchType;
        this.wayout = wayout;
        this.avoidLimit = avoidLimit;
        this.fenceRadius = fenceRadius;
        this.city = city;
        this.angle = angle;
        this.fromCategory = fromCategory;
        this.toCategory = toCategory;
        this.fenceSwitch = fenceSwitch;
        this.connectDriver = connectDriver;
        this.passes = passes;
    }

    public UrlParamWrapper(RoutePoint from, RoutePoint to, int searchType, boolean wayout, boolean avoidLimit, int fenceRadius,
                           String city, float angle, String fromCategory, String toCategory, int fenceSwitch,
                           boolean connectDriver, List<PassPointInfo> passes, boolean flag, String extraParams) {
        // The shared fields go through the shorter constructor first; only the two extra ones are
        // set here.
        this(from, to, searchType, wayout, avoidLimit, fenceRadius, city, angle, fromCategory, toCategory, fenceSwitch, connectDriver, passes);
        this.flag = flag;
        this.extraParams = extraParams;
    }

    /** The request's query ("?..."), or null when no request can be built. */
    public abstract String getUrl(boolean isWayout, int searchType, @Nullable DriverRouteParamReq req);
}
