/*
 * A FrameLayout speed badge: every constructor reaches initView, which inflates a background image
 * and two text views into it. showBlueSpeed and showRedSpeed both call updateSpeed to show the
 * badge and write the number, then set text colours and the background; red picks day or night
 * resources, while blue uses one set. applyTextLayout and fitTextSize size the main text by label
 * length, and redStyleApplied tracks whether red styling is current.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltelin.driver.R;

public class MapNavSpeedView extends FrameLayout implements IMapNavSpeedView {
    public TextView speedText;
    public TextView speedSubText;
    public ImageView speedBg;
    /**
     * True after showRedSpeed and cleared by showBlueSpeed; it starts false, so the first red call
     * after construction or after a blue call runs onRedStyleApplied.
     */
    public boolean redStyleApplied = false;

    public final void initView(Context context) {
        // Clears the view's own background so only the speedBg image from the inflated layout
        // draws behind the text.
        setBackgroundDrawable(null);
        // Passing this as root attaches the inflated views beneath this FrameLayout, so the
        // findViewById calls below find them.
        inflate(context, R.layout.hh_main_map_nav_speed_view, this);
        this.speedBg = (ImageView) findViewById(R.id.map_router_speed_bg);
        this.speedText = (TextView) findViewById(R.id.map_router_speed_text);
        this.speedSubText = (TextView) findViewById(R.id.map_router_speed_text_sub);
        // Consume all touches so they don't reach the map underneath
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void showBlueSpeed(int speed, boolean isNightMode) {
        updateSpeed(speed);
        this.speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        this.speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_blue_text));
        this.speedBg.setImageDrawable(getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_blue));
        this.redStyleApplied = false;
        onBlueStyleApplied();
    }

    @Override
    public void showRedSpeed(int speed, boolean isNightMode) {
        updateSpeed(speed);
        Drawable speedBgDrawable;
        if (isNightMode) {
            this.speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            this.speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_night_text));
            speedBgDrawable = getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_night);
        } else {
            this.speedText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            this.speedSubText.setTextColor(getResources().getColor(R.color.hh_main_map_router_speed_red_day_text));
            speedBgDrawable = getResources().getDrawable(R.drawable.hh_main_map_router_speed_shape_red_day);
        }
        this.speedBg.setImageDrawable(speedBgDrawable);
        // Example: the call sequence red, red, blue, red runs onRedStyleApplied on the first and
        // fourth calls only, since the flag stays set between consecutive red calls.
        if (!this.redStyleApplied) {
            onRedStyleApplied();
            this.redStyleApplied = true;
        }
    }

    public final void onRedStyleApplied() {
    }

    public final void onBlueStyleApplied() {
    }

    public final void updateSpeed(int speed) {
        setVisibility(View.VISIBLE);
        String speedLabel = String.valueOf(speed);
        // Reset to VISIBLE on every call so the sub text comes back after an earlier negative
        // speed hid it.
        this.speedSubText.setVisibility(View.VISIBLE);
        // A negative speed is shown as "--" with the sub text hidden.
        if (speed < 0) {
            this.speedSubText.setVisibility(View.GONE);
            speedLabel = "--";
        }
        // The length class is 3 for 100 and above, otherwise 2: speed 120 is fitted starting from
        // 28dp, while 45 or "--" get a fixed 30dp; speeds of 1000 or more still use class 3.
        applyTextLayout(this.speedText, speedLabel, speed >= 100 ? 3 : 2);
        this.speedText.setText(speedLabel);
    }

    public final void applyTextLayout(TextView tv, String content, int len) {

        // The cast requires the text view's parent to be a FrameLayout; the margin edits only take
        // effect through setLayoutParams at the end.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv.getLayoutParams();
        if (len <= 2) {
            // Two characters always fit at 30dp, so no fitting is done.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
            tv.setIncludeFontPadding(false);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, getResources().getDisplayMetrics());
        } else if (len == 3) {
            // If fitting throws, the exception is dropped and the view keeps the last size
            // fitTextSize set on it, while padding and margin are still applied.
            try {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(tv, content, 28));
            } catch (Exception e) {
            }
            tv.setIncludeFontPadding(true);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics());
        } else if (len == 4) {
            try {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(tv, content, 26));
            } catch (Exception e) {
            }
            tv.setIncludeFontPadding(true);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
        } else {
            try {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitTextSize(tv, content, 20));
            } catch (Exception e) {
            }
            tv.setIncludeFontPadding(true);
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
        }
        tv.setLayoutParams(params);
    }

    // Steps the text size down by 2dp while the text is wider than 52dp;
    // the returned size is the given one, reduced by one step if it did not fit
    public final float fitTextSize(TextView tv, String content, int textSize) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        Paint p = tv.getPaint();
        // The candidate size is set first and 52dp is converted to pixels, since measureText
        // returns pixels at the paint's current size.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0f, getResources().getDisplayMetrics());
        if (width < ((int) p.measureText(content))) {
            textSize -= 2;
            // The recursive call applies each smaller size to tv and measures again until the text
            // fits.
            fitTextSize(tv, content, textSize);
        }
        return textSize;
    }

    @Override
    public View getSpeedView() {
        return this;
    }

    public MapNavSpeedView(@NonNull Context context) {
        this(context, null);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MapNavSpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
