/*
 * Final class with no fields, methods or explicit constructor.
 */
package common;

public final class Marker {
}
