/*
 * Each check returns 1 when its condition holds and 0 otherwise. The single shared instance keeps
 * no state between calls apart from checkClass.
 */
package com.megvii.liveness;

import android.content.Context;
import android.os.Debug;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The environment checks sent with the SDK's requests: a su binary on the device (primary), a
 * debugger attached (secondary), the SDK's native libraries present (lib flag). The server-driven
 * injection check needs its native helper class, which is absent (checkClass null).
 */
public class CheckHelper {
    private static final CheckHelper INSTANCE = new CheckHelper();
    public Class<?> checkClass;

    public static CheckHelper getInstance() {
        return INSTANCE;
    }

    public int getPrimaryState(Context context) {
        // Any one of the three fixed paths existing is enough to return 1; the context is not
        // used.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public int getSecondaryState(Context context) {
        return Debug.isDebuggerConnected() ? 1 : 0;
    }

    public int getLibFlag(Context context) {
        // A null nativeLibraryDir becomes an empty parent path instead of throwing a
        // NullPointerException.
        File libDir = new File(context.getApplicationInfo().nativeLibraryDir == null ? "" : context.getApplicationInfo().nativeLibraryDir);
        return new File(libDir, "libcsgface.so").exists() ? 1 : 0;
    }

    public String describeMethod(Method method) {
        // Gives the method's full generic signature: its modifiers, type parameters, return type,
        // name, parameter types and thrown types.
        return method.toGenericString();
    }

    public List<String> getNativeInfo(String className, String methodName) {
        return null;
    }
}
