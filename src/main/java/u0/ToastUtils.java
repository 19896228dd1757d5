package u0;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Static-only class; calling the constructor always throws AssertionError.
     */
    public ToastUtils() {
        throw new AssertionError();
    }

    /**
     * show short time format tips(based on String.format())
     *
     * @param context context
     * @param message message
     * @param args    args
     */
    public static void showFormattedToast(Context context, String message, Object... args) {
        // String.format uses the default locale and throws IllegalFormatException when args do not
        // fit the specifiers in message.
        showToast(context, String.format(message, args));
    }

    /**
     * show the tips with setting the duration time
     *
     * @param context  上下文
     * @param message  消息
     * @param duration 显示时间
     */
    public static void showToast(Context context, CharSequence message, int duration) {
        // Every overload ends here. Toast needs a thread with a Looper, normally the main thread.
        // Duration is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, message, duration).show();
    }



    /**
     * show short time tips
     *
     * @param context context
     * @param resId   resource id of string
     */
    public static void showToast(Context context, int resId) {
        // getText keeps styled spans from the resource. The formatted variants use getString,
        // which drops styling before formatting.
        showToast(context, context.getResources().getText(resId));
    }

    /**
     * show short time format tips(based on String.format())
     *
     * @param context 上下文
     * @param resId   资源id
     * @param args    参数
     */
    public static void showFormattedToast(Context context, int resId, Object... args) {
        // Resource strings that contain format specifiers must receive matching args, or
        // String.format throws.
        showToast(context, String.format(context.getResources().getString(resId), args));
    }



    /**
     * show the tips with setting the duration time
     *
     * @param context  上下文
     * @param resId    资源id
     * @param duration 显示时间
     */
    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getResources().getText(resId), duration);
    }

    /**
     * show the tips with setting the duration time(based on String.format())
     *
     * @param context  上下文
     * @param resId    资源id
     * @param duration 显示时间
     * @param args     参数
     */
    public static void showFormattedToast(Context context, int resId, int duration, Object... args) {
        showToast(context, String.format(context.getResources().getString(resId), args), duration);
    }

    /**
     * show the tips with setting the duration time(based on String.format())
     *
     * @param context  上下文
     * @param msg      msg
     * @param duration 显示时间
     * @param args     参数
     */
    public static void showFormattedToast(Context context, String msg, int duration, Object... args) {
        showToast(context, String.format(msg, args), duration);
    }

    /**
     * show short time tips
     *
     * @param context 上下文
     * @param message 消息类
     */
    public static void showToast(Context context, CharSequence message) {
        // LENGTH_SHORT is the default duration for overloads that take none.
        showToast(context, message, Toast.LENGTH_SHORT);
    }


}
