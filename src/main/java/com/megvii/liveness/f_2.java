package com.megvii.liveness;

/** The action screen's event names: a is the page that sends, d is set when the screen was left. */
public final class f_2 {
    public static String a;
    public static volatile boolean d;

    private f_2() {
    }

    public static final class a_2 {
        public static final a_2 a = new a_2();

        public TrackEvent a(String name, String token, int type) {
            TrackEvent.sdkName = f_2.a;
            return TrackEvent.EventFactory.INSTANCE.create(name, token, type);
        }
    }
}
