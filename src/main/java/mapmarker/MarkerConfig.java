/*
 * Both default to 12 dp; MapMarkerWrapper scales them by screen density.
 */
package mapmarker;

/** How a page's POI markers look: the dot's size and the label's text size, in dp. */
public class MarkerConfig {
    public float dotSizeDp = 12f;
    public float textSizeDp = 12f;
}
