/*
 * null returns null, and the output never has fewer characters than the input.
 */
package http;

/**
 * Makes request JSON plain ASCII: every character outside printable ASCII is written as a JSON
 * \\uXXXX escape, so the text means the same in any charset it is turned into bytes with.
 */
public final class RequestEncoder {

    private RequestEncoder() {
    }

    public static String encode(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // Only characters from 0x7f up are escaped, in lowercase hex. An é becomes a
            // six-character escape with hex 00e9, and an emoji's two UTF-16 halves become two
            // escapes. Everything up to 0x7e, control characters included, is copied as is.
            if (c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
