/*
 * Declares an empty final class with no members or behaviour.
 */
package yn;

public final class MarkerTag {
}
