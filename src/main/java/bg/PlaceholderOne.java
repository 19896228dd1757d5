/*
 * An empty final class that holds no state or behavior.
 */
package bg;

public final class PlaceholderOne {
}
