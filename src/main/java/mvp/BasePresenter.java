/*
 * Base for the mode-settings presenters. It holds the context and view it was built with, requires
 * bindData for the listen-mode answer and keeps a destroyed flag.
 */
package mvp;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/** The mode settings panel's presenter: bound to the listen mode answer, stopped on destroy. */
public abstract class BasePresenter<V extends BaseView> {
    protected final Context context;
    protected final V mView;
    private boolean destroyed;

    public BasePresenter(Context context, V mView) {
        this.context = context;
        this.mView = mView;
    }

    public abstract void bindData(ListenModeResponse listenModeResponse);

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        // One-way: the flag is private and nothing resets it, so a destroyed presenter stays
        // destroyed.
        destroyed = true;
    }
}
