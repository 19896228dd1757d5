/*
 * Callback for keyboard visibility changes; KeyboardObserver passes the visible frame's new
 * bottom.
 */
package keyboard;

public interface KeyboardStateListener {

    void onKeyboardShown(int keyboardHeight);

    void onKeyboardHidden(int keyboardHeight);
}
