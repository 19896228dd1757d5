/*
 * Shows toasts through ToastHelper and chooses the long duration for messages over 20 characters.
 */
package hd;

import android.content.Context;

import androidx.annotation.StringRes;

import com.didi.sdk.util.ToastHelper;


public class ToastUtils {

    public static void showToast(Context context, String message) {
        // A 20-character message stays short and a 21-character one goes long; message must be
        // non-null, since length() is called on it.
        if (message.length() > 20) {
            ToastHelper.showLongToast(context, message);
        } else {
            ToastHelper.showShortToast(context, message);
        }
    }

    public static void showToast(Context context, @StringRes int resid) {
        showToast(context, context.getString(resid));
    }

    public static void showToastAlt(Context context, String message) {
        if (message.length() > 20) {
            ToastHelper.showLongToastAlt(context, message);
        } else {
            ToastHelper.showShortToastAlt(context, message);
        }
    }

    /**
     * Resolves the string resource, then applies the same length rule with ToastHelper's Alt
     * methods.
     */
    public static void showToastAlt(Context context, @StringRes int resid) {
        showToastAlt(context, context.getString(resid));

    }
}
