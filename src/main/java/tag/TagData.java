/*
 * Colours are strings, and the background takes an array of them; only the highlight colour has a
 * default (null), so implementers may leave it out.
 */
package tag;

/** What a tag view needs to draw one tag: its text, colours and icon. */
public interface TagData {

    String[] optBackgroundColors();

    String optIconUrl();

    String optText();

    String optTextColor();

    /** Colour of the highlighted part of the text; null when the tag has none. */
    default String optHighlightTextColor() {
        return null;
    }
}
