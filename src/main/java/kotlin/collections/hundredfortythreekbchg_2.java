package kotlin.collections;

/**
 * Facade over four array parts, extending the last listed part.
 */
@kotlin.Metadata(
   d1 = {"kotlin/collections/hundredfortythreewjhfcshc", "kotlin/collections/hundredfortythreextxgfldp", "kotlin/collections/hundredfortythreerhcohx", "kotlin/collections/ArraysKt___ArraysKt"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreekbchg_2 extends ArraysKt___ArraysKt {
}
