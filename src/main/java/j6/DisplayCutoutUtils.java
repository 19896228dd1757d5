/*
 * Detects display cutouts and switches windows in and out of a full-screen cutout layout. Cutout
 * detection picks a vendor check from DeviceUtils.getManufacturer() and hands off to
 * VendorCutoutUtils. It either returns the answer or passes it to a callback. requestCutoutRect
 * reads the platform cutout from window insets on API 28+ and keeps the chosen rectangle in a
 * static cache that later calls share. enterFullScreenWindow sets the full-screen flag, the
 * short-edges cutout mode and immersive system UI bits, and exitFullScreenWindow sets them back to
 * defaults. Screen size is measured once and kept in static fields.
 */
package j6;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.peltelin.driver.util.SystemServiceUtils;

import java.util.List;

import l6.BooleanCallback;
import l6.RectCallback;

public class DisplayCutoutUtils {
    public static final String DISPLAY_CUTOUT_TAG = "lcyDisplayCutout";
    /**
     * Last rectangle stored by cacheCutoutRect. A non-null value makes requestCutoutRect answer at
     * once without touching the view tree.
     */
    public static Rect cachedCutoutRect;
    /**
     * Filled together with screenWidth on the first getScreenWidth call that has a context; 0
     * means not measured yet.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static int getScreenWidth(Context context) {
        // After the first measurement the cached width is returned and the context is ignored, so
        // later size changes are not read again.
        if (screenWidth > 0) {
            return screenWidth;
        }
        if (context == null) {
            // With no cache and no context, 0 is returned and nothing is stored, so the next call
            // that has a context still measures.
            return 0;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) SystemServiceUtils.getSystemService(context, "window")).getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        return screenWidth;
    }

    public static boolean hasCutout(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Passes applyToWindow as true, so on Huawei and Xiaomi a detected notch also switches the
        // window into cutout mode instead of only reporting it.
        return hasVendorCutout(activity, activity.getWindow(), true);
    }

    public static void debugLog(String message) {
    }

    public static void logCutoutInfo(String message) {
        debugLog(message);
    }

    /**
     * Returns its argument so a caller can store and use the rectangle in one expression; a null
     * rectangle is stored as well.
     */
    public static Rect cacheCutoutRect(Rect rect) {
        cachedCutoutRect = rect;
        return rect;
    }

