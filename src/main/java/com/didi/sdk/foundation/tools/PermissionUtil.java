/*
 * Checks and requests Android runtime permissions, plus a float-window (overlay)
 * pseudo-permission, and reports each outcome to a PermissionObserver. A check needs both the
 * package grant from checkSelfPermission and an allowing app-ops mode, and a stored per-permission
 * rationale flag lets shouldShowRationale detect a permanent denial. Requests go through a
 * headless PermissionCheckFragment found or added by tag on the FragmentActivity. The fragment's
 * DefaultResultHandler records each request by request code before the dialog or settings page
 * opens. The fragment then routes permission results, activity results and onStart back to the
 * handler, which calls the observer and drops the entry.
 */
package com.didi.sdk.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.StorageApi;
import com.peltelin.driver.util.SystemServiceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PermissionUtil {
    /**
     * Used as the prefix of every log message here and also as the name of the storage that backs
     * rationaleCache.
     */
    public static final String LOG_TAG = "PermissionUtil -> ";

    /**
     * A name that is not in Manifest; every request path checks for it and opens the overlay
     * settings page instead of a runtime permission dialog.
     */
    public static final String PERMISSION_FLOAT_WINDOW = "permission_float_window";
    /**
     * The five request codes run from 0x111 to 0x115 (273 to 277), so none is 0, the value
     * getRequestCodeByPermission uses to mean that no mapping exists.
     */
    public static final int REQUEST_CODE_RECORD_AUDIO = 0x111;
    public static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 0x112;
    public static final int REQUEST_CODE_FLOAT_WINDOW = 0x113;
    public static final int REQUEST_CODE_SYSTEM_ALERT_WINDOW = 0x114;
    public static final int REQUEST_CODE_CAMERA = 0x115;

    /**
     * Holds, for each permission name, the rationale value seen on the previous
     * shouldShowRationale call; that method reads it and then overwrites it on every call.
     */
    public static final StorageApi.Storage rationaleCache = AppInfo.getStorage(LOG_TAG);

    /** Whether the app may place phone calls (CALL_PHONE granted and allowed). */
    public static boolean hasCallPermission() {
        // CALL_PHONE has no case in toAppOpsName, so checkOpsPermission catches the exception and
        // returns 0 (MODE_ALLOWED), and the result depends only on the package grant.
        return hasPermission(Manifest.permission.CALL_PHONE);
    }

    public static boolean hasBluetoothPermission() {
        // The two Bluetooth runtime permissions exist only from Android 12 (S), so older releases
        // report true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        // Neither permission maps to an app-ops name, so, as with CALL_PHONE, each check comes
        // down to checkSelfPermission.
        return hasPermission(Manifest.permission.BLUETOOTH_SCAN)
                && hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Request camera permission.
     *
     * @param activity The activity which the request result will deliver to.
     * @param observer The observer who will observe permission request result.
     */
    public static void requestCameraPermission(@NonNull Activity activity, @NonNull PermissionObserver observer) {
        // CAMERA is handled by the camera branch of
        // PermissionCheckFragment.requestPermissionInternal, which calls
        // requestPermissionFromFragment and does not mark the request for re-checking in
        // onPageStart.
        requestPermissionWithFragment(activity, Manifest.permission.CAMERA, observer);
    }

    public static boolean isCamera(String permission) {
        return Manifest.permission.CAMERA.equals(permission);
    }

    public static boolean hasNotificationPermission(){
        // On Android 13 (TIRAMISU) and later, posting needs the POST_NOTIFICATIONS runtime grant
        // as well as the NotificationUtil check; earlier releases have only that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return hasPermission(Manifest.permission.POST_NOTIFICATIONS)
                    && NotificationUtil.isNotificationEnabled();
        } else {
            return NotificationUtil.isNotificationEnabled();
        }
    }

    /**
     * Inject observer for permission request.
     * The granted/denied callback will be called when permission request result acquired.
     *
     * @param activity       The activity will be observed for it's permission request result.
     * @param permissionName The api defined in {@link Manifest} or {@link #PERMISSION_FLOAT_WINDOW}
     * @param observer       The observer that observer the permission request result.
     */
    public static void injectPermissionObserver(Activity activity, String permissionName, PermissionObserver observer) {
        // The observer is stored with observe set to true, so it is called with the current state
        // on the handler's next counted onStart, without any request being made.
        if (activity instanceof FragmentActivity) {
            PermissionCheckFragment fragment = PermissionCheckFragment.getInstance((FragmentActivity) activity);
            fragment.observePermission(permissionName, observer);
        } else {
            AppInfo.logInfo("Cancel injectPermissionObserver.");
        }
    }

    /**
     * Request permission for package.
     *
     * @param activity       The activity to perform request permission.
     * @param permissionName The api defined in {@link Manifest}.
     */
    public static void requestPermissionDirectly(Activity activity, String permissionName) {
        // The float-window name is skipped because it cannot go through requestPermissions. An
        // unmapped permission makes getRequestCodeByPermission throw to the caller. No observer is
        // recorded, so the result reaches only the activity's own onRequestPermissionsResult.
        if (!isFloatWindowPermission(permissionName)) {
            int requestCode = getRequestCodeByPermission(permissionName);
            ActivityCompat.requestPermissions(activity, new String[]{permissionName}, requestCode);
        }
    }

    /**
     * Check whether permission api has been granted or not, via reflection.
     *
     * @param opsManager     The app-ops manager.
     * @param permissionName The permission name e.g. android.permission.CALL_PHONE
     * @param packageName    The package name of host application.
     * @return <p/>
     * {@link android.app.AppOpsManager#MODE_ALLOWED} if the operation is allowed.
     * <p/>
     * {@link android.app.AppOpsManager#MODE_IGNORED} if the operation is not
     * allowed and should be silently ignored (without causing the app to crash).
     * <p/>
     * {@link android.app.AppOpsManager#MODE_ERRORED} if the operation is not
     * allowed and should be denied by raising a SecurityException.
     * <p/>
     * {@link android.app.AppOpsManager#MODE_DEFAULT} if the default mode should be used.  It may
     * be one of {@link android.app.AppOpsManager#MODE_ALLOWED} or {@link android.app.AppOpsManager#MODE_IGNORED}
     * depending on the default setting of the operation specified in <var>op</var> (typically
     * set to {@link android.app.AppOpsManager#MODE_IGNORED}).
     */
    public static int checkOpsPermissionReflect(AppOpsManager opsManager, String permissionName, String packageName) {
        // Reads the AppOpsManager constant field named by toAppOpsFieldName to get the op number,
        // then calls checkOpNoThrow(int, int, String) by reflection with that op, the calling uid
        // and the package name.
        try {
            Field fieldOps = AppOpsManager.class.getDeclaredField(toAppOpsFieldName(permissionName));
            fieldOps.setAccessible(true);
            int fieldValue = (Integer) fieldOps.get(opsManager);
            Method checkOpNoThrowMethod = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            checkOpNoThrowMethod.setAccessible(true);
            return (Integer) checkOpNoThrowMethod.invoke(opsManager, fieldValue, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            AppInfo.logErrorDetail(LOG_TAG + "Failed to checkOpsPermission for targetApi 19. ", e);
        }
        // Any failure lands here, including the IllegalArgumentException for an unmapped
        // permission and reflection errors, and 0 is returned, which equals MODE_ALLOWED.
        return 0;
    }

    @NonNull
    public static String toAppOpsFieldName(String permissionName) {
        // Only RECORD_AUDIO and WRITE_EXTERNAL_STORAGE have a field name, and null marks every
        // other input so the check below throws.
        String fieldOpsName = null;
        switch (permissionName) {
            case Manifest.permission.RECORD_AUDIO:
                fieldOpsName = "OP_RECORD_AUDIO";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                fieldOpsName = "OP_WRITE_EXTERNAL_STORAGE";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(fieldOpsName)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permissionName);
        }
        return fieldOpsName;
    }

    /**
     * Public string form of the app-ops check: it maps the permission with toAppOpsName and calls
     * checkOpNoThrow(String, int, String).
     */
    public static int checkOpsPermission(AppOpsManager opsManager, String permissionName, String packageName) {
        int result = 0;
        try {
            String opsName = toAppOpsName(permissionName);
            // An unmapped permission throws inside this try and leaves result at 0 (MODE_ALLOWED),
            // so hasPermission treats such permissions as allowed by app-ops.
            result = opsManager.checkOpNoThrow(opsName, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            AppInfo.logErrorDetail(LOG_TAG + "Failed to checkOpsPermission for targetApi 23. ", e);
        }
        return result;
    }

    @NonNull
    public static String toAppOpsName(String permissionName) {
        // Only three permissions map to app-ops strings. Any other name, for example CAMERA or
        // CALL_PHONE, throws IllegalArgumentException, which checkOpsPermission catches.
        String opsName = null;
        switch (permissionName) {
            case Manifest.permission.RECORD_AUDIO:
                opsName = "android:record_audio";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                opsName = "android:write_external_storage";
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                opsName = "android:system_alert_window";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(opsName)) {
            throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permissionName);
        }
        return opsName;
    }

    /**
     * Check whether permission has been granted by user.
     *
     * @param permission The api defined in {@link Manifest}.
     * @return true if permission granted.
     */
    public static boolean checkRuntimePermission(String permission) {
        // Only the app-ops half of a permission check; the package grant is checked separately by
        // isPackagePermissionGranted.
        final AppOpsManager opsManager = (AppOpsManager) SystemServiceUtils.getSystemService(AppInfo.getAppContext(), Context.APP_OPS_SERVICE);
        if (opsManager == null) {
            AppInfo.logInfo(LOG_TAG + "checkRuntimePermission canceled.");
            // Without an AppOpsManager the app-ops check is skipped and counted as passed, leaving
            // hasPermission to rest on the package grant.
            return true;
        }
        final String appPkg = AppInfo.getAppPackageName();
        int grantResult = checkOpsPermission(opsManager, permission, appPkg);
        // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all count as not granted here.
        return grantResult == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Alias of isFloatWindowPermission, used by PermissionCheckFragment to choose the
     * overlay-settings branch.
     */
    public static boolean isFloatWindowRequest(String permissionName) {
        return isFloatWindowPermission(permissionName);
    }

    public static boolean isCameraPermission(String permissionName){
        return isCamera(permissionName);
    }

    /**
     * Check whether user has denied the permission and chosen not to be asked again.
     *
     * @param activity       The activity to perform check.
     * @param permissionName The api defined in {@link Manifest}.
     * @return true if the app is requested for the permission, and user choose not to be notify permission-request next time.
     */
    public static boolean shouldShowRationale(@NonNull Activity activity, @NonNull String permissionName) {
        // Calling this has a side effect: it stores the current value, so two back-to-back calls
        // can answer differently. For example, after a first denial the system reports true and
        // true is stored. After "don't ask again" the system reports false while the store still
        // holds true, so the method returns true. The store is then set to false, and the next
        // call returns false.
        boolean rationaleCurrent = false;
        try {
            rationaleCurrent = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
        } catch (Exception e) {
            AppInfo.logErrorDetail(LOG_TAG + "Failed to get shouldShowRequestPermissionRationale. ", e);
        }
        boolean rationaleCache = false;
        try {
            // The stored value matters only when the system currently reports false; a current
            // true never yields a true result.
            if (!rationaleCurrent) {
                rationaleCache = PermissionUtil.rationaleCache.getBoolean(permissionName);
            }
        } finally {
            // In a finally block so the store is updated even if reading the old value throws.
            PermissionUtil.rationaleCache.putBoolean(permissionName, rationaleCurrent);
        }
        // Rationale was shown before but no longer is: the user chose not to be asked again.
        return !rationaleCurrent && rationaleCache;
    }

    /**
     * Open settings page to ask for float-window permission.
     *
     * @param activity    The activity to perform open settings.
     * @param requestCode The request code that passed to {@link Activity#onActivityResult(int, int, Intent)}.
     */
    public static void openFloatWindowSettings(Activity activity, int requestCode) {
        // Delegates to startFloatWindowSettings, so the request code reaches onActivityResult only
        // when the system settings intent starts.
        startFloatWindowSettings(activity, requestCode);
    }

    /**
     * Check whether package or permission has been granted by user.
     *
     * @param permissionName The permission api defined in {@link Manifest}.
     * @return true is permission is granted.
     */
    public static boolean hasPermission(String permissionName) {
        // Both checks must pass. Example: RECORD_AUDIO granted in the manifest sense but set to
        // MODE_IGNORED in app-ops gives true && false, which is false.
        return isPackagePermissionGranted(permissionName) && checkRuntimePermission(permissionName);
    }

    public static int getRequestCode(String permissionName) {
        return getRequestCodeByPermission(permissionName);
    }

    public static boolean hasFloatWindowPermission() {
        // Overlay permission is checked by FloatWindowPermission rather than hasPermission,
        // because PERMISSION_FLOAT_WINDOW is not a real Manifest name.
        return floatwindow.FloatWindowPermission.isGranted(AppInfo.getAppContext());
    }

    public static void requestFloatWindowPermission(@NonNull Activity activity, @NonNull PermissionObserver callback) {
        PermissionUtil.requestPermissionWithFragment(activity, PermissionUtil.PERMISSION_FLOAT_WINDOW, callback);
    }

    /**
     * Opens the system overlay-permission page for this app's package and expects the result under
     * requestCode.
     */
    public static void startFloatWindowSettings(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + AppInfo.getAppPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AppInfo.logWarningDetail(LOG_TAG + "PermisCheckSupportFragment Failed to performRequestFloatWindowPermission. ", e);
            // Fallback when the settings intent cannot be started; openSettings takes no request
            // code, so no activity result is tied to the pending request.
            floatwindow.FloatWindowPermission.openSettings(activity);
        }
    }

    /**
     * Any exception from checkSelfPermission counts as not granted.
     */
    public static boolean isPackagePermissionGranted(String permission) {
        boolean packagePermissionGranted = false;
        try {
            int grantResult = ContextCompat.checkSelfPermission(AppInfo.getAppContext(), permission);
            packagePermissionGranted = grantResult == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            AppInfo.logErrorDetail(LOG_TAG + "Failed to check pkgPermis. ", e);
        }
        return packagePermissionGranted;
    }

    /**
     * Exact string match against PERMISSION_FLOAT_WINDOW; null returns false.
     */
    public static boolean isFloatWindowPermission(String permissionName) {
        return PermissionUtil.PERMISSION_FLOAT_WINDOW.equals(permissionName);
    }

    /**
     * Entry point that skips the system dialog when the permission is permanently denied and
     * reports onDenied with alwaysWarn true instead. Note that shouldShowRationale also updates
     * its stored flag here.
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String permission, PermissionObserver callback) {
        // 返回对于 permission 请求结果
        boolean showRationaleResult = shouldShowRationale(activity, permission);
        if (showRationaleResult){
            callback.onDenied(activity, permission, true);
        } else {
            PermissionUtil.requestPermissionWithFragment(activity, permission, callback);
        }
    }

    /**
     * The fragment path records the observer before asking; the direct path does not record it, so
     * callback is never called there.
     */
    public static void requestPermissionWithFragment(Activity activity, String permission, PermissionObserver callback) {
        boolean fallbackReq = true;
        if (activity instanceof FragmentActivity) {
            try {
                PermissionCheckFragment fragment = PermissionCheckFragment.getInstance((FragmentActivity) activity);
                int requestCode = getRequestCodeByPermission(permission);
                fragment.requestPermission(activity, permission, requestCode, callback);
                fallbackReq = false;
            } catch (Exception e) {
                AppInfo.logErrorDetail(LOG_TAG + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }
        // Reached for a plain Activity, or when the fragment path threw. An unmapped permission
        // throws there and then throws again from requestPermissionDirectly.
        if (fallbackReq) {
            requestPermissionDirectly(activity, permission);
        }
    }

    /**
     * Requests from a Fragment under REQUEST_CODE_CAMERA whatever the permission, so the result
     * arrives at that fragment's onRequestPermissionsResult with that code.
     */
    public static void requestPermissionFromFragment(
            @NonNull Fragment fragment, @NonNull String permission, @NonNull PermissionObserver callback) {
        FragmentActivity activity = fragment.getActivity();
        // Only the package grant is checked here, not app-ops, and an existing grant is reported
        // at once with no dialog.
        if (isPackagePermissionGranted(permission)) {
            callback.onGranted(activity, permission);
        } else {
            // A fragment not attached to an activity has a null activity, so the rationale check
            // is skipped and the system dialog is requested.
            boolean hasRequested = activity != null &&
                    shouldShowRationale(activity, permission);
            if (hasRequested) {
                callback.onDenied(activity, permission, true);
            } else {
                // No early report is made on this branch; the observer hears only when the
                // permission result comes back.
                fragment.requestPermissions(
                        new String[]{permission},
                        REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * Maps the five known names to their request codes; anything else, including null-free unknown
     * strings, throws. Example: CAMERA gives 0x115.
     */
    public static int getRequestCodeByPermission(String permission) {
        int requestCode = 0;
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                requestCode = REQUEST_CODE_RECORD_AUDIO;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = REQUEST_CODE_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = REQUEST_CODE_SYSTEM_ALERT_WINDOW;
                break;
            case Manifest.permission.CAMERA:
                requestCode = REQUEST_CODE_CAMERA;
                break;
            case PermissionUtil.PERMISSION_FLOAT_WINDOW:
                requestCode = REQUEST_CODE_FLOAT_WINDOW;
                break;
            default:
                break;
        }
        // 0 is the "no case matched" marker, which is why no request code constant may be 0.
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    
    /**
     * Receives permission outcomes. For a denial, alwaysWarn is true when the denial looks
     * permanent (see shouldShowRationale), or when requestPermission or
     * requestPermissionFromFragment short-circuit.
     */
    public interface PermissionObserver {
        void onGranted(Activity activity, String permission);

        void onDenied(Activity activity, String permission, boolean alwaysWarn);
    }

    /**
     * Per-fragment store of pending requests keyed by request code, with hooks for the fragment's
     * result and lifecycle callbacks.
     */
    public interface ResultHandler {
        void putRequest(String permission, int requestCode, PermissionObserver observer, boolean alwaysWarn);
        void onPageStart(Activity activity);
        void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
        void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Keeps three parallel SparseArrays keyed by request code. A second request with the same code
     * replaces the first observer. Entries are removed on a permission or activity result for that
     * code, and all entries are removed on a counted onPageStart.
     */
    public static class DefaultResultHandler implements ResultHandler, com.didi.sdk.business.api.AppStateApi.ForegroundStateListener {
        /**
         * True means the entry is re-checked and reported in onPageStart; false means only the
         * direct result callback reports it.
         */
        public final SparseBooleanArray showRationaleFlags = new SparseBooleanArray();
        public final SparseArray<String> permissionNames = new SparseArray<>();
        public final SparseArray<PermissionObserver> callbacks = new SparseArray<>();
        /**
         * Starts true so the first onStart after construction is counted; later onStarts are
         * counted only after onForegroundStateChanged sets it again.
         */
        public boolean foregroundSwitchFlag = true;

        /**
         * Registers for foreground-state changes at construction, so every new
         * PermissionCheckFragment instance adds its own listener.
         */
        public DefaultResultHandler() {
            AppInfo.registerListener(this);
        }

        @Override
        public void putRequest(String permission, int requestCode, PermissionObserver observer, boolean alwaysWarn) {
            showRationaleFlags.put(requestCode, alwaysWarn);
            permissionNames.put(requestCode, permission);
            callbacks.put(requestCode, observer);
        }

        @Override
        public void onPageStart(Activity activity) {
            // Returns early so repeated onStarts without a foreground change do not report the
            // same entries again.
            if (!foregroundSwitchFlag) {
                AppInfo.logInfo(LOG_TAG + "onPageStart cancel (mForebackgroundSwitchFlag = false)");
                return;
            }
            foregroundSwitchFlag = false;

            // Only entries stored with the flag true are reported, using the live permission
            // state, because the user may have changed it in system settings while away.
            for (int i = 0; i < showRationaleFlags.size(); i++) {
                // 不观察的权限申请结果
                if (!showRationaleFlags.valueAt(i)) {
                    continue;
                }
                final int requestCode = showRationaleFlags.keyAt(i);
                PermissionObserver callback = callbacks.get(requestCode);
                if (callback == null) {
                    continue;
                }
                String permissionName = permissionNames.get(requestCode);
                // The float-window name cannot go through hasPermission, since it has no package
                // permission, so it uses the overlay check.
                boolean hasPermission =
                        PERMISSION_FLOAT_WINDOW.equals(permissionName) ?
                                hasFloatWindowPermission() : hasPermission(permissionName);
                AppInfo.logInfo(LOG_TAG + "onPageStart -> hasPermission = " + hasPermission
                        + ", permission = " + permissionName);
                if (hasPermission) {
                    callback.onGranted(activity, permissionName);
                } else {
                    // A fresh rationale check both decides alwaysWarn and updates the stored
                    // rationale flag for this permission.
                    boolean alwaysWarn = shouldShowRationale(activity, permissionName);
                    callback.onDenied(activity, permissionName, alwaysWarn);
                }
            }
            // Every pending entry is dropped, including those skipped above because their flag was
            // false.
            showRationaleFlags.clear();
            permissionNames.clear();
            callbacks.clear();
        }

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            handleFloatWindowResult(activity, requestCode, resultCode, data);
            showRationaleFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        /**
         * Only REQUEST_CODE_FLOAT_WINDOW reports anything, and it rechecks the overlay state
         * instead of using resultCode, whose value the settings page does not reliably set.
         */
        public final void handleFloatWindowResult(Activity activity, int requestCode, int resultCode, Intent data) {
            AppInfo.logInfo(LOG_TAG + "handlePermisReqResult -> requestCode = " + requestCode
                    + ", resultCode = " + resultCode);
            PermissionObserver callback = callbacks.get(requestCode);
            if (callback == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_FLOAT_WINDOW) {
                if (hasFloatWindowPermission()) {
                    callback.onGranted(activity, PERMISSION_FLOAT_WINDOW);
                } else {
                    callback.onDenied(activity, PERMISSION_FLOAT_WINDOW, false);
                }
            }
        }

        @Override
        public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // No observer call is made for a finishing or destroyed activity, but the entry is
            // still removed below.
            if (!com.didi.sdk.tools.utils.ActivityUtils.isFinishingOrDestroyed(activity)) {
                handlePermissionResult(activity, requestCode, permissions, grantResults);
            }
            showRationaleFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            callbacks.remove(requestCode);
        }

        public final void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // Only the first permission and result are read, since each request here asks for a
            // single permission.
            String permission = permissions == null || permissions.length == 0 ? null : String.valueOf(permissions[0]);
            // An empty or null result array gives -2, which is not PERMISSION_GRANTED, so it goes
            // down the denied branch.
            int grantResult = grantResults == null || grantResults.length == 0 ? -2 : grantResults[0];
            AppInfo.logInfo(LOG_TAG + "handlePermisReqResult -> permissions = " + permission
                    + ", grantResult = " + grantResult);
            PermissionObserver callback = callbacks.get(requestCode);
            if (callback == null) {
                return;
            }
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                //允许授权
                callback.onGranted(activity, permission);
            } else {
                // The permission name comes from the stored entry, because the result's own array
                // may be empty and yield null.
                boolean alwaysWarn = shouldShowRationale(activity, permissionNames.get(requestCode));
                callback.onDenied(activity, permission, alwaysWarn);
            }
        }

        @Override
        public void onForegroundStateChanged(int state) {
            AppInfo.logInfo(LOG_TAG + "onForegroundStateChanged " + state);
            // Only state 2 re-enables onPageStart reporting; every other state is just logged.
            if (state == 2) {
                foregroundSwitchFlag = true;
            }
        }
    }

    /**
     * Host activity uses Fragment to perform permission checks and observe request results
     * through {@link PermissionUtil.PermissionObserver}.
     */
    public static class PermissionCheckFragment extends Fragment {

        /**
         * Tag used both to find an existing instance and to add a new one, so each activity holds
         * at most one fragment that this class adds.
         */
        public static final String FRAGMENT_TAG = "PermisCheckFragment";

        /**
         * Pending requests live only in this object, so a fragment instance the system recreates
         * starts with an empty handler.
         */
        public final ResultHandler resultHandler;

        public PermissionCheckFragment() {
            super();
            resultHandler = new DefaultResultHandler();
        }

        public static PermissionCheckFragment getInstance(FragmentActivity activity) {
            return findOrAddFragment(activity);
        }

        /**
         * commitNowAllowingStateLoss attaches the fragment at once, so a request made right after
         * this call goes through an attached fragment and a second lookup finds it. It also allows
         * the add after the activity's state has been saved.
         */
        public static PermissionCheckFragment findOrAddFragment(FragmentActivity activity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PermissionCheckFragment();
                fragmentManager
                        .beginTransaction()
                        .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            return (PermissionCheckFragment) fragment;
        }

        public void requestPermission(Activity activity, String permission, int requestCode, PermissionObserver callback) {
            requestPermissionInternal(activity, permission, requestCode, callback, true);
        }

        /**
         * Each branch records the request before starting it, so the result callback finds the
         * observer.
         */
        public void requestPermissionInternal(Activity activity, String permission, int requestCode, PermissionObserver callback, boolean observe) {
            // The float-window entry is marked for onPageStart re-checking, so returning from the
            // settings page reports the overlay state even without an activity result.
            if (isFloatWindowRequest(permission)) {
                resultHandler.putRequest(permission, requestCode, callback, true);
                Activity a = activity == null ? getActivity() : activity;
                openFloatWindowSettings(a, requestCode);
            } else if (isCameraPermission(permission)){
                resultHandler.putRequest(permission, requestCode, callback, false);
                requestPermissionFromFragment(this, permission, callback);
            } else {
                // For other permissions, observe decides whether onPageStart re-checks the entry.
                // The fragment's requestPermissions routes the result back to this fragment's
                // onRequestPermissionsResult.
                resultHandler.putRequest(permission, requestCode, callback, observe);
                requestPermissions(new String[]{permission}, requestCode);
            }
        }

        /**
         * Records an observer without making a request; getRequestCode throws for a name with no
         * request code.
         */
        public void observePermission(String permission, PermissionObserver observer) {
            int requestCode = getRequestCode(permission);
            resultHandler.putRequest(permission, requestCode, observer, true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Passes getActivity(), which can be null if the fragment has been detached.
            super.onActivityResult(requestCode, resultCode, data);
            Activity activity = getActivity();
            resultHandler.handleActivityResult(activity, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The handler removes the entry for requestCode after this call, whatever the outcome.
            resultHandler.onRequestPermissionResult(getActivity(), requestCode, permissions, grantResults);

        }

        @Override
        public void onStart() {
            super.onStart();
            // Each counted onStart re-checks the marked entries, which is how changes made in
            // system settings reach the observers.
            resultHandler.onPageStart(getActivity());
        }
    }
}
