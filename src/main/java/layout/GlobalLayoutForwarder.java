package layout;

import android.view.ViewTreeObserver;

/** A layout listener that hands each global layout on to another listener. */
public class GlobalLayoutForwarder implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewTreeObserver.OnGlobalLayoutListener target;

    public GlobalLayoutForwarder(ViewTreeObserver.OnGlobalLayoutListener target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        target.onGlobalLayout();
    }
}
