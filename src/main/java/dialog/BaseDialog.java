/*
 * Inflates the subclass's layout into mRootView inside onCreateView and then calls initView.
 * initView can therefore find views through mRootView, but it runs before onCreateView has
 * returned.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** A dialog fragment whose layout (getLayoutId) is inflated into mRootView and bound by initView. */
public abstract class BaseDialog extends DialogFragment {
    protected View mRootView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout params, and false leaves attaching to the
        // fragment system; true would make inflate return the container instead of the layout.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return mRootView;
    }
}
