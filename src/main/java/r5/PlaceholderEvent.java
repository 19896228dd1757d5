/*
 * Empty event class with no fields; its type alone matters.
 */
package r5;

public class PlaceholderEvent {
}
