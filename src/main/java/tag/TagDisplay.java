package tag;

/**
 * What a tag view needs to draw one tag: its text, colours, background and icon. Any value may be
 * absent (null); the tag view then keeps its own default.
 */
public interface TagDisplay {
    String optText();

    String optTextColor();

    /** Start and end colours of a gradient, or one colour, or null. */
    String[] optBackgroundColors();

    String optIconUrl();

    /** Colour of the highlighted part of the text; tags without one keep the text colour. */
    default String optHighlightTextColor() {
        return null;
    }
}
