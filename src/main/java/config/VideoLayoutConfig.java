/*
 * A plain mutable holder whose fields both start at 0 until they are set.
 */
package config;

/** Where a capture page's guide video sits: its top margin and vertical offset, in pixels. */
public class VideoLayoutConfig {
    public float topMargin;
    public float offsetY;
}
