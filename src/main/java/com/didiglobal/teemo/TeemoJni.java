/*
 * Loads a native library when the class is initialized and records success in the shared static
 * libraryLoaded flag. initialize and detectIpStack check that flag before calling native code, log
 * any thrown error, and fall back to a default value. dispatchCallback forwards to onCallback and
 * returns null if it throws.
 */
package com.didiglobal.teemo;

import android.content.Context;

class TeemoJni {
    public static final String TAG = "TeemoJni";
    public static boolean libraryLoaded = true;

    static {
        try {
            System.loadLibrary("teemo_android");
        } catch (Throwable error) {
            // Cleared so later wrappers skip native calls that would fail without the library.
            libraryLoaded = false;
            Log.INSTANCE.printErrStackTrace(TAG, "load so error", error);
        }
    }

    public TeemoJni() {
    }

    public native int init(Context context);


    public native int localIPStackDetect();

    /**
     * Only callback 0 does anything, and it logs param. The result is null for every input.
     */
    public final Object onCallback(int callback, int taskid, String param, byte[] contents) {
        if (callback == 0) {
            Log.INSTANCE.printDebug(param);
        }
        return null;
    }

    public void initialize(final Context context) {
        if (!libraryLoaded) {
            return;
        }
        int result;
        try {
            result = init(context);
        } catch (Throwable error) {
            Log.INSTANCE.printErrStackTrace(TAG, "init error", error);
            result = -1;
        }
        // Any non-zero status, including the -1 set after a thrown error, disables later native
        // calls.
        if (result != 0) {
            libraryLoaded = false;
        }
    }

    public Object dispatchCallback(int callback, int taskid, String param, byte[] contents) {
        try {
            System.out.println("jdoe::: callback " + param);
            return onCallback(callback, taskid, param, contents);
        } catch (Throwable e) {
            return null;
         }
    }

    public int detectIpStack() {
        if (!libraryLoaded) {
            // 1 is also the result when the native call throws, because ret starts at 1.
            return 1;
        }
        int ret = 1;
        try {
            ret = localIPStackDetect();
        } catch (Throwable error) {
            Log.INSTANCE.printErrStackTrace(TAG, "get ip stack error", error);
        }
        return ret;
    }

}
