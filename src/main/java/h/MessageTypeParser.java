/*
 * Masking with 0xff gives 0 to 255, so -1 never clashes with a real type.
 */
package h;

/** Reads a message's type: the first byte on the wire, -1 for no bytes. */
public final class MessageTypeParser {
    private MessageTypeParser() {
    }

    public static int getType(byte[] data) {
        return data.length == 0 ? -1 : data[0] & 0xff;
    }
}
