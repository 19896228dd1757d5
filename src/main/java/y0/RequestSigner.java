/*
 * Passes null as SignUtil's third argument; isOnline and src are forwarded as given.
 */
package y0;

import network.SignUtil;

/** Signature of an upload: the query text (with its timestamp) and the JSON params, as SignUtil signs requests. */
public final class RequestSigner {

    private RequestSigner() {
    }

    public static String sign(String query, String params, boolean isOnline, String src) {
        return SignUtil.getSign(query, params, null, isOnline, src);
    }
}
