/*
 * Times one yaw reroute request, from the moment it is triggered until its reply is received, and
 * reports the timing with Omega. `setIndex` stamps the trigger time, and `onReceive` stamps the
 * receive time, takes the difference and calls `track`. For a trigger at 1000 and a receive at
 * 1450, `diff_time` is 450.
 */
package k3;

import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.omega.sdk.Omega;

import d2.Desc;

import java.util.HashMap;

public class WayOutTracker {

    public static final String TRACKER_NAME = "WayOutTrackerManager";

    @Desc(desc = "\u5f31\u7f51\u6761\u4ef6\u4e0b\u6536\u5230\u504f\u822a\u8bf7\u6c42\u56de\u590d")
    public static final String PUB_MAP_NAVI_YAW_DRAWROUTE_BT = "pub_map_navi_yaw_drawroute_bt";

    public int index;
    public long triggerTime;
    public long receiveTime;
    public long diffTime;


    /**
     * Call this before `onReceive`; otherwise `triggerTime` stays 0 or holds an earlier request's
     * value.
     */
    public void setIndex(int index) {
        this.index = index;
        triggerTime = HWSystem.currentTime();
    }

    public void onReceive(String routeId, boolean result, String code) {
        receiveTime = HWSystem.currentTime();
        diffTime = receiveTime - triggerTime;

        track(routeId, result, code);
    }

    public final void track(String routeId, boolean result, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idx", index);
        params.put("routid", routeId);
        params.put("trigger_time", triggerTime);
        params.put("receive_time", receiveTime);
        params.put("diff_time", diffTime);
        // The boolean is sent as 1 or 0.
        params.put("result", result ? 1 : 0);
        params.put("code", code);

        Omega.trackEvent(PUB_MAP_NAVI_YAW_DRAWROUTE_BT, params);
    }
}
