package com.sdk.poibase.model;

import java.io.Serializable;
import java.util.List;

/** A text with its colour, and the colours of its parts. */
public class ContentAndColor implements Serializable {
    public String content;
    public String contentColor;
    public List<Attribute> contentattribute;

    public static class Attribute implements Serializable {
        public String color;
    }
}
