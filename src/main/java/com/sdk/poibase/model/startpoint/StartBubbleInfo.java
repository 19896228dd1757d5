/*
 * Each line is a ContentAndColor, so top and bottom are styled apart.
 */
package com.sdk.poibase.model.startpoint;

import com.sdk.poibase.model.ContentAndColor;

import java.io.Serializable;

/** A bubble's two lines. */
public class StartBubbleInfo implements Serializable {
    public ContentAndColor bubbleTop;
    public ContentAndColor bubbleBottom;
}
