/*
 * Declares an empty final class with no members or behaviour.
 */
package stub;

public final class EmptyStub {}
