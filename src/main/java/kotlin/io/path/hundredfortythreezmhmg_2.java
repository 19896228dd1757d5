package kotlin.io.path;

public final class hundredfortythreezmhmg_2 {
    /**
     * Does nothing, so calling it has no effect.
     */
    public static void hundredfortythreelmoqjru() { }
}
