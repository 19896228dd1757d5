package jalnovel;

import alive.AliveCallback;
import result.ResultCode;

/**
 * The alive (liveness video) data of the running session: the pieces sent, in order, until the
 * session finishes. There is one while a session runs (created on first access).
 */
public final class AliveSession {
    private static AliveSession instance;
    private static int errorCode;
    private static String errorMessage;
    private final java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
    private boolean finished;

    public static synchronized AliveSession getInstance() {
        if (instance == null) {
            instance = new AliveSession();
        }
        return instance;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public synchronized void sendData(byte[] bytes, int length, String version, AliveCallback callback) {
        if (finished) {
            errorCode = ResultCode.STATE_EXCEPTION.code;
            errorMessage = "session finished";
            callback.onResult(ResultCode.STATE_EXCEPTION);
            return;
        }
        data.write(bytes, 0, length);
        callback.onResult(ResultCode.SUCCESS);
    }

    public synchronized void finish() {
        finished = true;
        synchronized (AliveSession.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
