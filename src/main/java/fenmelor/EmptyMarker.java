/*
 * A final class with no members, carrying no state or behaviour.
 */
package fenmelor;

public final class EmptyMarker {}
