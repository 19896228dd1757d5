/*
 * A single-line TextView whose text scrolls sideways without end while the view is selected; the
 * wrappers set the text, the size in sp and the colour.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The action screen's running prompt line: setMarqueeRunning(true) runs it, setMarqueeRunning(false)
 * and stopMarquee() stop it.
 */
public class HorizontalMarqueeView extends TextView {
    public HorizontalMarqueeView(Context context) {
        this(context, null);
    }

    public HorizontalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TextView scrolls only with a single line, MARQUEE ellipsize and the selected or
        // focused state; -1 repeats the scroll without limit.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setMarqueeTv(String text) {
        setText(text);
    }

    public void setMarqueeTextSize(int sp) {
        // An int such as 16 becomes 16 sp, so it is scaled by the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setMarqueeTextColor(int color) {
        setTextColor(color);
    }

    public void setMarqueeRunning(boolean run) {
        setSelected(run);
    }

    public void stopMarquee() {
        setSelected(false);
    }
}
