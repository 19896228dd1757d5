/*
 * Each line is a ContentAndColor, carrying its own text and colours.
 */
package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/** A place card's two lines. */
public class StartBottomCardInfo implements Serializable {
    public ContentAndColor cardTop;
    public ContentAndColor cardBottom;
}
