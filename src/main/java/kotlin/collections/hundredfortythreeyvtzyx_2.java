package kotlin.collections;

/**
 * Facade over two parts, extending the last listed part.
 */
@kotlin.Metadata(
   d1 = {"kotlin/collections/hundredfortythreevvktj", "kotlin/collections/hundredfortythreexjtrf"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreeyvtzyx_2 extends hundredfortythreexjtrf_2 {
}
