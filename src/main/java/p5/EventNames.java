/*
 * Groups event-name strings into static nested classes by area (system, navigation, recommendation
 * and traffic), so callers write names such as EventNames.NaviEvents.NAVI_FUNC_START and work with
 * the lowercase snake_case value. Each constant is a public static final String set from a
 * literal, which makes it a compile-time constant that Java copies into every class that uses it,
 * so a changed value only takes effect in callers once they are recompiled. No two constants in
 * the four groups share a value, so each string maps back to exactly one constant. Constant names
 * and their values do not always match, so search by value when tracing an event.
 */
package p5;

/**
 * The outer class has no fields or methods of its own and only holds the four nested groups; each
 * group is static, so no EventNames instance is needed to reach it.
 */
public class EventNames {



    /**
     * System-level events cover display, map, volume, popup buttons, shutdown and errors; the
     * first three constants carry no doc comment, unlike the rest of the group.
     */
    public static class SystemEvents {
        public static final String CHAT_BROADCAST = "chat_broadcast";
        /**
         * The value is the bare word "ignore", which is distinct from
         * NaviEvents.NAVI_END_REPLACE_IGNORE, whose value is "navi_end_replace_ignore".
         */
        public static final String IGNORE = "ignore";
        /**
         * The name and value differ here: the string in use is "televi_change", so a text search
         * for the constant name will not find places where the raw value is written out.
         */
        public static final String CLAIRYANCE_CHANGE = "televi_change";
        /**
         * 屏幕亮度变化
         */
        public static final String BRIGHT_CHANGE = "bright_change";

        /**
         * 地图主题切换
         */
        public static final String MAP_THEME_CHANGE = "map_theme_change";

        /**
         * 地图缩放变化
         */
        public static final String MAP_SCALE_CHANGE = "map_scale_change";
        /**
         * 系统关闭
         */
        public static final String SHUTDOWN = "shutdown";
        /**
         * 点击弹窗确认按钮
         */
        public static final String POP_OPT_CONFIRM = "pop_opt_confirm";
        /**
         * 点击弹窗取消按钮
         */
        public static final String POP_OPT_CANCEL = "pop_opt_cancel";
        /**
         * 系统异常
         */
        public static final String EXCEPTION = "exception";
        /**
         * 网络不可用异常
         */
        public static final String EXCEPTION_NET_UNAVAILABLE = "exception_net_unavailable";
        /**
         * 音量变化
         */
        public static final String VOLUME_CHANGE = "volume_change";

        /**
         * 显示导航线路
         */
        public static final String SHOW_NAVI_LINE = "show_navi_line";
    }

    /**
     * Several values here do not follow their constant names, for example NAVI_TRAFFIC_FIND is
     * "road_condition_broadcast" and NAVI_OPEN_VOICE_SQUARE is "turn_on_voice_square"; the
     * traffic-report request, type and success strings live in this group, while the exit string
     * sits in TrafficEvents.
     */
    public static class NaviEvents {
        /**
         * 开启导航
         */
        public static final String NAVI_FUNC_START = "navi_func_start";
        /**
         * 终点替换忽略
         */
        public static final String NAVI_END_REPLACE_IGNORE = "navi_end_replace_ignore";
        /**
         * 最优停靠点确认
         */
        public static final String NAVI_END_REPLACE_CONFIRM = "navi_end_replace_confirm";
        /**
         * 最优停靠点取消
         */
        public static final String NAVI_END_REPLACE_CANCEL = "navi_end_replace_cancel";
        /**
         * 最优停靠点单点
         */
        public static final String NAVI_END_REPLACE_SINGLE = "navi_end_replace_single";
        /**
         * 最优停靠点多点
         */
        public static final String NAVI_END_REPLACE_MULTIPLE = "navi_end_replace_multiple";
        /**
         * 最优停靠点无结果
         */
        public static final String NAVI_END_REPLACE_NULL = "navi_end_replace_null";
        /**
         * 开启ETA服务
         */
        public static final String ETA_FUNC_START = "eta_func_start";
        /**
         * 开启EDA服务
         */
        public static final String EDA_FUNC_START = "eda_func_start";
        /**
         * 开启兴趣点服务
         */
        public static final String NAVI_POI_FUNC_START = "navi_poi_func_start";
        /**
         * 切换路线
         */
        public static final String CHANGE_ROAD = "change_road";
        /**
         * 刷新路径
         */
        public static final String REFRESH_ROAD = "refresh_road";
        /**
         * 开启导航语音
         */
        public static final String NAVI_VOICE_ON = "navi_voice_on";
        /**
         * 关闭导航语音
         */
        public static final String NAVI_VOICE_OFF = "navi_voice_off";
        /**
         * 导航语音最大化
         */
        public static final String NAVI_VOICE_MAX = "navi_voice_max";
        /**
         * 打开导航语音广场
         */
        public static final String NAVI_OPEN_VOICE_SQUARE = "turn_on_voice_square";
        /**
         * 导航视图模式(局部)
         */
        public static final String NAVI_VIEW_PART = "navi_view_part";
        /**
         * 导航视图模式(全览)
         */
        public static final String NAVI_VIEW_FULL = "navi_view_full";
        /**
         * 导航视图模式切换
         */
        public static final String NAVI_VIEW_SWITCH = "navi_view_switch";
        /**
         * 导航路线切换
         */
        public static final String NAVI_ROUTE_SWITCH = "navi_route_switch";
        /**
         * 导航开启实时路况
         */
        public static final String NAVI_TRAFFIC_ON = "navi_traffic_on";
        /**
         * 导航关闭实时路况
         */
        public static final String NAVI_TRAFFIC_OFF = "navi_traffic_off";
        /**
         * 导航模式切换
         */
        public static final String NAVI_MODE_SWITCH = "navi_mode_switch";
        /**
         * 路况播报
         */
        public static final String NAVI_TRAFFIC_FIND = "road_condition_broadcast";
        /**
         * 关闭导航
         */
        public static final String NAVI_FUNC_STOP = "navi_func_stop";
        /**
         * 播报下一条
         */
        public static final String NAVI_BROADCAST_NEXT = "navi_broadcast_next";
        /**
         * 切换播报
         */
        public static final String NAVI_BROADCAST_CHANGE = "navi_broadcast_change";

        /**
         * 实时路况上报
         */
        public static final String NAVI_TRAFFIC_REPORT = "traffic_report_request_position";
        /**
         * 上报路况类型
         */
        public static final String NAVI_TRAFFIC_REPORT_TYPE = "traffic_report_request_type";

        /**
         * 位置纠正
         */
        public static final String NAVI_POSITION_CORRECT = "navi_position_correct";
        /**
         * 路况上报成功
         */
        public static final String TRAFFIC_REPORT_SUCCESS = "traffic_report_success";
    }

    /**
     * Starts for the recommendation services; each value keeps the prefix of its constant name
     * (rec_, sug_, sug_exa_).
     */
    public static class RecommendEvents {
        /**
         * 开启推荐服务
         */
        public static final String REC_FUNC_START = "rec_func_star";

        /**
         * 开启猜你想去服务
         */
        public static final String SUG_FUNC_START = "sug_func_start";

        /**
         * 开启猜你想去示例服务
         */
        public static final String SUG_EXA_FUNC_START = "sug_exa_func_start";
    }

    /**
     * Holds only the exit event for the report popup; the other traffic_report_* strings are
     * defined in NaviEvents, so both groups hold traffic-report names.
     */
    public static class TrafficEvents {
        /**
         * 上报弹窗退出
         */
        public static final String TRAFFIC_REPORT_EXIT = "traffic_report_exit";


    }
}
