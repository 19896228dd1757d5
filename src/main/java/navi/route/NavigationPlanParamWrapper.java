/*
 * Builds the query string for a route-planning request from the endpoints, city, pass points,
 * angle, mode, tolerance and extra parameters held by this wrapper and its UrlParamWrapper base,
 * plus global switches read at call time. getUrl first rejects incomplete endpoints. It then
 * appends parameter groups through UrlParamAppender in a fixed order, then fixed and switch-driven
 * flags, and last a park_v value from getParkVersion when a request object is supplied. Mode,
 * tolerance and extraParams must be set before getUrl is called for their values to appear.
 */
package navi.route;

import protocol.RgProtocol;
import ba.NavigationGlobal;
import navi.session.PassPointInfo;
import navigation.route.RoutePoint;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.common.utils.NavSwitches;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.ApolloHawaii;
import com.didi.navi.outer.json.DriverRouteParamReq;

import java.util.List;

/**
 * 路线搜索参数对象
 */
public class NavigationPlanParamWrapper extends UrlParamWrapper {
    /**
     * Sent as the ngFlag value on every URL built by getUrl.
     */
    public static final int OPENING_FLAG = 4;
    /** 引导模式 */
    public int mode = 0;
    /** 引导偏好参数 */
    public float tolerance = 0;

    /**
     * Forwarded unchanged to appendExtra. It starts empty and is replaced only by the second
     * constructor or setExtraParams.
     */
    public String extraParams = "";

    /**
     * Logs and returns null when either endpoint is null, or when an endpoint has neither a point
     * nor a non-empty name. Otherwise it returns the fixed leading block starting with "?"
     * followed by every appended parameter. isWayout only reaches the park_v log line, while
     * searchType shapes the endpoint and pass encoding as well as rt.
     */
    @Override
    public String getUrl(final boolean isWayout, final int searchType, @Nullable final DriverRouteParamReq req) {
        if (from == null || to == null) {
            HWLog.info("hw", "NavigationPlanParamWrapperJson getUrl from == null || to == null");
            return null;
        }
        if (from.point == null && StringUtil.isEmpty(from.name)) {
            HWLog.info("hw", "NavigationPlanParamWrapperJson getUrl from.point == null && StringUtil.isEmpty(from.name)");
            return null;
        }

        if (to.point == null && StringUtil.isEmpty(to.name)) {
            HWLog.info("hw", "NavigationPlanParamWrapperJson getUrl to.point == null && StringUtil.isEmpty(to.name)");
            return null;
        }
        // The order of the calls below is the order of the parameters in the URL. The literal
        // parameters each start with "&" so they chain after the fixed prefix.
        final StringBuffer urlParams = new StringBuffer();
        UrlParamAppender.appendCity(urlParams, city);
        UrlParamAppender.appendFrom(urlParams, from, searchType);
        UrlParamAppender.appendTo(urlParams, to, searchType);
        UrlParamAppender.appendBase(urlParams);
        UrlParamAppender.appendFence(urlParams, fenceRadius, wayOutIndex);
        UrlParamAppender.appendPasses(urlParams, passes, searchType);
        UrlParamAppender.appendAngle(urlParams, angle, mode, tolerance);
        UrlParamAppender.appendExtra(urlParams, extraParams);
        UrlParamAppender.appendDdfp(urlParams, MapUtil.getDDFP());
        if (NavSwitches.isMultiEnabled()) {
            urlParams.append("&multi=1");
        } else {
            urlParams.append("&multi=0");
        }
        urlParams.append("&protocol=pb&v=" + RgProtocol.RG_PB_VERSION);
        // The absolute value makes searchType -3 and 3 both yield rt=3.
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one input still gives a negative rt.
        urlParams.append("&rt=" + Math.abs(searchType));
        urlParams.append("&ngFlag=" + OPENING_FLAG);
        // onlylite is added only when the special-region check is true; otherwise the parameter is
        // left out, not sent as 0.
        if (NavigationGlobal.isSpecialRegion()) {
            urlParams.append("&onlylite=1");
            HWLog.info("hw", "NavigationPlanParamWrapperJson getUrl gangaotai true");
        } else {
            HWLog.info("hw", "NavigationPlanParamWrapperJson getUrl gangaotai false");
        }
        urlParams.append("&camera_display=1");
        // need_mjo appears only when enabled, unlike multi and vector, which are always sent as 0
        // or 1.
        if (ApolloHawaii.MJO_ENABLED) {
            urlParams.append("&need_mjo=1");
        }
        if (NavSwitches.useVecEnlarge) {
            urlParams.append("&vector=1");
        } else {
            urlParams.append("&vector=0");
        }
        // Without a request object no park_v parameter is sent at all.
        if (req != null) {
            int parkVersion = getParkVersion(req.bizType, req.orderId);
            urlParams.append("&park_v=" + parkVersion);
            HWLog.info("park_v", "NavigationPlannerParamWrapperJson" + "--search--"
                    + "isWayout:" + isWayout + " searchType:" + searchType + " parkVersion:" + parkVersion);
        }
        // Every built parameter follows this fixed leading block, so all of them come after
        // strategy and fm.
        return "?token=YOUR_TOKEN&q=test&strategy=2&fm=1" + urlParams.toString();
    }


    // park_v is 1 for biz type 30023, or for a non-empty order id outside biz type 259; otherwise 0
    public final int getParkVersion(final int bizType, final String orderId) {
        // Examples: bizType 30023 with an empty orderId gives 1; bizType 259 with orderId "a1"
        // gives 0; bizType 1 with "a1" gives 1; bizType 1 with a null orderId gives 0, because
        // TextUtils.isEmpty treats null as empty.
        if (30023 == bizType) {
            return 1;
        }
        if (!TextUtils.isEmpty(orderId) && 259 != bizType) {
            return 1;
        }
        return 0;
    }

    /**
     * Leaves extraParams at its empty default, so appendExtra gets an empty string unless
     * setExtraParams is called.
     */
    public NavigationPlanParamWrapper(final RoutePoint from,
                                      final RoutePoint to,
                                      int searchType, final boolean wayout, final boolean avoidLimit, final int fenceRadius,
                                      final String city, final float angle, final String fromCategory, final String toCategory,
                                      final int fenceSwitch, final boolean connectDriver, final List<PassPointInfo> passes) {
        super(from, to, searchType, wayout, avoidLimit, fenceRadius, city, angle, fromCategory, toCategory, fenceSwitch, connectDriver, passes);
    }

    public NavigationPlanParamWrapper(final RoutePoint from,
                                      final RoutePoint to,
                                      int searchType, final boolean wayout, final boolean avoidLimit, final int fenceRadius,
                                      final String city, final float angle, final String fromCategory, final String toCategory,
                                      final int fenceSwitch, final boolean connectDriver, final List<PassPointInfo> passes, final String extraParams) {
        // The extra parameters go to the base constructor and into this class's own field, which
        // is the one getUrl reads.
        super(from, to, searchType, wayout, avoidLimit, fenceRadius, city, angle, fromCategory, toCategory, fenceSwitch, connectDriver, passes, false, extraParams);
        this.extraParams = extraParams;
    }

    /**
     * No validation; the value only affects URLs built after this call.
     */
    public void setMode(final int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public float getTolerance() {
        return tolerance;
    }

    public void setTolerance(final float tolerance) {
        this.tolerance = tolerance;
    }

    public void setExtraParams(final String extraParams) {
        this.extraParams = extraParams;
    }

}
