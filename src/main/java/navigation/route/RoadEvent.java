/*
 * A plain data holder for one reported road event. It carries a severity code from the EVENT_
 * constants and a shape from the SHAPE_ constants, either a single point or a line segment. It
 * also records start and end points, the event's index range on the route path, the reporter, the
 * report time and the traffic speed.
 */
package navigation.route;

import com.didi.map.core.point.GeoPoint;

/**
 * Road event.
 */
public class RoadEvent {

    /**
     * 未知事件
     */
    public static final int EVENT_UNKNOWN = 0;
    /**
     * 绿灯
     */
    public static final int EVENT_GREEN = 1;
    /**
     * 黄灯
     */
    public static final int EVENT_YELLOW = 2;
    /**
     * 红灯
     */
    public static final int EVENT_RED = 3;
    /**
     * 深红
     */
    public static final int EVENT_LIVER_RED = 4;

    public static final int SHAPE_POINT = 0;

    public static final int SHAPE_LINE = 1;

    public int eventId;

    public int eventType; // 上报的事件类型

    public GeoPoint startPoint;
    public GeoPoint endPoint;

    public int shapeType; // 0:点扎针; 1:路段线路扎针

    public int informType;

    public String msg;

    /**
     * coorStart and coorEnd index into the route's coordinate list, so a point-shaped event may
     * have equal start and end indices.
     */
    public int coorStart;  // 事件path起点坐标下标
    public int coorEnd;   // 事件path终点坐标下标

    public long reportTime;
    public int reportUserId; //上报该事件的userId
    public int speed; //路况车速
}
