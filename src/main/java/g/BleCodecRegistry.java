/*
 * Maps message type codes to codec instances and sends encoding and decoding through them.
 * Encoding picks the codec from the data object's own type, while decoding first reads the type
 * out of the raw bytes with MessageTypeParser and then uses the same lookup. Both methods catch
 * any Throwable, log its stack trace and return null. A caller therefore gets null for null input,
 * for a type with no codec, or for a codec failure, and cannot tell these cases apart.
 */
package g;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import java.util.HashMap;
import java.util.Map;

import h.BleCodec;
import h.MessageTypeParser;
import i.GpsCodec;
import i.GpsMmCodec;
import k.BleLog;
import l.VerifyCodec;

/**
 * Description：Codec注册
 */
public class BleCodecRegistry
{
    /**
     * Cache of codecs keyed by message type, filled on first use by getCodec. Verify (0x01) and
     * verify-result (0x04) are separate keys, so each gets its own VerifyCodec instance.
     */
    public static Map<Integer, BleCodec> codecs = new HashMap<>();

    /**
     * 编码
     *
     * @param data     : 数据对象
     * @param password: 蓝牙timer
     */
    public static byte[] encode(BaseBLEData data, String password)
    {
        if (null == data)
        {
            return null;
        }
        byte[] result = null;
        try
        {
            BleCodec bleCodec = getCodec(data.getType());
            if (bleCodec != null)
            {
                result = bleCodec.encode(data, password);
            }
        }
        catch (Throwable e)
        {
            BleLog.error("编码异常:" + Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 解码
     *
     * @param datas    : 解析的数据
     * @param password ：蓝牙timer
     * @return 解析后的数据
     */
    public static BaseBLEData decode(byte[] datas, String password)
    {
        if (null == datas)
        {
            return null;
        }
        BaseBLEData encryptResult = null;
        try
        {
            // The type has to come from the bytes themselves, because no data object exists yet to
            // ask.
            int type = MessageTypeParser.getType(datas);
            BleCodec bleCodec = getCodec(type);

            if (bleCodec != null)
            {
                encryptResult = bleCodec.decode(datas, password);
            }
        }
        catch (Throwable e)
        {
            BleLog.error("解码异常:" + Log.getStackTraceString(e));
        }

        return encryptResult;
    }

    /**
     * Returns the cached codec for the type, or creates and caches one for the four known types.
     * For example, 0x02 yields a GpsCodec on the first call and that same instance afterwards. Any
     * other type returns null and caches nothing, so it is looked up again on every call. The
     * method is synchronized so that the check and the put happen together.
     */
    public synchronized static BleCodec getCodec(int type)
    {
        BleCodec encrypt = codecs.get(type);
        if (encrypt == null)
        {
            if (type == BleMessageType.TYPE_VERIFY || type == BleMessageType.TYPE_VERIFY_RESULT)
            {
                encrypt = new VerifyCodec();
                codecs.put(type, encrypt);
            }
            else if (type == BleMessageType.TYPE_GPS)
            {
                encrypt = new GpsCodec();
                codecs.put(type, encrypt);
            }
            else if (type == BleMessageType.TYPE_GPS_MM)
            {
                encrypt = new GpsMmCodec();
                codecs.put(type, encrypt);
            }
        }
        return encrypt;
    }

}
