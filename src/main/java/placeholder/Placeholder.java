/*
 * Empty final class with no members, so nothing in it runs.
 */
package placeholder;

public final class Placeholder {
}
