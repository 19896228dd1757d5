package kotlin.io.path;

public final class q_2 {
    /**
     * Does nothing, so calling it has no effect.
     */
    public static void hundredfortythreelmoqjru() { }
}
