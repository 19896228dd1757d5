/*
 * Static check: null gives false, and only a string starting with JsonCodec.PREFIX gives true.
 */
package ic0;

/** Whether a report body is already encrypted (JsonCodec's form). */
public final class JsonCheck {
    private JsonCheck() {
    }

    public static boolean isEncrypted(String json) {
        return json != null && json.startsWith(JsonCodec.PREFIX);
    }
}
