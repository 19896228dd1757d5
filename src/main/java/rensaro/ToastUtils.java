/*
 * Shows confirm and warning ("sigh") toasts with an icon and a message. The global psgMode flag
 * decides the routing: when it is off, or when no ToastSender is available, a custom-layout Toast
 * is built here; when it is on and a sender exists, the sender shows it. Resource-id overloads
 * resolve text through getStringOrNull and then take the same path as the string overloads. A
 * network-connectivity check is also included.
 */
package rensaro;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.nav.sdk.common.R;
import com.peltelin.driver.util.SystemServiceUtils;

import toast.ToastSender;
import toast.ToastSenderProvider;

public final class ToastUtils {
    /**
     * Looked up once when the class loads; when it is null, every toast is built locally.
     */
    public static final ToastSender toastSender = ToastSenderProvider.getInstance().getToastSender();
    /**
     * Static and shared by all callers; it selects the routing, the sigh icon and the layout.
     */
    public static boolean psgMode;

    public static int getSighIcon() {
        return psgMode ? R.drawable.nav_toast_icon_sigh_psg : R.drawable.nav_toast_icon_sigh;
    }

    public static void setPsgMode(boolean enabled) {
        psgMode = enabled;
    }

    /**
     * A null context gives null text, which the show methods then treat as nothing to show.
     */
    public static String getStringOrNull(Context context, int resId) {
        if (context != null) {
            return context.getResources().getString(resId);
        }
        return null;
    }

    public static void showConfirmToastRes(Context context, int resId) {
        showConfirmToastResWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showConfirmToastResWithDuration(Context context, int resId, int duration) {
        showConfirmToastWithDuration(context, getStringOrNull(context, resId), duration);
    }

    public static void showConfirmToast(Context context, String text) {
        showConfirmToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A null context or empty text shows nothing. The duration is passed straight to
     * Toast.setDuration, where 0 is the short length.
     */
    public static void showConfirmToastWithDuration(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastSender sender = toastSender;
            // The external sender is used only when it exists and psgMode is on.
            if (sender == null || !psgMode) {
                makeToast(context, text, R.drawable.nav_toast_icon_confirm, duration).show();
            } else {
                sender.showConfirmToast(context, text, duration);
            }
        }
    }

    public static void showSighToastRes(Context context, int resId) {
        showSighToastResWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showSighToastResWithDuration(Context context, int resId, int duration) {
        showSighToastWithDuration(context, getStringOrNull(context, resId), duration);
    }

    public static void showSighToast(Context context, String text) {
        showSighToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showSighToastWithDuration(Context context, String text, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastSender sender = toastSender;
            if (sender == null || !psgMode) {
                makeToast(context, text, getSighIcon(), duration).show();
            } else {
                sender.showSighToast(context, text, duration);
            }
        }
    }

    public static Toast makeToast(Context context, String text, int iconResId, int duration) {
        View toastView;
        // From API 30 (Android R) the toast and its view are built on the application context
        // instead of the given one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context = context.getApplicationContext();
        }
        // Passenger mode uses its own layout, which must still contain iv_icon and tv_msg for the
        // lookups below.
        if (psgMode) {
            toastView = LayoutInflater.from(context).inflate(R.layout.nav_toast_view_psg, null);
        } else {
            toastView = LayoutInflater.from(context).inflate(R.layout.nav_toast_view, null);
        }
        ((ImageView) toastView.findViewById(R.id.iv_icon)).setImageResource(iconResId);
        TextView textView = (TextView) toastView.findViewById(R.id.tv_msg);
        textView.setText(text);
        // Gives accessibility services the same message text.
        textView.setContentDescription(text);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(toastView);
        // Custom-view toasts are centred on screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no default network, and that case reads
        // as not connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) SystemServiceUtils.getSystemService(context.getApplicationContext(), "connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        activeNetworkInfo.isRoaming();
        return true;
    }
}
