package uz;

import android.widget.Toast;

import androidx.annotation.StringRes;

import dz.ContextHolder;

public class ToastUtils {
    public static void showShort(@StringRes int resId) {
        // The String overload shows the toast using the application context held by ContextHolder.
        showShort(ResourceHelper.getString(resId));
    }

    public static void showShort(String text) {
        // Zero is Toast.LENGTH_SHORT; one is Toast.LENGTH_LONG.
        Toast.makeText(ContextHolder.getContext(), text, 0).show();
    }

    public static void showLong(@StringRes int resId) {
        showLong(ResourceHelper.getString(resId));
    }

    public static void showLong(String text) {
        Toast.makeText(ContextHolder.getContext(), text, 1).show();
    }
}
