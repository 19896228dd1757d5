/*
 * One pass point on a route: its coordinate, its index into getPassIndexes, and a pass point index
 * that defaults to -1.
 */
package g0;

import com.didi.common.map.model.LatLng;

public class WayPoint {

    /**
     * 途经点坐标
     * */
    public LatLng point = null;

    /**
     * getPassIndexes中的index, 点与index对应
     * */
    public int coorIndex = 0;

    /**
     * 途经点索引
     * */
    public int passPointIndex = -1;
}
