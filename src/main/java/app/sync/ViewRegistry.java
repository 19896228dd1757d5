/*
 * Wraps a ViewManager and forwards add, remove and layout updates. It remembers each view with its
 * latest layout params in insertion order, so the whole set can later be shown, hidden or
 * iterated.
 */
package app.sync;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ViewRegistry implements ViewManager, Iterable<Map.Entry<View, ViewGroup.LayoutParams>> {
    public final ViewManager delegate;
    public final Map<View, ViewGroup.LayoutParams> views;

    public ViewRegistry(ViewManager viewManager) {
        // A synchronized map; compound operations lock on it so each delegate call and its map
        // update happen together.
        this.views = Collections.synchronizedMap(new LinkedHashMap<>());
        this.delegate = viewManager;
    }

    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        synchronized (this.views) {
            this.delegate.addView(view, layoutParams);
            // Recorded only after the delegate call, so a view the delegate rejects with an
            // exception is not kept.
            this.views.put(view, layoutParams);
        }
    }

    public void show() {
        synchronized (this.views) {
            for (View view : this.views.keySet()) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        synchronized (this.views) {
            for (View view : this.views.keySet()) {
                // INVISIBLE hides the view but keeps its layout space.
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes no lock here, so callers iterating while another thread adds or removes views must
     * hold the map's lock themselves.
     */
    public Iterator<Map.Entry<View, ViewGroup.LayoutParams>> iterator() {
        return this.views.entrySet().iterator();
    }

    public void removeView(View view) {
        synchronized (this.views) {
            this.delegate.removeView(view);
            this.views.remove(view);
        }
    }

    public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        this.delegate.updateViewLayout(view, layoutParams);
        this.views.put(view, layoutParams);
    }
}
