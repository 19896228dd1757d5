/*
 * Shows short or long toasts from text or string resources, always using the context held by
 * ContextHolder rather than one passed in.
 */
package uz;

import android.widget.Toast;

import androidx.annotation.StringRes;

import dz.ContextHolder;

public class ToastUtils {
    public static void showShort(@StringRes int resId) {
        showShort(ResourceHelper.getString(resId));
    }

    public static void showShort(String text) {
        // Toast.makeText needs a thread with a Looper, so call these from the main thread.
        Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(@StringRes int resId) {
        showLong(ResourceHelper.getString(resId));
    }

    public static void showLong(String text) {
        Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
