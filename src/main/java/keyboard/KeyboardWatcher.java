/*
 * Contract for attaching, detaching and manually rechecking a keyboard visibility observer.
 */
package keyboard;

import android.view.View;

public interface KeyboardWatcher {

    void attach(View rootView, KeyboardStateListener listener);

    void detach(View rootView);

    void refresh();
}
