/*
 * Holds static counts for four error-code slots, together with a 15-minute period, a last-upload
 * timestamp and a flag. reset zeroes the counts, and hasErrors reports whether any slot is
 * positive.
 */
package k1;

import java.util.Arrays;

/**
 * VDR错误码计数
 */
public class VdrErrorCounter {
    public static final long OMEGA_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;
    public static long lastOmegaUploadTime = 0;
    public static int[] vdrErrorCodeCountArray = new int[4];
    public static boolean justLostEskf = false;



    /**
     * Only the counts are cleared; lastOmegaUploadTime and justLostEskf keep their values.
     */
    public static void reset() {
        Arrays.fill(vdrErrorCodeCountArray, 0);
    }

    public static boolean hasErrors() {
        if(vdrErrorCodeCountArray == null){
            return false;
        }
        for (int i = 0; i < vdrErrorCodeCountArray.length; ++i) {
            if (vdrErrorCodeCountArray[i] > 0) {
                return true;
            }
        }
        return false;
    }
}
