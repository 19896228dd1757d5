/*
 * Declares an empty final class with no members, fields or behaviour.
 */
package j6;

public final class CutoutHelper {}
