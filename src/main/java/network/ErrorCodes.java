/*
 * Maps a thrown exception to an integer fetch code.
 */
package network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** A fetch's error codes (1008, a body whose MD5 is not the one expected, is set by HttpFetcher). */
public final class ErrorCodes {
    public static final int OTHER = 1001;
    public static final int UNKNOWN_HOST = 1002;
    public static final int CONNECT = 1003;
    public static final int TIMEOUT = 1004;
    public static final int SSL = 1005;

    private ErrorCodes() {
    }

    /**
     * The checks run in order and use instanceof, so a subclass maps like its parent. A null or
     * unmatched throwable, such as a plain IOException, gives OTHER (1001).
     */
    public static int fromThrowable(Throwable t) {
        if (t instanceof UnknownHostException) {
            return UNKNOWN_HOST;
        }
        if (t instanceof ConnectException) {
            return CONNECT;
        }
        if (t instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        if (t instanceof SSLException) {
            return SSL;
        }
        return OTHER;
    }
}
