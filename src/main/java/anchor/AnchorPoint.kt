/*
 * Both fractions start at 0 and are not checked against 0..1.
 */
package anchor

/** An anchor of a map icon, as fractions of its width (x) and height (y). */
class AnchorPoint {
    var x = 0f
    var y = 0f
}
