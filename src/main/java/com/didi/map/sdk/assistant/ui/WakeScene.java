/*
 * Holder of a single public scene id, null until assigned.
 */
package com.didi.map.sdk.assistant.ui;

/** A scene the assistant can be woken in, by its id. */
public class WakeScene {
    public String sceneId;
}
