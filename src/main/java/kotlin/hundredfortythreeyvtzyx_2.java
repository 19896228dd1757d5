package kotlin;

/**
 * Facade over five parts; the superclass must stay the last listed part.
 */
@Metadata(
   d1 = {"kotlin/hundredfortythreevvktj", "kotlin/hundredfortythreexjtrf", "kotlin/hundredfortythreedyvjbcyb", "kotlin/hundredfortythreepqpodomrw", "kotlin/hundredfortythreeejlsgjuid"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreeyvtzyx_2 extends hundredfortythreeejlsgjuid_2 {
}
