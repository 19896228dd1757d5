package l;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import g.BleMessageType;

/** The link's check (TYPE_VERIFY: the peer sends the timer) and its answer (TYPE_VERIFY_RESULT: passed or not). */
public class VerifyData extends BaseBLEData {
    public int type = BleMessageType.TYPE_VERIFY;
    public boolean passed;

    @Override
    public int getType() {
        return type;
    }
}
