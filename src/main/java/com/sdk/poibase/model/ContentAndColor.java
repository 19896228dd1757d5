/*
 * Colours stay as the server's strings; nothing here parses them, so a bad value surfaces only
 * where they are drawn.
 */
package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.List;

/** A text with its colours, and the colours of its parts. */
public class ContentAndColor implements Serializable {
    public String content;
    public String contentColor;
    /** A transit line's tag: its fill, border and underline colours. */
    public String backgroundColor;
    public String borderColor;
    public String underLineColor;
    public List<Attribute> contentattribute;

    /**
     * Holds only a colour, with no position within content.
     */
    public static class Attribute implements Serializable {
        public String color;
    }
}
