/*
 * Holds only an empty final class, which defines no members at all.
 */
package k80;

public final class PlaceholderBeta {}
