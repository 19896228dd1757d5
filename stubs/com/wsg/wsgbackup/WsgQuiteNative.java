// Stand-in for the environment probe's native library libquiet (com.wsg.wsgbackup, JNI): computes from the device what the probe asks (hook libraries mapped into the process, the APK path, debugger and tracer state).
package com.wsg.wsgbackup;

import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

import org.json.JSONObject;

public final class WsgQuiteNative {
    /** The stand-in's version. */
    public static final int VERSION = 1;

    private WsgQuiteNative() {
    }

    public static int j1() {
        return VERSION;
    }

    /** "1" when a hook framework's library is mapped into the process (/proc/self/maps), else "0". */
    public static String j2() {
        String maps = read("/proc/self/maps").toLowerCase();
        return maps.contains("frida") || maps.contains("xposed") || maps.contains("substrate") ? "1" : "0";
    }

    /** The path of the APK the app runs from. */
    public static String j3(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /** {"debugger": 0/1, "tracer": TracerPid of /proc/self/status}. */
    public static String j4(Context context) throws Exception {
        JSONObject json = new JSONObject();
        json.put("debugger", Debug.isDebuggerConnected() ? 1 : 0);
        String tracer = "0";
        for (String line : read("/proc/self/status").split("\n")) {
            if (line.startsWith("TracerPid:")) {
                tracer = line.substring(10).trim();
            }
        }
        json.put("tracer", tracer);
        return json.toString();
    }

    private static String read(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append('\n');
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
