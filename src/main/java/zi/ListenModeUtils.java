/*
 * Declares an empty final class with no members or constructors of its own.
 */
package zi;

public final class ListenModeUtils {
}
