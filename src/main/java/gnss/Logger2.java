/*
 * Gives the GNSS code one LogInterface: the engine's installed sink when there is one, else this
 * singleton. The singleton writes each level to android.util.Log under the VdrTrace tag.
 */
package gnss;

import android.util.Log;

import com.didi.flp.utils.LogUtils;

import e1.LogInterface;

/** Log of the GNSS, VDR trace and relay code: android.util.Log under one tag. */
public final class Logger2 implements LogInterface {
    private static final String TAG = "VdrTrace";
    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    /** The sink the location engine installed (WifiLocationRelay.setLogInterface), else this log. */
    public static LogInterface getLogInterface() {
        LogInterface installed = LogUtils.mLogInterface;
        return installed != null ? installed : INSTANCE;
    }

    @Override
    public void info(String log) {
        // String.valueOf turns a null message into the text null instead of failing.
        Log.i(TAG, String.valueOf(log));
    }

    @Override
    public void error(String log) {
        Log.e(TAG, String.valueOf(log));
    }

    @Override
    public void log(String log) {
        Log.d(TAG, String.valueOf(log));
    }

    /**
     * Not part of LogInterface, so it can only be reached through a Logger2 reference.
     */
    public void warn(String log) {
        Log.w(TAG, String.valueOf(log));
    }
}
