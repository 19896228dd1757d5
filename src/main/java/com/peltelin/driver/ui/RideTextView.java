/*
 * A TextView that can cut a string to a set number of characters and add a suffix, such as an
 * ellipsis, before showing it.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltelin.driver.util.StringUtils;

public class RideTextView extends TextView {
    public static final String ELLIPSIS = "...";

    public RideTextView(Context context) {
        this(context, null);
    }

    public RideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEllipsizedText(String text, int length) {
        setTruncatedText(text, length, ELLIPSIS);
    }

    /**
     * Blank text becomes an empty string; otherwise text longer than maxLen keeps its first maxLen
     * characters plus the suffix, so truncate("abcdef", 3, "...") gives "abc...". A negative
     * maxLen makes substring throw.
     */
    public String truncate(String text, int maxLen, String suffix) {
        if (!StringUtils.isBlank(text)) {
            if (text.length() <= maxLen) {
                return text;
            } else {
                text = text.substring(0, maxLen);
                return text + suffix;
            }
        } else {
            return "";
        }
    }

    public String truncateWithEllipsis(String text, int length) {
        return truncate(text, length, ELLIPSIS);
    }

    public void setTruncatedText(String text, int length, String suffix) {
        String processedText = truncate(text, length, suffix);
        setText(processedText);
    }
}
