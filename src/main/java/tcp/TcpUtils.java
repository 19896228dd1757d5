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



    public static byte[] charsToBytes(char[] enArr) {
        int n;
        byte[] bArr = new byte[enArr.length];
        for (n = 0; n < enArr.length; n++) {
            if (enArr[n] == '\u0000') {
                break;
            }
            bArr[n] = (byte) enArr[n];
        }
        byte[] bArr2 = new byte[n];
        System.arraycopy(bArr, 0, bArr2, 0, n);
        return bArr2;
    }

    public static boolean isAlphanumeric(byte[] bArr) {
        for (byte b : bArr) {
            if (b < '0' || b > 'Z' || (b > '9' && b < 'A')) {
                if (b < 'a' || b > 'z') {
                    return false;
                }
            }
        }
        return true;
    }


}
