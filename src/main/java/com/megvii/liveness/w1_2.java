package com.megvii.liveness;

/** The action screen's detection: its screen callbacks (m, o) and its task (p). */
public class w1_2 {
    public static boolean A;
    public ActionDetectCallback m;
    public StatusCallback o;
    public g0_2 p = new g0_2();

    public static final class j_2 {
        public static final w1_2 a = new w1_2();
    }
}
