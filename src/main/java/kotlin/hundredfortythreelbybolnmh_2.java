package kotlin;

/**
 * Kind 4 metadata marks a multi-file facade; d1 lists its part classes.
 */
@Metadata(
   d1 = {"kotlin/hundredfortythreewgsuiwp", "kotlin/hundredfortythreeqogbqbxoj"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreelbybolnmh_2 extends hundredfortythreeqogbqbxoj_2 {
}
