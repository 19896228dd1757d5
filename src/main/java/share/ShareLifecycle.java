/*
 * Declares hooks that tie share behaviour to a FragmentActivity and release it again.
 */
package share;

import androidx.fragment.app.FragmentActivity;

public interface ShareLifecycle {
    void attach(FragmentActivity activity);
    void detach(FragmentActivity activity);
}
