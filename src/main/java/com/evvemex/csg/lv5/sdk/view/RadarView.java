/*
 * Draws a translucent 45-degree pie wedge that turns around a centre point, redrawing itself on
 * every animation frame while scanning is on.
 */
package com.evvemex.csg.lv5.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The scanning sweep shown while the detection's images are checked. */
public class RadarView extends View {
    public int speed = 4;
    public boolean scanning;
    public float angle;
    public int centerY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(96, 0, 160, 255));
    }

    /**
     * Speed and centre take effect on the next frame; these setters do not redraw the view
     * themselves.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setScaning(boolean scanning) {
        this.scanning = scanning;
        invalidate();
    }

    public void setCenterYParam(int centerY) {
        this.centerY = centerY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returning without posting another frame is what ends the loop once scanning is off.
        if (!scanning) {
            return;
        }
        // A centerY below 0, such as the default -1, means 40% of the view height.
        float cy = centerY >= 0 ? centerY : getHeight() * 0.4f;
        float r = Math.min(getWidth(), getHeight()) * 0.35f;
        canvas.drawArc(getWidth() / 2f - r, cy - r, getWidth() / 2f + r, cy + r, angle, 45, true, paint);
        // Advances by speed degrees per frame and wraps, so 358 + 4 gives 2.
        angle = (angle + speed) % 360;
        postInvalidateOnAnimation();
    }
}
