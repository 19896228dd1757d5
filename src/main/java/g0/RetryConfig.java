/*
 * Mutable retry settings: two intervals of 5 * 1000 (5000) each, and a route request retry count
 * of 10.
 */
package g0;

public class RetryConfig {

    /**
     * 发送gps失败等重试时间间隔
     * */
    public int reTryDelayTime = 5 * 1000;

    /**
     * 地图回弹至车头时间间隔
     * */
    public int mapRecoverAfterTouch = 5 * 1000;

    /**
     * 请求路径失败的重试次数
     * */
    public int retryCount = 10;

    public RetryConfig(){

    }
}
