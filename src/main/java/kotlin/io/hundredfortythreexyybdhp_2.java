package kotlin.io;

import kotlin.Metadata;

/**
 * File utility facade over four parts, extending FilesKt__UtilsKt as the last part.
 */
@Metadata(
   d1 = {"kotlin/io/hundredfortythreekbchg", "kotlin/io/FilesKt__FileReadWriteKt", "kotlin/io/hundredfortythreewjhfcshc", "kotlin/io/FilesKt__UtilsKt"},
   d2 = {},
   k = 4,
   mv = {1, 9, 0},
   xi = 49
)
public final class hundredfortythreexyybdhp_2 extends FilesKt__UtilsKt {
}
