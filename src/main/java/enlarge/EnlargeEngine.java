/*
 * Wraps a native enlarge engine behind Java calls keyed by engineHandle. create must run first: it
 * makes the native engine and a JNI context, sets the size, marks the context prepared, rounds the
 * two bottom corners, and registers a callback that forwards image requests to the given
 * ImageProvider. Every other instance method returns early (false or nothing) while engineHandle
 * is zero. destroy frees both native objects and zeroes their handles, so calls made after it
 * become no-ops.
 */
package enlarge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.mapsdkv2.core.LoadedImage;
import com.didi.hawaii.mapsdkv2.jni.DELCornerType;
import com.didi.hawaii.mapsdkv2.jni.DELStyle;
import com.didi.hawaii.mapsdkv2.jni.MapEngineJNI;
import com.didi.hawaii.mapsdkv2.jni.SwigEnlargeCallback;

public class EnlargeEngine {
    public long jniContext;
    public long engineHandle;
    public boolean rendered = false;
    /**
     * Keeps a Java reference to the callback registered with the native engine; destroy sets it
     * back to null.
     */
    @Nullable
    public SwigEnlargeCallback callback;

    public void create(String fontDir, float displayDensity, float width, float height,
                       @NonNull final ImageProvider imageProvider) {
        engineHandle = MapEngineJNI.EnlargeCreate_Wrap(fontDir, displayDensity);
        jniContext = MapEngineJNI.createJNIContext();
        // The float sizes are cast to int, which truncates, so a width of 320.7 becomes 320.
        MapEngineJNI.DELSetSize(engineHandle, (int) width, (int) height);
        MapEngineJNI.DELSetContextPrepared(engineHandle);
        // The bitwise OR combines two corner flags so both bottom corners are rounded in one call.
        MapEngineJNI.DELSetCornerType(engineHandle, DELCornerType.ELB | DELCornerType.ERB);
        // The radius scales with screen density: at density 2.0 it is 7 * 2.0 = 14.
        MapEngineJNI.DELSetCornerRadisus(engineHandle, 7 * displayDensity);
        callback = new SwigEnlargeCallback() {
            @Override
            public Object OnGetImage(int orientation, String imagePath) {
                return imageProvider.getImage(orientation, imagePath);
            }

            @Override
            public Object OnGetActionBubble(String tmp, int d, int w) {
                return imageProvider.getActionBubble(tmp, d, w);
            }
        };
        MapEngineJNI.EnlargeSetCallback_Wrap(engineHandle, jniContext, callback);
    }

    public final boolean isCreated() {
        return engineHandle != 0L;
    }

    public void destroy() {
        if (!isCreated()) {
            return;
        }
        MapEngineJNI.DELDisableDestoryThreadCheck(engineHandle);
        MapEngineJNI.DELDestroy(engineHandle);
        // The handle is zeroed right after DELDestroy so isCreated turns false and no later call
        // passes the freed handle back to native code.
        engineHandle = 0;
        MapEngineJNI.destroyJNIContext(jniContext);
        jniContext = 0;
        callback = null;
    }

    public boolean addData(String itemID, byte[] data) {
        if (!isCreated()) {
            return false;
        }
        // data.length is read before the native call, so a null array throws NullPointerException
        // here.
        return MapEngineJNI.EnlargeAddData_Wrap(engineHandle, itemID, data, data.length);
    }

    public boolean renderFrame() {
        if (!isCreated()) {
            return false;
        }
        // rendered becomes true on the first call that reaches the engine and is never reset in
        // this class.
        if (!rendered) {
            rendered = true;
        }
        return MapEngineJNI.EnlargeRenderFrameSeconds_Wrap(engineHandle);
    }

    public void requestRedraw() {
        if (engineHandle != 0) {
            MapEngineJNI.DELSetNeedsDisplay(engineHandle);
        }
    }

    public void setSize(float width, float height) {
        if (!isCreated()) {
            return;
        }
        MapEngineJNI.DELSetSize(engineHandle, (int) width, (int) height);
    }

    public void setVisible(String linkId, boolean isVisible) {
        if (!isCreated()) {
            return;
        }
        MapEngineJNI.DELSetVisible(engineHandle, linkId, isVisible);
    }

    public void removeData(String linkId) {
        if (!isCreated()) {
            return;
        }
        MapEngineJNI.DELRemoveData(engineHandle, linkId);
    }

    public void setNightMode(boolean isDarkMode) {
        if (!isCreated()) {
            return;
        }
        MapEngineJNI.DELSetStyle(engineHandle, isDarkMode ? DELStyle.DELStyle_Night : DELStyle.DELStyle_Day);
    }

    /**
     * Static and independent of any engine instance, so it can validate data before create; a null
     * array throws NullPointerException.
     */
    public static boolean checkData(byte[] data) {
        return MapEngineJNI.EnlargeCheckData_Wrap(data, data.length);
    }

    /**
     * create's callback hands every OnGetImage and OnGetActionBubble argument to these methods
     * unchanged and returns their LoadedImage to native code.
     */
    public interface ImageProvider {
        LoadedImage getImage(int orientation, String imagePath);

        LoadedImage getActionBubble(String d, int w, int h);

    }
}
