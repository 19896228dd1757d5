package l;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import g.BleMessageType;
import h.BleCodec;

/**
 * TYPE_VERIFY: the type byte, then the timer (password) as UTF-8; decoded, it passes when the
 * timer sent equals the receiver's. TYPE_VERIFY_RESULT: the type byte, then 1 (passed) or 0.
 */
public class VerifyCodec implements BleCodec {
    @Override
    public byte[] encode(BaseBLEData data, String password) {
        if (data.getType() == BleMessageType.TYPE_VERIFY_RESULT) {
            return new byte[]{(byte) BleMessageType.TYPE_VERIFY_RESULT, (byte) (((VerifyData) data).passed ? 1 : 0)};
        }
        byte[] timer = password.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[timer.length + 1];
        out[0] = (byte) BleMessageType.TYPE_VERIFY;
        System.arraycopy(timer, 0, out, 1, timer.length);
        return out;
    }

    @Override
    public BaseBLEData decode(byte[] data, String password) {
        VerifyData verify = new VerifyData();
        verify.type = data[0] & 0xff;
        verify.passed = verify.type == BleMessageType.TYPE_VERIFY_RESULT ? data[1] == 1
                : Arrays.equals(Arrays.copyOfRange(data, 1, data.length), password.getBytes(StandardCharsets.UTF_8));
        return verify;
    }
}
