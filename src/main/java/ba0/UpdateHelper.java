/*
 * Declares an empty final class with no members.
 */
package ba0;

public final class UpdateHelper {
}
