/*
 * Records self-driving navigation analytics events through a set of static, stateless methods that
 * each build one named event with EventTracker, attach zero or more parameters and send it
 * immediately. The timing methods (multi-route planning, navigation and route pre-screen
 * durations) carry a single "time" value. The interaction methods mark screen transitions and taps
 * across the homepage, the result page and route details. No method keeps state, so calls can come
 * in any order from any screen.
 */
package w7;

import com.didi.nav.driving.sdk.params.SdkParams;

import m8.EventTracker;

public class SelfDrivingReport {

    /**
     * 规划时长
     */
    public static void reportMultiRoutesAllTime(long time) {

        // The long duration is turned into its decimal string form, so 1500 is sent as "1500"; the
        // unit is whatever the caller measured, because no conversion happens here.
        EventTracker.event("multiRoutesAllTime")
                .param("time", String.valueOf(time))
                .send();

    }

    /**
     * 规划时长
     */
    public static void reportMultiRoutesMainTime(long time) {

        EventTracker.event("multiRoutesMainTime")
                .param("time", String.valueOf(time))
                .send();

    }

    /**
     * 导航时长
     */
    public static void reportSelfNavAllTime(long time) {

        EventTracker.event("selfNavAllTime")
                .param("time", String.valueOf(time))
                .send();

    }

    /**
     * 导航
     */
    public static void reportSelfNavMainTime(long time) {

        EventTracker.event("selfNavMainTime")
                .param("time", String.valueOf(time))
                .send();

    }
// 线路pre屏时长
    public static void reportSelfDrivingMainTime(long time) {

        // Same single-parameter pattern as the other timing reports, under its own event name.
        EventTracker.event("selfDrivingMainTime")
                .param("time", String.valueOf(time))
                .send();

    }


    /**
     * 首页点击开始导航
     * @param destInputWay 终点关键字输入方式
     * @param source 入口参数
     */
    public static void reportHomepageStart(int destInputWay,String source){
        // The driver id is read from the SdkParams singleton at send time, so it reflects the
        // driver set there when the tap happens. destInputWay is passed as an int, unlike the
        // timing values, which are turned into strings first.
        EventTracker.event("map_selfdriving_homepage_start")
                .param("driver_id",SdkParams.getInstance().getDriverId())
                .param("dest_input_way",destInputWay)
                .param("source",source)
                .send();
    }

    /**
     * 搜索结果-》结果页
     */
    public static void reportHomepageResultSwitch(){
        // Events with no parameters only count that the transition happened; any context must be
        // encoded in the event name itself.
        EventTracker.event("map_selfdriving_homepage_result_sw")
                .send();
    }

    /**
     * 结果页-》路线详情
     */
    public static void reportResultRouteSelectionClick(){
        EventTracker.event("map_selfdriving_result_routeselection_ck")
                .send();
    }

    /**
     * 路线详情-》结果页
     */
    public static void reportRouteSelectionBack(){
        EventTracker.event("map_selfdriving_routeselection_back")
                .send();
    }

    /**
     * 路线详情-》重新规划
     */
    public static void reportRouteSelectionReset(){
        EventTracker.event("map_selfdriving_routeselection_reset")
                .send();
    }

    /**
     * 路线详情-》路线改变
     */
    public static void reportRouteSelectionSwitch(){
        EventTracker.event("map_selfdriving_routeselection_sw")
                .send();
    }

    /**
     * 路线详情点条件重规划icon
     */
    public static void reportRouteSelectionCondition(){
        EventTracker.event("map_selfdriving_routeselection_condition")
                .send();
    }

    /**
     * 路线详情点重新规划icon
     */
    public static void reportRouteSelectionRenew(){
        EventTracker.event("map_selfdriving_routeselection_renew")
                .send();
    }

    /**
     * 路线详情-》搜索
     */
    public static void reportRouteSelectionSearch(){
        EventTracker.event("map_selfdriving_routeselection_search")
                .send();
    }

    /**
     * 路线详情-》点击路线
     */
    public static void reportRouteClick(String click,String routeId){
        // Both values are forwarded exactly as the caller gives them, with no null or empty check
        // here.
        EventTracker.event("map_selfdriving_routeselection_route")
                .param("click",click)
                .param("route_id",routeId)
                .send();
    }

    /**
     * 导航-》路线详情
     */
    public static void reportRouteDetailClick(String click,String routeId){
        // This uses the same event name and parameter keys as reportRouteClick, so in the sent
        // data the two calls differ only by the click and routeId values passed.
        EventTracker.event("map_selfdriving_routeselection_route")
                .param("click",click)
                .param("route_id",routeId)
                .send();
    }
}
