/*
 * Wraps an OnGlobalLayoutListener in a WeakReference, so the ViewTreeObserver does not keep the
 * real listener alive. If the wrapper was given null, or the listener has been garbage-collected,
 * layout callbacks do nothing.
 */
package h6;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class WeakGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public WeakGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (null != listener) {
            listenerRef = new WeakReference<>(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (null != listenerRef) {
            ViewTreeObserver.OnGlobalLayoutListener listener = listenerRef.get();

            if (null != listener) {
                listener.onGlobalLayout();
            }
        }
    }
}
