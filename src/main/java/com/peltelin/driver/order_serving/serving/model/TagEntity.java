/*
 * Holds the display data of one tag, which Gson fills from snake_case JSON keys. It exposes that
 * data through the TagDisplay accessors. Every accessor returns its raw field, so any of them may
 * return null when the key is missing.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtils;

import org.jetbrains.annotations.Nullable;

import tag.TagDisplay;

public class TagEntity implements TagDisplay {
    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    @SerializedName("highlight_text_color")
    public String highlightTextColor;
    @SerializedName("tag_icon_url")
    public String iconUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;

    @Nullable
    @Override
    public String optHighlightTextColor() {
        return highlightTextColor;
    }

    /**
     * Prefers a two-color gradient and falls back to one solid color. For example, start "A" with
     * an empty end and background "C" gives ["C"]. If the background is also empty, the result is
     * null, so callers must handle null rather than an empty array.
     */
    @Nullable
    @Override
    public String[] optBackgroundColors() {
        String[] colors = null;
        if (!StringUtils.isEmpty(backgroundColorStart) &&
                !StringUtils.isEmpty(backgroundColorEnd)) {
            colors = new String[]{backgroundColorStart, backgroundColorEnd};
        } else if (!StringUtils.isEmpty(backgroundColor)) {
            colors = new String[]{backgroundColor};
        }
        return colors;
    }

    @Nullable
    @Override
    public String optIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public String optText() {
        return text;
    }

    @Nullable
    @Override
    public String optTextColor() {
        return textColor;
    }

    /**
     * Prints every field except highlightTextColor, which makes it useful only for logging.
     */
    @Override
    public String toString() {
        return "TagInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", backgroundColorStart='" + backgroundColorStart + '\'' +
                ", backgroundColorEnd='" + backgroundColorEnd + '\'' +
                '}';
    }
}
