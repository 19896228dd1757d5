package com.didichuxing.bigdata.dp.locsdk;

import java.util.Random;

/** Sampling of the location SDK's event tracking. */
public class OmegaUtils {
    private static final Random RANDOM = new Random();

    /** True for about {@code percent} of the calls (0 none, 100 all). */
    public static boolean shouldTrack(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
