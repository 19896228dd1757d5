/*
 * Plain data holder for one matched vehicle position: the raw and preprocessed locations, the
 * attached point on the route shape, the road direction, and the original fix's accuracy, heading,
 * speed and timestamps.
 */
package v2;

import com.didi.map.outer.model.LatLng;

/**
 * 跟车时自车在轨迹匹配后的一个点
 */

public class MatchPoint {

    /**自车预处理前的位置点*/
    public LatLng originPoint ;
    
    /**自车预处理后的位置点*/
    public LatLng location;
    
    /**自车预处理后的挂接点*/
    public LatLng attached;

    /**自车挂接点的挂接是否有效*/
    public boolean isValidAttach;

    /**挂接点所在Shape的startIndex*/
    public int prePointIndex = -1;

    /**挂接点所在的Shape在位置点到挂接点的偏度*/
    public double shapeOffset;

    /**根据匹配的挂接点获取到的路面方向*/
    public float roadDirection;

    /**位置点的时间戳(手机)*/
    public long timeStamp;
    
    /**位置点的时间戳(本地)*/
    public long localTime;
    
    /**原始自车位置点的精度*/
    public float locationAccuracy;

    /**原始自车位置点的方向*/
    public float locationDirection; 

    /**原始自车位置点的速度*/
    public float velocity;

    /**自车预处理前的位置点的时间戳*/
    public long preProcessTime;
    
    @Override
    public String toString() {
        // Prints only the attach state, location, attached point, shape index and road direction;
        // the raw fix fields are left out.
        return "["+"isValidAttach:"+isValidAttach+" location:("+location+"),attached:("+attached+
                "),prePointIndex:"+ prePointIndex +",direction:"+roadDirection+"]";
    }
    
}
