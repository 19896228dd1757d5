/*
 * Supplies the current fix on demand as a LocationInfo.
 */
package ba;

public interface LocationProvider {
    //返回GPS信息
    LocationInfo getLocation();
}
