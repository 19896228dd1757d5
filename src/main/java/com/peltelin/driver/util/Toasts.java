/*
 * Builds and shows the app's toasts. The show methods take a string or a string resource id, pick
 * an info icon, a confirm icon or none, and a short or long duration, and every one of them ends
 * in makeToastLines. That method returns a platform toast when the custom style is off; otherwise
 * it inflates the common toast layout into a CompatToast. On API level 25 only, CompatToast.show
 * uses the reflective field helpers at the bottom to wrap parts of the toast's internal TN object
 * so errors thrown there are swallowed, and it always ends by calling Toast.show.
 */
package com.peltelin.driver.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

import java.lang.reflect.Field;

public final class Toasts {

    public static final int DEFAULT_MAX_LINES = 2;

    public static void showInfo(String label){
        // A label that StringHelper.isEmpty rejects shows no toast at all, so callers need no
        // check of their own.
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToast(label, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT).show();
    }

    public static void showInfoRes(int res){
        // Only positive ids are looked up, and 0 or a negative id is ignored. Any failure of the
        // lookup, such as an unknown id, is printed and swallowed rather than thrown to the
        // caller.
        if(res > 0) {
            try {
                showInfo(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showInfoLongRes(int res){
        if(res > 0) {
            try {
                showInfoLong(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showInfoLong(String label){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToast(label, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_LONG).show();
    }

    public static void showInfoWithLines(String label, int lines){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToastLines(label, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT, lines).show();
    }

    public static void showSuccess(String label){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToast(label, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessRes(int res){
        if(res > 0) {
            try {
                showSuccess(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showSuccessLong(String label){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToast(label, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_LONG).show();
    }

    public static void showSuccessLongRes(int res){
        if(res > 0) {
            try {
                showSuccessLong(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showPlain(String label){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        // An icon id of -1 tells makeToastLines to hide the icon container instead of setting an
        // image.
        makeToast(label, -1, Toast.LENGTH_SHORT).show();
    }

    public static void showPlainRes(int res){
        if(res > 0) {
            try {
                showPlain(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showPlainLongRes(int res){
        if(res > 0) {
            try {
                showPlainLong(HHDriverApplication.getInstance().getResources().getString(res));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void showPlainLong(String label){
        if(StringHelper.isEmpty(label)) {
            return;
        }
        makeToast(label, -1, Toast.LENGTH_LONG).show();
    }

    public static Toast makeToast(String label, int iconRes, int duration) {
        return makeToastLines(label, iconRes, duration, DEFAULT_MAX_LINES);
    }

    public static Toast makeToastLines(String label, int iconRes, int duration, int maxLine) {

        // When the custom style is disabled, iconRes and maxLine have no effect and the platform's
        // default toast is returned.
        if (!AppContextHolder.ToastConfig.useCustomToast()) {
            return Toast.makeText(HHDriverApplication.getInstance(), label, duration);
        }
        Application application = HHDriverApplication.getInstance();
        LayoutInflater inflater = LayoutInflater.from(application);
        View view = inflater.inflate(R.layout.hh_main_driver_sdk_common_toast, null);
        // Only -1 or lower hides the icon, so an id of 0 would still be passed to
        // setImageResource.
        if (iconRes > -1) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
            imageView.setImageResource(iconRes);
        } else {
            view.findViewById(R.id.ll_icon_root).setVisibility(View.GONE);
        }
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvMsg.getPaint().setFakeBoldText(true);
        tvMsg.setText(label);
        // A maxLine of 0 or less keeps the line limit from the layout. makeToast passes
        // DEFAULT_MAX_LINES, so its messages show at most two lines.
        if(maxLine > 0) {
            tvMsg.setMaxLines(maxLine);
        }
        // Setting the full label as the content description lets screen readers announce the same
        // text.
        tvMsg.setContentDescription(label);

        Toast toast = new CompatToast(application);
        toast.setDuration(duration);
        toast.setView(view);

        // From API level 30 (R) upward the toast keeps the system's default position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        return toast;
    }

    public static final class CompatToast extends Toast {

        public CompatToast(Context context) {
            super(context);
        }

        /**
         * Every path falls through to the finally block, including the early returns and any
         * exception from reflection, so super.show runs exactly once per call.
         */
        @Override
        public void show() {
            try {
                // The wrapping below happens only on API level 25 (N_MR1). On every other level
                // show behaves like a plain Toast.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    Object tn = getField(this, "mTN");
                    if (tn == null) {
                        return;
                    }
                    Object oldHandler = getField(tn, "mHandler");
                    if (oldHandler != null && oldHandler instanceof Handler) {
                        // Handler.dispatchMessage consults mCallback before handleMessage, and
                        // CallbackWrapper returns true. Once the callback is replaced, every
                        // message therefore reaches handleMessage only inside the wrapper's try
                        // block, and the runnable wrapping below is skipped.
                        if (setField(oldHandler, "mCallback", new CallbackWrapper((Handler) oldHandler))) {
                            return;
                        }
                    }
                    Object shower = getField(tn, "mShow");
                    if (shower == null || !(shower instanceof Runnable)) {
                        return;
                    }

                    if (!setField(shower, "mShow", new RunnableWrapper((Runnable) shower))) {
                        return;
                    }
                }
            } finally {
                super.show();
            }
        }
    }

    /**
     * These are thin aliases over setFieldValue and getFieldValue, which report any failure as
     * false or null instead of throwing.
     */
    public static boolean setField(Object target, String name, Object value) {
        return setFieldValue(target, name, value);
    }

    public static Object getField(Object target, String name) {
        return getFieldValue(target, name);
    }

    /**
     * Runs the wrapped Runnable and discards anything it throws, Errors included, so the calling
     * thread carries on.
     */
    public static final class RunnableWrapper implements Runnable {

        public final Runnable runnable;

        public RunnableWrapper(final Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Calls the wrapped handler's own handleMessage inside a try block and always returns true, so
     * Handler.dispatchMessage treats the message as handled and does not process it a second time.
     */
    public static final class CallbackWrapper implements Handler.Callback {

        public final Handler handler;

        public CallbackWrapper(final Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(final Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable e) {
            }
            return true;
        }
    }

    /**
     * 获取指定对象的属性值
     *
     * @param object    对象必须给定
     * @param fieldName 属性名
     * @return 返回制定属性的值对象，若属性不存在，返回null
     */
    public static Object getFieldValue(final Object object, final String fieldName) {
        // The field may be declared by the object's class or any superclass. Any failure,
        // including a null object, returns null.
        try {
            Field f = findField(object.getClass(), fieldName);
            if (f != null) {
                f.setAccessible(true);
                return f.get(object);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns true once the value is stored. A null object, an unknown field name, or a value the
     * field's type rejects all end in the catch and return false.
     */
    public static boolean setFieldValue(final Object object, final String fieldName, final Object value) {
        try {
            Field f = findField(object.getClass(), fieldName);
            if (f != null) {
                f.setAccessible(true);
                f.set(object, value);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /** The field named fieldName declared by c or its nearest superclass that has one. */
    private static Field findField(Class<?> c, final String fieldName) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // This is reached only after Object itself has been searched. Both field helpers catch it
        // and report failure instead.
        throw new NoSuchFieldException(fieldName);
    }
}
