/*
 * Empty final class with no members, state or behaviour.
 */
package jg0;

public final class LocTransferMarker {
}
