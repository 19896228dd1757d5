/*
 * Field names follow the server's keys, and each opt method returns its field unchanged, so a
 * missing value comes back null. The highlight colour keeps the TagData default, null.
 */
package tag;

import java.io.Serializable;

/** A tag as the server sends it: text, text colour, background colours and icon. */
public class TagItem implements TagData, Serializable {
    public String text;
    public String text_color;
    public String[] bg_colors;
    public String icon_url;

    @Override
    public String[] optBackgroundColors() {
        return bg_colors;
    }

    @Override
    public String optIconUrl() {
        return icon_url;
    }

    @Override
    public String optText() {
        return text;
    }

    @Override
    public String optTextColor() {
        return text_color;
    }
}
