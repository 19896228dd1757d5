package com.megvii.liveness;

public final class d6_2 {
    private d6_2() {
    }

    public static void a(TrackEvent event) {
        LogUtil2.log(event);
    }
}
