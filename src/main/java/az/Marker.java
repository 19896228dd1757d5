/*
 * Empty final class with no members, state or behaviour.
 */
package az;

public final class Marker {
}
