// Stand-in for the speech engine's byte helpers (com.didi.speechsynthesizer, not served): search and copy in byte arrays.
package com.didi.speechsynthesizer.publicutility;

import java.util.Arrays;

public final class ServerCommonUtility {
    private ServerCommonUtility() {
    }

    /** Bytes from start (inclusive) to end (exclusive). */
    public static byte[] copyBytesOfRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /** First index of pattern in data at or after from, or -1. */
    public static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
