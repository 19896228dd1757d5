/*
 * Declares an empty final utility class with no members.
 */
package nx;

public final class Utils {
}
