/*
 * Deprecated contract reporting the driver's login state, id and online status.
 */
package t7;

/**
 * 司机信息提供者接口
 */
@annotations.Keep
@Deprecated
public interface LegacyDriverSession {

    /**
     * 获取司机登录状态
     */
    boolean isLoggedIn();

    /**
     * 获取当前司机ID
     */
    String getDriverId();

    boolean isOnline();
}
