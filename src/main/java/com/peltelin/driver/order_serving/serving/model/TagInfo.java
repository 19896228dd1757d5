/*
 * Holds the display data of a tag that Gson reads from JSON, and exposes it through the TagDisplay
 * accessors. It also carries an expiry duration and other styling fields that the accessors do not
 * return. It implements Serializable, so instances can be written with Java serialization.
 */
package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.util.StringUtils;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import tag.TagDisplay;

public class TagInfo implements Serializable, TagDisplay {

    /**
     * 10 * 1000 = 10000, and expireTime starts with this value.
     */
    public static final int FREE_COMMISSION_SHOW_DURATION = 10 * 1000; // 默认显示时长

    @SerializedName("background_color")
    public String backgroundColor;
    @SerializedName("background_color_end")
    public String backgroundColorEnd;
    @SerializedName("background_color_start")
    public String backgroundColorStart;
    /**
     * Gson matches this key exactly as written, so changing its spelling stops the field from
     * being filled.
     */
    @SerializedName("backgroud_pic_url")
    public String backgroundPicUrl;
    @SerializedName("border_color")
    public String borderColor;
    /**
     * Gson builds the object through the implicit no-arg constructor, so this initializer survives
     * whenever the JSON has no expire_time key.
     */
    @SerializedName("expire_time")
    public int expireTime = FREE_COMMISSION_SHOW_DURATION;
    @SerializedName("icon")
    public String icon;
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String textColor;

    /**
     * Returns a start/end pair only when both values are non-empty. Otherwise it returns the
     * single backgroundColor if that is non-empty, and null if not.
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
        return icon;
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

}
