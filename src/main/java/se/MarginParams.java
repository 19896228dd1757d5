/*
 * Four public int fields, all 0 until set, with no range checks.
 */
package se;

/** The margins of a frame's detection region, in frame pixels. */
public class MarginParams {
    public int topMargin;
    public int leftMargin;
    public int rightMargin;
    public int bottomMargin;
}
