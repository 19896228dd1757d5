/*
 * Declares an empty final subclass of AnimationHelperBase that carries Kotlin metadata.
 */
package yi0;

import kotlin.Metadata;

@Metadata(d1 = {"yi0/hundredfortythreeazbkbo", "yi0/hundredfortythreetboepzvv",
        "yi0/hundredfortythreexyybdhp"}, d2 = {}, k = 4, mv = {1, 9, 0}, xi = 49)
public final class AnimationHelper extends AnimationHelperBase {
}
