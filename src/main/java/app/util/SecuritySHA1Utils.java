/*
 * Hashes a string's UTF-8 bytes with SHA-1, requested by the standard "SHA" name, and returns
 * lowercase hex; on failure it logs the message and returns an empty string.
 */
package app.util;

import java.security.MessageDigest;

public class SecuritySHA1Utils {
    public static String sha1Hex(String msg) {
        String shaHex = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA");
            byte[] src = md.digest(msg.getBytes("UTF-8"));

            StringBuffer stringBuffer = new StringBuffer();

            for (byte b : src) {
                int halfBite = b & 0xFF;
                // Bytes below 0x10 get a leading zero, so 0x0a gives "0a" and every byte yields
                // two characters.
                if (halfBite < 0x10) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(halfBite));
            }

            shaHex = stringBuffer.toString();
        } catch (Exception e) {
            logging.Logger.d("SecuritySHA1Utils", "encode error " + msg + " error: " + e.getMessage());
            e.printStackTrace();
        }

        return shaHex;
    }
}
