/*
 * Detects the soft keyboard appearing or disappearing by watching the bottom of the window's
 * visible frame. attach registers layoutListener on the root view's tree observer and stores the
 * listener. Each layout pass, or a call to refresh, runs checkKeyboard, which compares the new
 * bottom with lastBottom and notifies on large jumps. detach clears the listener and unregisters.
 * lastBottom is the only state carried between checks.
 */
package keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import layout.GlobalLayoutForwarder;

public class KeyboardObserver implements ViewTreeObserver.OnGlobalLayoutListener, KeyboardWatcher {

    public final Rect visibleFrame = new Rect();

    public View rootView;

    /**
     * Visible-frame bottom from the previous check; 0 means no baseline yet.
     */
    public int lastBottom;

    public boolean isFullScreen = false;

    public KeyboardStateListener listener;
    /**
     * The same instance added in attach must be passed to removal in detach, or the tree observer
     * keeps calling it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new GlobalLayoutForwarder(this);

    public KeyboardObserver() {
    }

    public KeyboardObserver(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public void detach(View rootView) {
        listener = null;
        if (this.rootView != null) {
            ViewTreeObserver vto = this.rootView.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                vto.removeOnGlobalLayoutListener(layoutListener);
            }
        }
        this.rootView = null;
    }

    @Override
    public void attach(View rootView, KeyboardStateListener listener) {
        if (rootView == null || listener == null) {
            return;
        }

        this.rootView = rootView.getRootView();
        if (this.rootView == null) {
            return;
        }

        ViewTreeObserver vto = this.rootView.getViewTreeObserver();
        if (vto == null || !vto.isAlive()) {
            return;
        }

        this.listener = listener;

        vto.addOnGlobalLayoutListener(layoutListener);

    }

    @Override
    public void refresh() {
        checkKeyboard();
    }

    /**
     * Compares the bottom of the visible window frame with the last one seen and
     * reports large changes as the keyboard being shown or hidden.
     */
    public final void checkKeyboard() {

        if (rootView == null) {
            return;
        }

        visibleFrame.bottom = 0;
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int bottom = visibleFrame.bottom;

        // Falls through only for a first reading (lastBottom 0, bottom non-zero). Changes under
        // 150 px move the baseline. A drop over 250 reports shown and a rise over 250 reports
        // hidden, both passing the new bottom. A change of 151 to 250 moves the baseline without
        // notifying, and a change of exactly 150 leaves it. E.g. 1920 to 1100 is a drop of 820, so
        // onKeyboardShown(1100).
        if (lastBottom == bottom || lastBottom != 0) {

            if (Math.abs(bottom - lastBottom) < 150) {
                lastBottom = bottom;
            }

            if ((lastBottom - bottom) > 150) {

                if (lastBottom - bottom > 250 && listener != null) {
                    listener.onKeyboardShown(bottom);
                }
                lastBottom = bottom;

            } else if ((bottom - lastBottom) > 150) {

                if (bottom - lastBottom > 250 && listener != null) {
                    listener.onKeyboardHidden(bottom);
                }
                lastBottom = bottom;
            }

            return;

        }

        // On a first reading in full-screen mode, a gap over 250 between the root view's height
        // and the frame bottom already counts as a shown keyboard.
        if (isFullScreen) {
            int above = rootView.getHeight() - bottom;
            if (above > 250 && listener != null) {
                listener.onKeyboardShown(bottom);
            }
        }

        lastBottom = bottom;

    }

    @Override
    public void onGlobalLayout() {
        checkKeyboard();
    }
}
