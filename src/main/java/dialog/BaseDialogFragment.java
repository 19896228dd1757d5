/*
 * Builds the fragment's view in onCreateView from the subclass's layout id and hands it to the
 * subclass through the public rootView field before returning it.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose view is inflated from {@link #getLayoutResId()} into {@link #rootView},
 * then set up by {@link #initViews()}.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public View rootView;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Passing the container gives the root its XML layout params; false leaves attaching to
        // the fragment system.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        // initViews runs before onCreateView returns, so the views are not yet attached to the
        // dialog window while it runs.
        initViews();
        return rootView;
    }
}
