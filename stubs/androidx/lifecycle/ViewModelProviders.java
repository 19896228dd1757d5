// Stand-in for androidx.lifecycle:lifecycle-extensions' ViewModelProviders (not on Maven Central):
// hands out the ViewModelProvider of the fragment or activity.
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class ViewModelProviders {

    private ViewModelProviders() {
    }

    public static ViewModelProvider of(Fragment fragment) {
        return new ViewModelProvider(fragment);
    }

    public static ViewModelProvider of(FragmentActivity activity) {
        return new ViewModelProvider(activity);
    }
}
