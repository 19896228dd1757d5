/*
 * Holder with a single public text field, possibly null.
 */
package com.didi.map.sdk.assistant.net.bubble;

/** A text the assistant's bubble shows. */
public class TextContent {
    public String text;
}
