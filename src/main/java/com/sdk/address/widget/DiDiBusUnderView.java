/*
 * Paints its whole bounds in one colour, transparent until setUnderColor sets one and redraws.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The coloured line under a transit line's name. */
public class DiDiBusUnderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiDiBusUnderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.TRANSPARENT);
    }

    public void setUnderColor(String color) {
        // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on text it cannot read.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