    /**
     * Callback form of hasVendorCutout. With a null callback nothing runs at all, and below API 26
     * the callback gets false. The activity's window is passed on for Huawei and Xiaomi, where
     * applyToWindow decides whether the window is changed.
     */
    public static void checkCutoutSupport(Activity activity, boolean applyToWindow, BooleanCallback booleanCallback) {
        if (booleanCallback != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                booleanCallback.onResult(false);
                return;
            }
            String manufacturer = DeviceUtils.getManufacturer();
            // 65535 is the largest char value and matches no case below, so an unknown
            // manufacturer reaches the default branch and reports false.
            char vendorIndex = 65535;
            // The hash only narrows the choice; equals then confirms the exact name, so a string
            // that merely shares a hash picks no vendor.
            switch (manufacturer.hashCode()) {
                case -1206476313:
                    if (manufacturer.equals("huawei")) {
                        vendorIndex = 0;
                        break;
                    }
                    break;
                case -759499589:
                    if (manufacturer.equals("xiaomi")) {
                        vendorIndex = 1;
                        break;
                    }
                    break;
                case 3418016:
                    if (manufacturer.equals("oppo")) {
                        vendorIndex = 2;
                        break;
                    }
                    break;
                case 3620012:
                    if (manufacturer.equals("vivo")) {
                        vendorIndex = 3;
                        break;
                    }
                    break;
                case 1864941562:
                    if (manufacturer.equals("samsung")) {
                        vendorIndex = 4;
                        break;
                    }
                    break;
            }
            switch (vendorIndex) {
                case 0:
                    booleanCallback.onResult(VendorCutoutUtils.hasHuaweiCutout(activity, activity.getWindow(), applyToWindow));
                    return;
                case 1:
                    booleanCallback.onResult(VendorCutoutUtils.hasXiaomiCutout(activity, activity.getWindow(), applyToWindow));
                    return;
                case 2:
                    booleanCallback.onResult(VendorCutoutUtils.hasOppoCutout(activity));
                    return;
                case 3:
                    booleanCallback.onResult(VendorCutoutUtils.hasVivoCutout(activity));
                    return;
                case 4:
                    // Samsung has no vendor API here and is judged by the platform cutout resource
                    // instead.
                    booleanCallback.onResult(VendorCutoutUtils.hasResourceCutout(activity));
                    return;
                default:
                    booleanCallback.onResult(false);
                    return;
            }
        }
    }

    /**
     * Answers from cachedCutoutRect when it is set. Otherwise, on API 28+, it installs an insets
     * listener on the root view and reports once insets arrive, which can be after this method
     * returns. Below API 28 no listener is installed and the callback is not called. Setting the
     * listener replaces any listener already on that root view.
     */
    public static void requestCutoutRect(Activity activity, final RectCallback callback) {
        // A cached null (no top-edge cutout found earlier) does not count as a hit, so the next
        // call registers the listener again.
        if (cachedCutoutRect != null) {
            callback.onResult(cachedCutoutRect);
            return;
        }
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View rootView = contentView.getRootView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // Use the first cutout area that touches the top edge
                    Rect topRect = null;
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> boundingRects = displayCutout.getBoundingRects();
                        if (boundingRects != null && boundingRects.size() > 0) {
                            for (Rect boundingRect : boundingRects) {
                                logCutoutInfo(boundingRect.toString());
                                // Example: bounding rects [(0,900,100,1000), (400,0,680,90)] yield
                                // the second one, the first with top 0. A cutout only on a side or
                                // bottom edge leaves the result null.
                                if (boundingRect.top == 0) {
                                    topRect = boundingRect;
                                    break;
                                }
                            }
                        }
                    }
                    // The result is cached before the callback runs, so a callback that calls
                    // requestCutoutRect again gets the cached rectangle when it is non-null.
                    cacheCutoutRect(topRect);
                    callback.onResult(topRect);
                    // Returning the view's own handling keeps normal inset dispatch, so the
                    // listener only observes the insets and changes nothing.
                    return view.onApplyWindowInsets(insets);
                }
            });
        }
    }

    public static boolean hasVendorCutout(Context context, Window window, boolean applyToWindow) {
        if (context == null || window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        // Same manufacturer lookup as checkCutoutSupport, but the answer is returned directly and
        // the window is null-checked first.
        String manufacturer = DeviceUtils.getManufacturer();
        char vendorIndex = 65535;
        switch (manufacturer.hashCode()) {
            case -1206476313:
                if (manufacturer.equals("huawei")) {
                    vendorIndex = 0;
                    break;
                }
                break;
            case -759499589:
                if (manufacturer.equals("xiaomi")) {
                    vendorIndex = 1;
                    break;
                }
                break;
            case 3418016:
                if (manufacturer.equals("oppo")) {
                    vendorIndex = 2;
                    break;
                }
                break;
            case 3620012:
                if (manufacturer.equals("vivo")) {
                    vendorIndex = 3;
                    break;
                }
                break;
            case 1864941562:
                if (manufacturer.equals("samsung")) {
                    vendorIndex = 4;
                    break;
                }
                break;
        }
        switch (vendorIndex) {
            case 0:
                return VendorCutoutUtils.hasHuaweiCutout(context, window, applyToWindow);
            case 1:
                return VendorCutoutUtils.hasXiaomiCutout(context, window, applyToWindow);
            case 2:
                return VendorCutoutUtils.hasOppoCutout(context);
            case 3:
                return VendorCutoutUtils.hasVivoCutout(context);
            case 4:
                return VendorCutoutUtils.hasResourceCutout(context);
            default:
                return false;
        }
    }

    /**
     * A null activity leaves everything unchanged.
     */
    public static void enterFullScreen(Activity activity, boolean hideNavigation) {
        if (activity != null) {
            enterFullScreenWindow(activity.getWindow(), hideNavigation);
        }
    }

    public static void enterFullScreenWindow(Window window, boolean hideNavigation) {
        int sdkInt = Build.VERSION.SDK_INT;
        debugLog("openFullScreenModel Build.VERSION.SDK_INT = " + sdkInt);
        // Nothing is changed when the window or its decor view is null.
        if (window != null && window.getDecorView() != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (sdkInt >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Short-edges mode lets content extend into the cutout along the short screen
                // edges. The attributes object must be written back with setAttributes for the
                // change to take effect.
                LayoutParamsUtils.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
                window.setAttributes(attributes);
            }
            setCutoutSystemUiVisibility(window.getDecorView(), hideNavigation);
        }
    }

    public static void exitFullScreen(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            exitFullScreenWindow(activity.getWindow());
        }
    }

    /**
     * Undoes enterFullScreenWindow. Resetting system UI visibility to visible drops every bit set
     * earlier, including the immersive and navigation bits, and the cutout mode goes back to
     * default on API 28+.
     */
    public static void exitFullScreenWindow(Window window) {
        int sdkInt = Build.VERSION.SDK_INT;
        debugLog("exitFullScreenModel Build.VERSION.SDK_INT = " + sdkInt);
        if (window != null) {
            // A null window is skipped entirely.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            if (sdkInt >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                LayoutParamsUtils.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
                window.setAttributes(attributes);
            }
        }
    }

    public static void setCutoutSystemUiVisibility(View view, boolean hideNavigation) {
        // Null views are ignored.
        if (view != null) {
            int systemUiVisibility = view.getSystemUiVisibility();
            // Immersive sticky lets hidden bars reappear only briefly after a swipe before hiding
            // again.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            // Keeps the existing bits and adds to them. When hideNavigation is true, the two
            // navigation bits are also set.
            view.setSystemUiVisibility((hideNavigation ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0) | systemUiVisibility
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | (hideNavigation ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0) | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
