package kotlin.collections;

/**
 * Facade over ten collection parts; members come through the single superclass chain ending in
 * CollectionsKt___CollectionsKt.
 */
@kotlin.Metadata(
   d1 = {"kotlin/collections/hundredfortythreefubjs", "kotlin/collections/CollectionsKt__CollectionsKt", "kotlin/collections/hundredfortythreeskhjiyb", "kotlin/collections/hundredfortythreewomkogp", "kotlin/collections/hundredfortythreedfyboji", "kotlin/collections/hundredfortythreesbzct", "kotlin/collections/hundredfortythreeurelsh", "kotlin/collections/hundredfortythreegetbfmqgv", "kotlin/collections/hundredfortythreenqphc", "kotlin/collections/CollectionsKt___CollectionsKt"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreejpnzd_2 extends CollectionsKt___CollectionsKt {
}
