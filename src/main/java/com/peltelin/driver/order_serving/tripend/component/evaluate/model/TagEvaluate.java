/*
 * Gson model of a rating tag: its id and text come from JSON, while whether it is picked lives
 * only in memory.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import com.google.gson.annotations.SerializedName;

/** One rating tag: its id, its text and whether the driver picked it. */
public class TagEvaluate {
    @SerializedName("tag_id")
    public String tagId;

    @SerializedName("tag_info")
    public String tagInfo;

    /**
     * Gson skips transient fields by default, so a parsed tag always starts unpicked and the pick
     * is never written out.
     */
    public transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
