package t9;

/**
 * 上传驾车的定位信息
 */
public interface UploadManager {
    /**
     * 设置参数获取器
     *
     * @param paramGetter 获取DriverStatus
     */
    void setParamGetter(ParamGetter paramGetter);

    /**
     * 设置长连接的 connService
     *
     * @param connection 接口
     */
    void setLongConnection(LongConnection connection);


    /**
     * True between start and stop.
     */
    boolean isRunning();

    /**
     * 启动上传
     */
    void start();

    /**
     * Stops uploading; start can be called again afterwards.
     */
    void stop();
}
