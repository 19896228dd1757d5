/*
 * Holds the context and view given at construction, both final, and leaves reacting to each
 * ListenModeResponse to subclasses.
 */
package base;

import android.content.Context;

import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;

/** A presenter of one group of the mode settings panel, given each listen mode answer. */
public abstract class BasePresenter<V extends IBaseView> {
    protected final Context context;
    protected final V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public abstract void onDataChanged(ListenModeResponse model);
}
