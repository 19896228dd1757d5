package com.didi.sdk.logging;

/**
 * The factory under the name some callers use.
 */
public final class hundredfortythreehccduy_2 {
    private hundredfortythreehccduy_2() {
    }

    public static logging.Logger hundredfortythreepojnv(String tag) {
        return LoggerFactory.getLogger(tag);
    }
}
