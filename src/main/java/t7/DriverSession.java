package t7;

/**
 * 司机端 Session
 */
@annotations.Keep
public interface DriverSession {

    /**
     *
     * @return 当前司机 Token
     */
    String getToken();

    /**
     *
     * @return 当前司机 UID
     */
    String getUserId();

    /**
     *
     * @return 当前司机 城市Id
     */
    String getCityId();

    /**
     *
     * @return 当前司机车牌号
     */
    String getPlateNumber();

    /**
     *
     * 清除 Session
     */
    void clearSession();

    /**
     *
     * @return 当前司机 手机
     */
    String getPhone();

    /**
     *
     * @return 当前司机 姓名
     */
    String getDriverName();

    /**
     *
     * @return 当前司机业务类型
     */
    int getBizType();

    /**
     * 司机APP类型
     */
    int getAppType();

    /**
     * 刷新 Session
     */
    void refreshSession();
}
