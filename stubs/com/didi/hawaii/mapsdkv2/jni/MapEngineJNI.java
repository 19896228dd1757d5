// Stand-in for the native enlarge (junction view) engine behind the map SDK's JNI (com.didi.hawaii.mapsdkv2.jni, an
// outside native engine): each engine handle keeps its size, style, corners, callback and the junction pictures it was
// given by item id, each visible or hidden; a frame is drawn when something changed since the last frame and a visible
// picture is held, and nothing is drawn for an engine of no size. Picture data is taken as valid when it is not empty.
package com.didi.hawaii.mapsdkv2.jni;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapEngineJNI {
    static class Engine {
        final String fontDir;
        final float density;
        int width;
        int height;
        int corners;
        float cornerRadius;
        boolean prepared;
        boolean needsDisplay = true;
        DELStyle style = DELStyle.DELStyle_Day;
        SwigEnlargeCallback callback;
        final Map<String, byte[]> data = new LinkedHashMap<>();
        final Map<String, Boolean> visible = new HashMap<>();

        Engine(String fontDir, float density) {
            this.fontDir = fontDir;
            this.density = density;
        }
    }

    private static final Map<Long, Engine> ENGINES = new HashMap<>();
    private static long nextHandle = 1;

    private static synchronized Engine get(long handle) {
        Engine engine = ENGINES.get(handle);
        if (engine == null) {
            throw new IllegalStateException("no enlarge engine " + handle);
        }
        return engine;
    }

    public static synchronized long EnlargeCreate_Wrap(String fontDir, float density) {
        long handle = nextHandle++;
        ENGINES.put(handle, new Engine(fontDir, density));
        return handle;
    }

    public static synchronized long createJNIContext() {
        return nextHandle++;
    }

    public static void destroyJNIContext(long context) {
    }

    public static void DELSetSize(long handle, int width, int height) {
        Engine e = get(handle);
        e.width = width;
        e.height = height;
        e.needsDisplay = true;
    }

    public static void DELSetContextPrepared(long handle) {
        get(handle).prepared = true;
    }

    public static void DELSetCornerType(long handle, int corners) {
        get(handle).corners = corners;
    }

    public static void DELSetCornerRadisus(long handle, float radius) {
        get(handle).cornerRadius = radius;
    }

    public static void EnlargeSetCallback_Wrap(long handle, long context, SwigEnlargeCallback callback) {
        get(handle).callback = callback;
    }

    public static void DELDisableDestoryThreadCheck(long handle) {
    }

    public static synchronized void DELDestroy(long handle) {
        ENGINES.remove(handle);
    }

    public static boolean EnlargeAddData_Wrap(long handle, String itemId, byte[] data, int length) {
        if (!EnlargeCheckData_Wrap(data, length)) {
            return false;
        }
        Engine e = get(handle);
        e.data.put(itemId, data);
        e.visible.put(itemId, true);
        e.needsDisplay = true;
        return true;
    }

    public static boolean EnlargeRenderFrameSeconds_Wrap(long handle) {
        Engine e = get(handle);
        if (!e.prepared || !e.needsDisplay || e.width <= 0 || e.height <= 0 || !e.visible.containsValue(true)) {
            return false;
        }
        e.needsDisplay = false;
        return true;
    }

    public static void DELSetNeedsDisplay(long handle) {
        get(handle).needsDisplay = true;
    }

    public static void DELSetVisible(long handle, String itemId, boolean visible) {
        Engine e = get(handle);
        if (e.data.containsKey(itemId)) {
            e.visible.put(itemId, visible);
            e.needsDisplay = true;
        }
    }

    public static void DELRemoveData(long handle, String itemId) {
        Engine e = get(handle);
        e.data.remove(itemId);
        e.visible.remove(itemId);
        e.needsDisplay = true;
    }

    public static void DELSetStyle(long handle, DELStyle style) {
        Engine e = get(handle);
        e.style = style;
        e.needsDisplay = true;
    }

    public static boolean EnlargeCheckData_Wrap(byte[] data, int length) {
        return data != null && length > 0;
    }
}
