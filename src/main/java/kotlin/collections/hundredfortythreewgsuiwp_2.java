package kotlin.collections;

/**
 * Facade over five parts; extends the last one, so member lookup starts there.
 */
@kotlin.Metadata(
   d1 = {"kotlin/collections/hundredfortythreeqogbqbxoj", "kotlin/collections/hundredfortythreeheocojvhi", "kotlin/collections/hundredfortythreekfnjc", "kotlin/collections/hundredfortythreezexamo", "kotlin/collections/hundredfortythreenhurcfhz"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreewgsuiwp_2 extends hundredfortythreenhurcfhz_2 {
}
