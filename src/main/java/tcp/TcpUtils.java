package tcp;

public class TcpUtils {
    public static String warmUp() {
        initialize();
        release();
        return getBaseUrl();
    }

    public static String getBaseUrl() {
        return "";
    }

    public static void initialize() {
    }

    public static void release() {
    }



    public static byte[] charsToBytes(char[] chars) {
        int n;
        byte[] bytes = new byte[chars.length];
        for (n = 0; n < chars.length; n++) {
            if (chars[n] == '\u0000') {
                break;
            }
            bytes[n] = (byte) chars[n];
        }
        byte[] trimmed = new byte[n];
        System.arraycopy(bytes, 0, trimmed, 0, n);
        return trimmed;
    }

    public static boolean isAlphanumeric(byte[] bytes) {
        for (byte b : bytes) {
            if (b < '0' || b > 'Z' || (b > '9' && b < 'A')) {
                if (b < 'a' || b > 'z') {
                    return false;
                }
            }
        }
        return true;
    }


}
