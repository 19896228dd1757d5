/*
 * Checks whether the app may record audio by combining a manifest grant check with an AppOps
 * check. hasPermission requires both checkPackagePermission and checkRuntimePermission to pass,
 * and checkRecordAudio adds a device-brand rule and, on success, clears the stored audio-denied
 * flag. Only RECORD_AUDIO maps to an AppOps name; other permissions make the mapping helpers throw
 * IllegalArgumentException. Failures in the AppOps path are logged and treated as allowed, while
 * failures in the grant check are treated as denied.
 */
package o5;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.peltelin.driver.util.SystemServiceUtils;

import h6.VoiceAssistPreferences;
import device.DeviceInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionChecker2 {
    public static final String TAG = "hundredfortythreextxgfldp";
    /**
     * Used for the AppOps service lookup, the package name, the grant check and the preference
     * store.
     */
    public final Context context;

    public PermissionChecker2(Context context) {
        this.context = context;
    }

    /**
     * Maps the permission to its AppOps string. A permission with no mapping throws inside the
     * try, which is caught and returns MODE_ALLOWED.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static int checkOp23(AppOpsManager appOpsManager, @NonNull String permission, @NonNull String pkgName) {
        try {
            return appOpsManager.checkOpNoThrow(permissionToOpString(permission), Binder.getCallingUid(), pkgName);
        } catch (Exception e) {
            t5.Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 23. " + e.getMessage());
            // Returning MODE_ALLOWED means the op counts as allowed when checkRuntimePermission
            // compares it to MODE_ALLOWED.
            return AppOpsManager.MODE_ALLOWED;
        }
    }

    // Reads the op code from the hidden AppOpsManager field and calls the hidden checkOpNoThrow(int, int, String).
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int checkOp19(AppOpsManager appOpsManager, @NonNull String permission, @NonNull String pkgName) {
        // Stays 0 if reflection fails, and 0 equals AppOpsManager.MODE_ALLOWED, so a failure reads
        // as allowed.
        int op = 0;
        try {
            Field opField = AppOpsManager.class.getDeclaredField(permissionToOpField(permission));
            opField.setAccessible(true);
            Integer opInteger = Integer.valueOf(((Integer) opField.get(appOpsManager)).intValue());
            // The hidden overload is looked up by its exact parameter types (int, int, String); if
            // it is absent, getDeclaredMethod throws and the catch returns 0.
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            checkOp.setAccessible(true);
            op = ((Integer) checkOp.invoke(appOpsManager, opInteger, Binder.getCallingUid(), pkgName)).intValue();
            return op;
        } catch (Exception e) {
            t5.Logger.getInstance().log(TAG, "Failed to checkOpsPermission for targetApi 19. " + e.getMessage());
            return op;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    public static String permissionToOpString(@NonNull String permission) {
        String opString = null;
        // Only RECORD_AUDIO is mapped; a permission such as CAMERA leaves opString null and
        // reaches the throw below.
        if (permission.equals("android.permission.RECORD_AUDIO")) {
            opString = "android:record_audio";
        }
        if (!TextUtils.isEmpty(opString)) {
            return opString;
        }
        throw new IllegalArgumentException("Failed to convert permission to AppOps string. " + permission);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @NonNull
    public static String permissionToOpField(@NonNull String permission) {
        String opField = null;
        // Same single mapping as permissionToOpString, but it yields the field name that checkOp19
        // reads by reflection.
        if (permission.equals("android.permission.RECORD_AUDIO")) {
            opField = "OP_RECORD_AUDIO";
        }
        if (!TextUtils.isEmpty(opField)) {
            return opField;
        }
        throw new IllegalArgumentException("Failed to convert permission to AppOps field name. " + permission);
    }

    public boolean hasPermission(@NonNull String permission) {
        // Short-circuits: when the manifest grant is missing, the AppOps check is not run.
        return checkPackagePermission(permission) && checkRuntimePermission(permission);
    }

    public final boolean checkRuntimePermission(@NonNull String permission) {
        AppOpsManager appOpsManager = (AppOpsManager) SystemServiceUtils.getSystemService(this.context, "appops");
        // A missing AppOps service counts as granted, so the package check alone decides
        // hasPermission.
        if (appOpsManager == null) {
            t5.Logger.getInstance().log(TAG, "checkRuntimePermission canceled.");
            return true;
        }
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_ERRORED, counts as
        // denied.
        return checkOp23(appOpsManager, permission, this.context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public final boolean checkPackagePermission(@NonNull String permission) {
        try {
            // Any exception is treated as denied.
            return ContextCompat.checkSelfPermission(this.context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            t5.Logger.getInstance().log(TAG, "Failed to check pkgPermis. " + e.getMessage());
            return false;
        }
    }

    public boolean checkRecordAudio() {
        // The brand comparison is case-sensitive; for the two listed brands below Android O, an
        // ongoing VoiceManager recording returns false before any permission check.
        if (DeviceInfo.getBrand().equals("oppo") || DeviceInfo.getBrand().equals("vivo")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && VoiceManager.getInstance().isRecording()) {
                return false;
            }
        }
        boolean hasPermission = hasPermission("android.permission.RECORD_AUDIO");
        // Only a successful check clears the denied flag; a failed check leaves the stored value
        // unchanged.
        if (hasPermission && this.context != null) {
            VoiceAssistPreferences.getInstance(this.context).setAudioDenied(false);
        }
        return hasPermission;
    }
}
