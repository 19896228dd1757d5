/*
 * Mutable data holder with public fields and accessors for a type code, text, path, event id,
 * enabled flag and voice type. Constructors set subsets of fields, and the rest keep Java
 * defaults.
 */
package com.didi.map.sdk.assistant.business;

import androidx.annotation.NonNull;

public class AssistantItem {

    public int type;
    public String text;
    public String path;
    public String eventId;
    /**
     * No constructor sets this; it starts false until setEnabled is called.
     */
    public boolean enabled;
    public int voiceType;

    /**
     * Leaves type and voiceType at 0 and path and eventId null.
     */
    public AssistantItem(String text) {
        this.text = text;
    }

    /**
     * voiceType stays 0 with this constructor.
     */
    public AssistantItem(int type, String text, String path, String eventId) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
    }

    public AssistantItem(int type, String text, String path, String eventId, int voiceType) {
        this.type = type;
        this.text = text;
        this.path = path;
        this.eventId = eventId;
        this.voiceType = voiceType;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getPath() {
        return path;
    }

    public String getEventId() {
        return eventId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getVoiceType() {
        return voiceType;
    }

    @NonNull
    @Override
    public String toString() {
        // enabled is not included in this text.
        return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId + ", voiceType:" + voiceType + ")";
    }
}
