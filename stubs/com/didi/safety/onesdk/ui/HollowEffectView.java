/*
 * Stand-in for the safety one-SDK's hollow overlay view (com.didi.safety.onesdk, outside code):
 * dims the screen except over the view it is given.
 */
package com.didi.safety.onesdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class HollowEffectView extends View {
    private final Paint paint = new Paint();
    private View hollowView;
    private boolean round;

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(153, 0, 0, 0));
    }

    public void setHollowView(View view, boolean round) {
        this.hollowView = view;
        this.round = round;
        invalidate();
    }

    /** The hole in this view's coordinates, or null before a view is given. */
    public void setHollowTarget(View view, boolean round) {
        setHollowView(view, round);
    }

    public Rect getHollowRect() {
        if (hollowView == null) {
            return null;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        hollowView.getLocationInWindow(other);
        int left = other[0] - own[0];
        int top = other[1] - own[1];
        return new Rect(left, top, left + hollowView.getWidth(), top + hollowView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect hole = getHollowRect();
        canvas.save();
        if (hole != null) {
            canvas.clipRect(hole, Region.Op.DIFFERENCE);
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        canvas.restore();
    }
}
