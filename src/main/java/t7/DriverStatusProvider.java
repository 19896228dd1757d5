package t7;

/**
 * 司机状态提供者接口
 */
@annotations.Keep
public interface DriverStatusProvider {


    /**
     *
     * @return 获取当前司机服务状态
     */
    int getStatus();

}
