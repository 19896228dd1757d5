package g;

/**
 * Description：消息类型静态类
 */
public class BleMessageType
{

    /**
     * 校验消息
     */
    public static final int TYPE_VERIFY = 0x01;

    /**
     * gps消息
     */
    public static final int TYPE_GPS = 0x02;

    /**
     * mmgps消息
     */
    public static final int TYPE_GPS_MM = 0x03;

    /**
     * 认证结果信息
     */
    public static final int TYPE_VERIFY_RESULT = 0x04;

}
