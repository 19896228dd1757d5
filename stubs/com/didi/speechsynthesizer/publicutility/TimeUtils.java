// Stand-in for the native speech engine's time helpers (com.didi.speechsynthesizer, not served): the day format of its records.
package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private TimeUtils() {
    }
}
