/*
 * Base widget presenter that keeps its host NavView and a settable callback stored as the base
 * type. getCallback is left to subclasses and returns the narrower type C.
 */
package navbase;

import com.didi.nav.sdk.NavContract;

/** A navigation widget's presenter over its host view; it hands what the widget does to the callback set. */
public abstract class BaseWidgetPresenter<C extends BaseContract.BaseCallback> {
    public final NavContract.NavView navView;
    public BaseContract.BaseCallback callback;

    public BaseWidgetPresenter(NavContract.NavView navView) {
        this.navView = navView;
    }

    public void setCallback(BaseContract.BaseCallback callback) {
        this.callback = callback;
    }

    public abstract C getCallback();
}
