/*
 * A final class with no members.
 */
package k40;

public final class Placeholder {
}
