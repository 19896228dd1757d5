package uz;

import android.widget.Toast;

import androidx.annotation.StringRes;

import dz.ContextHolder;

public class ToastUtils {
    public static void showShort(@StringRes int i) {
        // The String overload shows the toast using the application context held by ContextHolder.
        showShort(ResourceHelper.getString(i));
    }

    public static void showShort(String str) {
        // Zero is Toast.LENGTH_SHORT; one is Toast.LENGTH_LONG.
        Toast.makeText(ContextHolder.getContext(), str, 0).show();
    }

    public static void showLong(@StringRes int i) {
        showLong(ResourceHelper.getString(i));
    }

    public static void showLong(String str) {
        Toast.makeText(ContextHolder.getContext(), str, 1).show();
    }
}
