/*
 * Declares an empty final class in package h6 with no members.
 */
package h6;

public final class AudioFocusStub {
}
