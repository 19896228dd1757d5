/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package zc0;

public final class DecoderUtils {
}
