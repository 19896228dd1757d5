/*
 * Holds the bar as sent: strings for colours and the clickable flag, and styled runs in
 * tips_attribute. Nothing here checks that a run stays inside content.
 */
package com.sdk.poibase.model.recsug;

import java.io.Serializable;
import java.util.List;

/** The tips bar the address server sends with a suggestion: its text, colours, styled parts and button. */
public class TipsBarInfo implements Serializable {
    public String content;
    public String contentColor;
    public String background_color;
    /** "1" when the bar can be tapped. */
    public String clickable;
    public List<AddressAttribute> tips_attribute;
    public RightButton right_button;

    /** A part of the text: from location, length characters, in a colour, bold unless font_type is 0. */
    public static class AddressAttribute implements Serializable {
        public String color;
        public int location;
        public int length;
        public int font_type;
    }

    /**
     * The button has its own text and colours, separate from the bar's, with font_type as in
     * AddressAttribute.
     */
    public static class RightButton implements Serializable {
        public String content;
        public String contentColor;
        public String borderColor;
        public int font_type;
    }
}
