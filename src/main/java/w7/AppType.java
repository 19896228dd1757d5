package w7;

/**
 * 业务方类型.
 */
public class AppType {
    // 一般业务
    public static final int APP_DEFAULT = 0;
    // 司机端业务
    public static final int APP_DRIVER = 1;
}
