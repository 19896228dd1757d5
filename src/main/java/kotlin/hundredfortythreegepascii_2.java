package kotlin;

/**
 * Kind 4 metadata marks a multi-file facade; d1 lists its part classes.
 */
@Metadata(
   d1 = {"kotlin/hundredfortythreedzudt", "kotlin/a"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreegepascii_2 extends a_2 {
}
