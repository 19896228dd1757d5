// Stand-in for the navigation SDK's reason-bubble picture options (com.didi.hawiinav.outer.navigation.bubble, an outside SDK).
package com.didi.hawiinav.outer.navigation.bubble;

public class ReasonBitmapOptions {
    public final long bubbleId;
    public final String loaderName;
    public boolean v2, night;
    public int backgroundRes, textColor, alignment, cornerIndex;
    public String text;

    public ReasonBitmapOptions(long bubbleId, String loaderName) {
        this.bubbleId = bubbleId;
        this.loaderName = loaderName;
    }

    public void setV2(boolean v2) { this.v2 = v2; }

    public void setNight(boolean night) { this.night = night; }

    public void setBackgroundRes(int res) { backgroundRes = res; }

    public void setText(String text) { this.text = text; }

    public void setTextColor(int color) { textColor = color; }

    public void setAlignment(int alignment) { this.alignment = alignment; }

    public void setCornerIndex(int index) { cornerIndex = index; }
}
