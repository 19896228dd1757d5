/*
 * Formats a byte count with one decimal in the largest unit that fits, up to TB. The US locale
 * makes the decimal mark a dot.
 */
package com.didi.sdk.tools.utils;

import java.util.Locale;

/** A byte count as text: "512 B", "1.5 KB", "20.0 MB", "1.2 GB". */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // 1536 divides once and gives 1.5 KB; the cap at TB leaves 2^50 bytes as 1024.0 TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
