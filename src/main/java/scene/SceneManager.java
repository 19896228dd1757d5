/*
 * Singleton holding one source type, which starts as SourceTypeHonghu. The field is volatile, so a
 * set on any thread is seen by the next get on another. Null is stored as given and then returned.
 */
package scene;

import com.didi.navi.outer.json.DriverRouteParamReq;

/** The map-router scenes' shared state: the route source the driver is served by. */
public final class SceneManager {
    private static final SceneManager INSTANCE = new SceneManager();

    private volatile DriverRouteParamReq.DriverSourceType driverSourceType = DriverRouteParamReq.DriverSourceType.SourceTypeHonghu;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public void setDriverSourceType(DriverRouteParamReq.DriverSourceType type) {
        driverSourceType = type;
    }

    public DriverRouteParamReq.DriverSourceType getDriverSourceType() {
        return driverSourceType;
    }
}
