package kotlin.io.path;

/**
 * Facade over three path parts, including recursive path functions; extends the last one, k1_2.
 */
@kotlin.Metadata(
        d1 = {"kotlin/io/path/hundredfortythreedzudt", "kotlin/io/path/PathsKt__PathRecursiveFunctionsKt", "kotlin/io/path/k1"},
        d2 = {},
        k = 4,
        mv = {1, 9, 0},
        xi = 49
)
public final class hundredfortythreewgsuiwp_2 extends k1_2 {
}
