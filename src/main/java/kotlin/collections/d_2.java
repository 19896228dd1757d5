package kotlin.collections;

/**
 * Facade whose d1 names three parts, extending the last one.
 */
@kotlin.Metadata(
   d1 = {"kotlin/collections/e", "kotlin/collections/f", "kotlin/collections/g"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class d_2 extends g_2 {
}
