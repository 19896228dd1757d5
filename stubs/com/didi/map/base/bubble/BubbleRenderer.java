// Stand-in for the map engine's shared-style bubble renderer (com.didi.map.base.bubble, an outside renderer): a rectangle
// of the measured size, and a bubble's rectangles for its left and right sides.
package com.didi.map.base.bubble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BubbleRenderer {
    private static BubbleRenderer instance;

    public static synchronized BubbleRenderer getInstance(Context context) {
        if (instance == null) {
            instance = new BubbleRenderer();
        }
        return instance;
    }

    /** A measured picture: its size and the options that draw it. */
    public static class BubbleBitmapInfo {
        public int width, height;
        public Object bitmapOpt;
    }

    public Bubble.OverlayRect buildOverlayRect(BubbleBitmapInfo info, boolean night) {
        Bubble.OverlayRect rect = new Bubble.OverlayRect(0);
        rect.width = info.width;
        rect.height = info.height;
        rect.resourcePaths = info.bitmapOpt;
        return rect;
    }

    /** The left rectangle opens up-left of the place, the right one up-right. */
    public List<Bubble.OverlayRect> buildOverlayRects(long bubbleId, Bubble.OverlayRect left, Bubble.OverlayRect right) {
        List<Bubble.OverlayRect> rects = new ArrayList<>();
        for (Bubble.OverlayRect r : new Bubble.OverlayRect[]{left, right}) {
            Bubble.OverlayRect copy = new Bubble.OverlayRect(bubbleId);
            copy.width = r.width;
            copy.height = r.height;
            copy.resourcePaths = r.resourcePaths;
            copy.anchorX = r == left ? 1 : 0;
            copy.anchorY = 1;
            rects.add(copy);
        }
        return rects;
    }
}
