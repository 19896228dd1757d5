/*
 * Finds the signed parameters inside a URL and hashes them with the request's other parts into a
 * hex signature. extractSignParam returns the whole segment, prefix included, and getSign and
 * getFileSign take it as one field. sha256 joins the fields with newlines and reads null as empty,
 * so a missing field still keeps every other field at its place.
 */
package network;

import com.didichuxing.foundation.net.rpc.http.HttpEntity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures. A URL may carry its parameters as a path segment "SignParam=&lt;url-encoded
 * JSON&gt;"; the signature is the lower-case hex SHA-256 of the timestamp text, those parameters,
 * the body (requests only, not files), the source and the environment, joined with '\n'.
 */
public final class SignUtil {

    public static final String SIGN_PARAM_PREFIX = "SignParam=";

    private SignUtil() {
    }

    /** The "SignParam=..." path segment of url, or "" when it has none. */
    public static String extractSignParam(String url) {
        if (url == null) {
            return "";
        }
        // The leading slash makes only a whole path segment match; start++ then skips it, so the
        // result begins at the prefix itself.
        int start = url.indexOf("/" + SIGN_PARAM_PREFIX);
        if (start < 0) {
            return "";
        }
        start++;
        int end = start;
        // The segment ends at the next '/', '?' or '#'. For example,
        // ".../SignParam=%7B%7D/next?x=1" yields "SignParam=%7B%7D", and a URL ending inside the
        // segment yields the rest of the string.
        while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?' && url.charAt(end) != '#') {
            end++;
        }
        return url.substring(start, end);
    }

    public static String getSign(String ts, String signParam, HttpEntity entity, boolean isOnline, String src) {
        String body = entity == null ? "" : entity.toString();
        return sha256(ts, signParam, body, src, isOnline ? "online" : "offline");
    }

    public static String getFileSign(String ts, String signParam, boolean isOnline, String src) {
        return sha256(ts, signParam, src, isOnline ? "online" : "offline");
    }

    static String sha256(String... parts) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(parts[i] == null ? "" : parts[i]);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each signed Java byte as two unsigned lower-case hex digits, so the
                // 32-byte digest becomes 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is only a checked-exception
            // wrapper.
            throw new IllegalStateException(e);
        }
    }
}
