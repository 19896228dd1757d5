package g9;

import android.animation.ValueAnimator;

import com.didi.map.outer.model.Marker;

import java.lang.ref.WeakReference;

/** An animation frame listener for one marker, held weakly so a removed marker can go. */
public abstract class MarkerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<Marker> owner;

    public MarkerUpdateListener(Marker owner) {
        this.owner = new WeakReference<>(owner);
    }

    public Marker getOwner() {
        return owner.get();
    }
}
