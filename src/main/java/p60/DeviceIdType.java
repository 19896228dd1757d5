/*
 * Integer codes for the active device identifier type; -1 means not set.
 */
package p60;

public class DeviceIdType {
    /**
     * imei
     **/
    public static final int IMEI = 0;
    /**
     * 序列号
     **/
    public static final int SN = 1;

    /**
     * 尚未设置
     **/
    public static final int NOTSET = -1;


}
