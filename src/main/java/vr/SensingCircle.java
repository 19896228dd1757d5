/*
 * Draws at most one filled map circle at a time. show replaces any circle already drawn, stop
 * removes it, and isRunning reports whether one is on the map. showTransient adds a removal on the
 * main thread after the period has passed.
 */
package vr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.R;

/** The circle around a followed map point: kept until stopped, or shown for one period (transient). */
public class SensingCircle {
    public static final long TIME_TRANSIEN_PERIOD = 1000;
    public static final int DEFAULT_RADIUS = 40;

    public final Context context;
    public final Map map;
    public final int colorRes;
    /**
     * Set to 0 by the short constructor, so showTransient from that constructor removes the circle
     * on the next turn of the main loop.
     */
    public final long period;
    public final int radius;
    /**
     * This field is non-null exactly while a circle is on the map. It is set only when map is
     * non-null, so stop can call map.remove without a null check.
     */
    public Circle circle;

    public SensingCircle(Context context, Map map) {
        this(context, map, R.color.destination_sensing_circle, 0, DEFAULT_RADIUS);
    }

    public SensingCircle(Context context, Map map, int colorRes, long period, int radius) {
        this.context = context;
        this.map = map;
        this.colorRes = colorRes;
        this.period = period;
        this.radius = radius;
    }

    public boolean isRunning() {
        return circle != null;
    }

    public void show(LatLng latLng) {
        // The old circle is removed first, so a second show moves the circle rather than adding
        // another one.
        stop();
        if (map == null) {
            // With no map, nothing is drawn and isRunning stays false.
            return;
        }
        CircleOptions options = new CircleOptions();
        options.center(latLng);
        options.radius(radius);
        options.fillColor(ContextCompat.getColor(context, colorRes));
        circle = map.addCircle(options);
    }

    /** Shows the circle for one period, then removes it. */
    public void showTransient(LatLng latLng) {
        show(latLng);
        // The posted stop runs on the main thread, whichever thread called this method.
        new Handler(Looper.getMainLooper()).postDelayed(this::stop, period);
    }

    public void stop() {
        if (circle != null) {
            map.remove(circle);
            circle = null;
        }
    }
}
