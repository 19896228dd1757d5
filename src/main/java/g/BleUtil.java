package g;

/**
 * Description： 蓝牙util类
 */

public final class BleUtil
{
}
