/*
 * Wraps a native detection SDK: it loads the native library, creates the single AlphaOnesdkNative
 * handle, copies model files from assets into an app-private directory, checks them and
 * initializes the models, then forwards image-conversion, detection and liveness calls to the
 * handle. The calls must come in order: loadSo (local or remote) creates nativeSdk, setConfig
 * stores the config and copies model files unless a custom directory is used, and initModel
 * verifies the files and loads them. The model-file arrays are parallel lists of file names and
 * expected MD5 strings, matched by index, and the DETECT_TYPE_* value from the config picks the
 * pair. Every wrapper returns early with a neutral value while nativeSdk is still null.
 */
package yy;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.tools.ultron.loader.LoadCallback;
import com.didi.tools.ultron.loader.SoLoader;
import com.didichuxing.alphaonesdk.AlphaOnesdkNative;
import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zy.ContextHolder;
import zy.ErrorListener;
import zy.IoUtils;
import zy.Logger;
import zy.Md5Util;

public class AlphaJalnovelHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public volatile static AlphaJalnovelHelper instance;
    public static final String LIBRARY_NAME = "alphaonesdk";
    public static final String MODEL_FILES_DIR = "dfalpha_models";

    /**
     * Model-type codes read from SdkConfig.getModelType() and passed to modelInitNew;
     * prepareModelFiles and checkModelFiles map each one to a file list.
     */
    public static final int DETECT_TYPE_FACE = 0;
    public static final int DETECT_TYPE_GOD = 1;
    public static final int DETECT_TYPE_CAR = 2;
    public static final int DETECT_TYPE_BANKCARD = 3;
    public static final int DETECT_TYPE_INTL_GOD = 4;
    public static final int DETECT_TYPE_GOD_OLD = 5;
    public static final int DETECT_TYPE_CAR_NEW = 6;

    /**
     * The MD5 array declared with each file array must keep the same length and order, because
     * verifyModelFiles and prepareModelFiles pair entry i of one with entry i of the other.
     */
    public static final String[] MODEL_NORTANIX_FILES = {"door.detection.all.bin", "door.quality.all.bin", "door.screen.all.bin", "door.car_outlook.all.bin"};
    /**
     * Differs from MODEL_NORTANIX_FILES only in the first entry; the other three names and their
     * hashes are the same in both lists.
     */
    public static final String[] MODEL_NORTANIX_FILES_NEW = {"door_detection_V2.all.bin", "door.quality.all.bin", "door.screen.all.bin", "door.car_outlook.all.bin"};//使用door_detection_V2模型
    public static final String[] MODEL_NORTANIX_FILES_NEW_MD5 = {"659b83a52626596802554154ce637fac", "1b0f9c8e3673b834170fff139a0989d8", "8b83194c523af1f29c4affaccad3c1bc", "72ecd1b42e2d13a0de195656ad6cb37f"};//使用door_detection_V2模型
    public static final String[] MODEL_NORTANIX_FILES_MD5 = {"9e86f950c222c211eba1239b9380859a", "1b0f9c8e3673b834170fff139a0989d8", "8b83194c523af1f29c4affaccad3c1bc", "72ecd1b42e2d13a0de195656ad6cb37f"};
    public static final String[] MODEL_DIFACE_FILES = {"sequerence-mobile-model-int8.all.bin", "quality.all.bin", "landmark.all.bin", "eye.all.bin", "eye_v2.all.bin", "light_detect.all.bin"};
    /**
     * Same as MODEL_DIFACE_FILES without its first entry; used when useAttackModel is false.
     */
    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES = {"quality.all.bin", "landmark.all.bin", "eye.all.bin", "eye_v2.all.bin", "light_detect.all.bin"};
    public static final String[] MODEL_DIFACE_FILES_MD5 = {"6a71acf144effa056528a1645297ee3c", "c930e506ee274fd4dac8b70bdf7d4d8c", "9e07fdba6c2511586955da69492d1ccb", "ee32287b708f6eda86c06031029826bc", "075859841cf0a1b50dad8e4911db4fbd", "93ee10c478658d949b621469e015a00e"};
    public static final String[] MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5 = {"c930e506ee274fd4dac8b70bdf7d4d8c", "9e07fdba6c2511586955da69492d1ccb", "ee32287b708f6eda86c06031029826bc", "075859841cf0a1b50dad8e4911db4fbd", "93ee10c478658d949b621469e015a00e"};
    public static final String[] MODEL_CAR_FILES = {"dorvonix_detect_v2_fp16.all.bin", "dorvonix_quality_v2_int8.all.bin", "dorvonix_screen_v2_int8.all.bin"};
    public static final String[] MODEL_CAR_FILES_MD5 = {"0ca13e234aa4dc5dbf2d3180ac2e330c", "3256e8dd51798c503e0bca36cb0bf1b3", "a95083e41cd97e86cf3ff0ef3a13f0ff"};

    public static final String[] MODEL_CAR_FILES_NEW = {"dorvonix_detect_v2_fp16.all.bin", "dorvonix_quality_v2_int8.all.bin", "dorvonix_screen_v2_int8.all.bin", "model_0712.all.bin"};
    public static final String[] MODEL_CAR_FILES_NEW_MD5 = {"0ca13e234aa4dc5dbf2d3180ac2e330c", "3256e8dd51798c503e0bca36cb0bf1b3", "a95083e41cd97e86cf3ff0ef3a13f0ff", "14ee86d13bf3f2317622b431f9ed0d4d"};

    public static final String[] MODEL_BANKCARD_FILES = {"bank_card_detect_V1_1_fp16.all.bin"};
    public static final String[] MODEL_BANKCARD_FILES_MD5 = {"a4003f537bcfc574cf83750d502492f0"};

    public static final String[] MODEL_INTL_NORTANIX_FILES = {"detect.all.bin", "intl_quality.all.bin"};
    public static final String[] MODEL_INTL_NORTANIX_FILES_MD5 = {"c926e7196486575a7650c8b9a3991110", "5d8e3e4d52c7ccda0c5e0adb22baef53"};

    /**
     * Stays null until createNativeSdk runs after a successful library load; every wrapper method
     * checks it first.
     */
    public AlphaOnesdkNative nativeSdk;
    /**
     * Set only after modelInitNew succeeds and cleared by release; while true, initModel reports
     * success at once without loading anything.
     */
    public boolean modelLoaded;
    public SdkConfig config;
    public ErrorListener errorListener;
    /**
     * File names for the current model type, set by prepareModelFiles or checkModelFiles and read
     * by verifyModelFiles.
     */
    public String[] modelFiles;

    /**
     * Directory passed to modelInitNew when useCustomDir is true; only existence and non-zero size
     * of its files are checked, not their MD5.
     */
    public String modelDir;

    /**
     * Must be set before setConfig, because setConfig reads it to decide whether to copy asset
     * files into the private directory.
     */
    public boolean useCustomDir = false;

    /**
     * Read by prepareModelFiles for the face type and turned into 1 or 0 for modelInitNew, so set
     * it before setConfig and initModel.
     */
    public boolean useAttackModel = true;

    /**
     * Expected MD5 strings, index-aligned with modelFiles; only prepareModelFiles sets this array.
     */
    public String[] expectedMd5s;

    /**
     * Set true by the first createNativeSdk call, so enableFastMallocV2 can be requested at most
     * once per process.
     */
    public boolean fastMallocEnabled = false;

    public static AlphaJalnovelHelper getInstance() {
        if (instance == null) {
            synchronized (AlphaJalnovelHelper.class) {
                if (instance == null) {
                    instance = new AlphaJalnovelHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Reports success right away if a handle already exists; otherwise the callback's isRemote
     * choice decides between the asynchronous remote load and a local load.
     */
    public void loadSo(Context context, LoaderCallback callback) {

        if (nativeSdk != null) {
            callback.onSuccess();
            return;
        }
        if (callback.isRemote()) {
            loadSoRemote(callback);
        } else {
            loadLibrary2(context, callback);
        }
    }

    /**
     * Runs on the caller's thread; a null or empty message from tryLoadLibrary means the library
     * loaded, so the handle is created before onSuccess is called.
     */
    public final void loadLibrary2(Context context, LoaderCallback callback) {
        String result = null;
        result = tryLoadLibrary(context, LIBRARY_NAME);

        if (TextUtils.isEmpty(result)) {
            createNativeSdk(callback.isFastMalloc());
            callback.onSuccess();
        } else {
            callback.onError(result);
        }
    }

    /**
     * Errors reach the callback in two ways: an exception thrown while starting the asynchronous
     * load, and the loader's own onFailure; both are prefixed with the same key text.
     */
    public final void loadSoRemote(final LoaderCallback callback) {
        final String loadResultKey = "SoLoader.loadLibraryRemoteAsync:";
        try {
            SoLoader.loadLibraryRemoteAsync(LIBRARY_NAME, new LoadCallback() {
                @Override
                public void onFailure(@NonNull Throwable throwable) {
                    callback.onError(loadResultKey + throwable);
                }

                @Override
                public void onSuccess() {
                    // The handle is created inside the loader's success callback, so nativeSdk
                    // stays null until the remote load finishes.
                    createNativeSdk(callback.isFastMalloc());
                    callback.onSuccess();
                }
            });
        } catch (Throwable e) {
            callback.onError(loadResultKey + e);
        }
    }

    /**
     * 创建native实例
     */
    public final void createNativeSdk(boolean fastMalloc) {
        // Replaces any earlier handle. Example: first call with fastMalloc=false sets
        // fastMallocEnabled without enabling it, so a later call with true no longer enables it.
        nativeSdk = new AlphaOnesdkNative();
        if (!fastMallocEnabled) {
            fastMallocEnabled = true;
            // 启用快速分配
            if (fastMalloc) {
                nativeSdk.enableFastMallocV2();
            }
        }
    }


    /**
     * Returns null on success, else a message built from every failed attempt, such as
     * "loadLibrary(), System.loadLibrary:<error>, file not exists:<dir>/libalphaonesdk.so".
     */
    public final String tryLoadLibrary(Context context, String libName) {
        StringBuilder errorMsgBuilder = new StringBuilder();
        errorMsgBuilder.append("loadLibrary()");

        // 先尝试用默认的方式加载so
        try {
            System.loadLibrary(libName);
            return null;
        } catch (Throwable e) {
            errorMsgBuilder.append(", System.loadLibrary:").append(e);

            // 失败了再尝试使用绝对路径加载

            try {
                // Fallback builds the full path by hand: nativeLibraryDir + separator + "lib" +
                // name + ".so", and loads it only if that file exists.
                String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
                if (!TextUtils.isEmpty(nativeLibraryDir)) {
                    final String libFullName = nativeLibraryDir + File.separator + "lib" + libName + ".so";

                    File file = new File(libFullName);
                    if (file.exists()) {
                        System.load(libFullName);
                        return null;
                    } else {
                        errorMsgBuilder.append(", file not exists:").append(file.getAbsolutePath());
                    }
                } else {
                    errorMsgBuilder.append(", context.getApplicationInfo().nativeLibraryDir=").append(nativeLibraryDir);
                }
            } catch (Throwable e2) {
                errorMsgBuilder.append(", System.load:").append(e2);
            }

            // 所有尝试均失败
            return errorMsgBuilder.toString();
        }
    }

    /**
     * so加载结果回调
     */
    public interface LoaderCallback {
        /**
         * Called after nativeSdk has been created, or at once if it already existed.
         */
        void onSuccess();

        /**
         * Receives the text built by tryLoadLibrary or the remote-load key followed by the
         * throwable.
         */
        void onError(String msg);

        /**
         * Passed to createNativeSdk; it has an effect only on the first handle creation in the
         * process.
         */
        boolean isFastMalloc();

        boolean isRemote();//判断是否异步加载
    }

    public interface InitCallback {
        /**
         * Values passed as ret to onResult; the init methods use only these two.
         */
        int CODE_SUCCESS = 100000;
        int CODE_FAILED = 100001;

        void onResult(int ret, String msg);
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Prints the stack trace and also forwards it when a listener was set; the detection and
     * conversion wrappers call it from their catch blocks.
     */
    public void reportError(Throwable e) {
        e.printStackTrace();
        if (errorListener != null) {
            errorListener.onError(e);
        }
    }

    /**
     * Unloads models only if they were loaded, then drops the config, so setConfig must be called
     * again before initModel; the native handle itself is kept.
     */
    public void release() {
        if (modelLoaded) {
            if (nativeSdk != null) {
                nativeSdk.modelUnInit();
            }
            modelLoaded = false;
        }
        config = null;
    }

    /**
     * 更新配置
     */
    public void setConfig(SdkConfig config) {
        this.config = config;
        // Also publishes the config's Context through ContextHolder for code that reads it
        // statically.
        ContextHolder.sContext = config.getContext();

        // In the default mode the asset copy runs here, synchronously on the caller's thread,
        // before any initModel call.
        if (!useCustomDir) {
            prepareModelFiles();
        }
    }

    /**
     * 初始化模型
     */
    public void initModel(InitCallback callback, int modelType) {
        // Fails fast when setConfig has not run or release has cleared the config.
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }

        if (!modelLoaded) {
            if (useCustomDir) {
                initFromCustomDir(callback, modelType);
            } else {
                initFromDataDir(callback, modelType);
            }
        } else {
            // A second call after a successful load reports success whatever modelType is passed,
            // because no reload happens while modelLoaded is true.
            callback.onResult(InitCallback.CODE_SUCCESS, "");
        }
    }

    /**
     * Depends on prepareModelFiles having filled modelFiles and expectedMd5s during setConfig; any
     * exception here, including from those arrays, is reported as CODE_FAILED.
     */
    public final void initFromDataDir(InitCallback callback, int modelType) {
        if (nativeSdk == null) {
            notifyResult(callback, InitCallback.CODE_FAILED, "so not loaded");
            return;
        }

        try {
            // Same app-private directory that prepareModelFiles copied into.
            File modelFileDir = config.getContext().getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
            Logger.d("jonas", modelFileDir.getPath());
            // Rechecks every file's MD5, so a copy that failed or was cut short in
            // prepareModelFiles is caught here before the native init.
            if (!verifyModelFiles(modelFileDir)) {
                notifyResult(callback, InitCallback.CODE_FAILED, "model files verify failed");
                return;
            }

            // The attack flag goes to native code as an int: 1 when useAttackModel is true, else
            // 0.
            boolean ret = nativeSdk.modelInitNew(modelFileDir.getPath(), modelType, useAttackModel ? 1 : 0);
            if (!ret) {
                notifyResult(callback, InitCallback.CODE_FAILED, "failed with modelInit");
                return;
            }

            modelLoaded = true;
            notifyResult(callback, InitCallback.CODE_SUCCESS, "success");
        } catch (Throwable e) {
            notifyResult(callback, InitCallback.CODE_FAILED, "failed with exception: " + e.getMessage());
        }
    }

    public final void initFromCustomDir(InitCallback callback, int modelType) {
        if (nativeSdk == null) {
            notifyResult(callback, InitCallback.CODE_FAILED, "so not loaded");
            return;
        }

        try {
            // An empty modelDir fails with the same message as a missing or empty file.
            if (TextUtils.isEmpty(modelDir) || !checkModelFiles(new File(modelDir))) {
                notifyResult(callback, InitCallback.CODE_FAILED, "model files verify failed");
                return;
            }

            boolean ret = nativeSdk.modelInitNew(modelDir, modelType, useAttackModel ? 1 : 0);
            if (!ret) {
                notifyResult(callback, InitCallback.CODE_FAILED, "failed with modelInit");
                return;
            }

            modelLoaded = true;
            notifyResult(callback, InitCallback.CODE_SUCCESS, "success");
        } catch (Throwable e) {
            notifyResult(callback, InitCallback.CODE_FAILED, "failed with exception: " + e.getMessage());
        }
    }

    /**
     * Null callbacks are allowed; the result is then dropped.
     */
    public final void notifyResult(InitCallback callback, int ret, String msg) {
        if (callback != null) {
            callback.onResult(ret, msg);
        }
    }

    public SdkConfig getConfig() {
        return config;
    }

    /**
     * RGBA转NV21
     */

    public byte[] convertRgbaToNv21(byte[] rgba, int width, int height) {
        if (nativeSdk == null) {
            return null;
        }

        return nativeSdk.convertRGBAtoNV21(rgba, width, height);
    }

    /**
     * Detects on the whole frame: the four rectangle arguments are zero, and this method's
     * needPoints goes into the last slot, the one detectImageRect fills with needXY.
     */
    public DetectResultBean detectImage(byte[] imageData, int width, int height, String[] boxInfo, int needPoints) {
        if (nativeSdk == null) {
            return null;
        }

        try {
            return nativeSdk.imageDetect(imageData, width, height, 0, 0, 0, 0, 0, boxInfo, needPoints);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    public DetectResultBean detectImageRect(byte[] imageData, int width, int height, Rect rect, int needPoints, String[] boxInfo, int needXY) {
        if (nativeSdk == null) {
            return null;
        }

        if (rect == null) {
            return null;
        }
        try {
            // The native call takes the rectangle as top, bottom, left, right, not in Rect's left,
            // top, right, bottom order.
            return nativeSdk.imageDetect(imageData, width, height, rect.top, rect.bottom, rect.left, rect.right, needPoints, boxInfo, needXY);
        } catch (Throwable e) {
            reportError(e);
            return null;
        }
    }

    /**
     * Writes into outPut, which the caller allocates; nothing happens when no handle exists.
     */
    public void rotateNv21(byte[] nv21, int width, int height, byte[] outPut, int rotation) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.rotateNV21(nv21, width, height, outPut, rotation);
    }

    public void mirrorNv21(byte[] nv21, int width, int height, byte[] outPut) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.mirrorNV21(nv21, width, height, outPut);
    }

    public void resizeNv21(byte[] nv21, int originalWidth, int originalHeight, byte[] outPut, int widthOut, int heightOut) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.resizeNV21(nv21, originalWidth, originalHeight, outPut, widthOut, heightOut);
    }

    public void convertNv21ToNv12(byte[] nv21, int width, int height, byte[] outPut) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.convertNV21ToNV12(nv21, width, height, outPut);
    }

    /**
     * Converts, rotates and scales in one native call, writing a widthOut by heightOut result into
     * outPut.
     */
    public void rgbaToNv21RotateAndScale(byte[] rgba, int width, int height, byte[] outPut, int widthOut, int heightOut, int rotation) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.RGBAtoNV21AndRotateAndScale(rgba, width, height, outPut, widthOut, heightOut, rotation);
    }

    public void rgbaToNv21AndScale(byte[] rgba, int width, int height, byte[] outPut, int widthOut, int heightOut) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.RGBAtoNV21AndScale(rgba, width, height, outPut, widthOut, heightOut);
    }

    public void rgbaToNv21(byte[] rgba, int width, int height, byte[] outPut) {
        if (nativeSdk == null) {
            return;
        }

        nativeSdk.rgbaToNV21(rgba, width, height, outPut);
    }
    /**************************活体接口************************************/

    public void setRandomParams(boolean open, float handDist, float handDistEps, float handSize) {
        // Setter failures are swallowed here without calling reportError, so the caller gets no
        // signal that the parameters were not applied.
        if (nativeSdk == null) {
            return;
        }

        try {

            nativeSdk.setRandomParams(open, handDist, handDistEps, handSize);
        } catch (Throwable e) {
        }
    }

    public void setColorParams(boolean open, float boardBorderScale, float boardPtScale, float flashPtScale, float brightness) {
        if (nativeSdk == null) {
            return;
        }

        try {
            nativeSdk.setColorParams(open, boardBorderScale, boardPtScale, flashPtScale, brightness);
        } catch (Throwable e) {

        }
    }

    /**
     * Returns 1 both when no handle exists and when the native call throws; otherwise the native
     * result is returned unchanged.
     */
    public int setFaceQThresh(boolean useNew, float conf, float def, float blur, float bgSeg, float illumination, float pose, float sunGlasses, float ext, float EyeCosDist, float EyeSim, float AlignSim) {
        if (nativeSdk == null) {
            return 1;
        }

        try {

            return nativeSdk.setNewFaceQThresh(useNew, conf, def, blur, bgSeg, illumination, pose, sunGlasses, ext, EyeCosDist, EyeSim, AlignSim);
        } catch (Throwable e) {
            return 1;
        }
    }

    /**
     * Returns 1 when no handle exists but -1 when the native call throws, so callers can tell
     * those cases apart.
     */
    public int setFaceQ(boolean pose, boolean illu) {
        if (nativeSdk == null) {
            return 1;
        }

        try {
            return nativeSdk.setNewFaceQ(pose, illu);
        } catch (Throwable e) {
            return -1;
        }
    }

    public int yuv2Rgba(byte[] yuv, int width, int height, byte[] rgba, int orientation, boolean mirror) {
        if (nativeSdk == null) {
            return 0;
        }

        try {
            // Argument order differs from this method's: the native call takes mirror before
            // orientation.
            return nativeSdk.yuv2rgba(yuv, width, height, rgba, mirror, orientation);
        } catch (Throwable e) {
            reportError(e);

            return 0;
        }
    }

    /**
     * Returns 0 when no handle exists or the native call fails; note height is passed before
     * width.
     */
    public int livenessProcess(int imageHeight, int imageWidth, int frameCnt) {
        if (nativeSdk == null) {
            return 0;
        }

        try {
            // Height, width and frame count go to the native call in the same order as this
            // method's parameters.
            return nativeSdk.livenessProcess(imageHeight, imageWidth, frameCnt);
        } catch (Throwable e) {
            reportError(e);

            return 0;
        }
    }

    /**************************活体接口结束*********************************/

    public boolean isUseCustomDir() {
        return useCustomDir;
    }

    /**
     * Takes effect for the next setConfig and initModel calls; it does not undo files already
     * copied.
     */
    public void setUseCustomDir(boolean useCustomDir) {
        this.useCustomDir = useCustomDir;
    }

    public String getModelDir() {
        return modelDir;
    }

    public void setModelDir(String modelDir) {
        this.modelDir = modelDir;
    }

    /**
     * For the face type this changes which file list is used, so set it before setConfig.
     */
    public void setUseAttackModel(boolean useAttackModel) {
        this.useAttackModel = useAttackModel;
    }

    //模型信息准备
    public final void prepareModelFiles() {
        // Also reached through setConfig, which sets config first, so this throws only when called
        // directly before setConfig.
        if (config == null) {
            throw new RuntimeException("preInit must be called firstly!!!");
        }
        // An unknown type logs and returns before copying, and leaves modelFiles and expectedMd5s
        // as an earlier call set them.
        if (config.getModelType() == DETECT_TYPE_FACE) {
            if (useAttackModel) {
                modelFiles = MODEL_DIFACE_FILES;
                expectedMd5s = MODEL_DIFACE_FILES_MD5;
            } else {
                modelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
                expectedMd5s = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES_MD5;
            }

        } else if (config.getModelType() == DETECT_TYPE_GOD) {
            modelFiles = MODEL_NORTANIX_FILES_NEW;
            expectedMd5s = MODEL_NORTANIX_FILES_NEW_MD5;
        } else if (config.getModelType() == DETECT_TYPE_INTL_GOD) {
            modelFiles = MODEL_INTL_NORTANIX_FILES;
            expectedMd5s = MODEL_INTL_NORTANIX_FILES_MD5;
        } else if (config.getModelType() == DETECT_TYPE_GOD_OLD) {
            modelFiles = MODEL_NORTANIX_FILES;
            expectedMd5s = MODEL_NORTANIX_FILES_MD5;
        } else if (config.getModelType() == DETECT_TYPE_CAR) {
            modelFiles = MODEL_CAR_FILES;
            expectedMd5s = MODEL_CAR_FILES_MD5;
        } else if (config.getModelType() == DETECT_TYPE_CAR_NEW) {
            modelFiles = MODEL_CAR_FILES_NEW;
            expectedMd5s = MODEL_CAR_FILES_NEW_MD5;
        } else if (config.getModelType() == DETECT_TYPE_BANKCARD) {
            modelFiles = MODEL_BANKCARD_FILES;
            expectedMd5s = MODEL_BANKCARD_FILES_MD5;
        } else {
            Logger.e("参数异常");
            return;
        }

        // getDir creates the private directory if it is missing.
        Context context = config.getContext();
        File modelFileDir = context.getDir(MODEL_FILES_DIR, Context.MODE_PRIVATE);
        try {
            for (int i = 0; i < modelFiles.length; i++) {
                String fileName = modelFiles[i];
                File modelFile = new File(modelFileDir, fileName);

                // Copies only files that are missing or whose MD5 differs; matching files are left
                // as they are, so later calls skip the copy.
                if (needsRelease(modelFile, expectedMd5s[i])) {
                    Logger.i("start release " + fileName + " to " + modelFileDir);
                    copyAssetToFile(config.getContext(), modelFileDir, fileName);
                    Logger.i("release " + fileName + " done.");
                }
            }
        } catch (Throwable e) {
            // One failing file stops the loop, so later files in the list are not copied;
            // verifyModelFiles reports the gap when initModel runs.
            Logger.e(e.getMessage());
        }
    }

    //判断模型是否需要重新拷贝
    public final boolean needsRelease(File modelFile, String expectedMd5) {
        // Logs the MD5 before the existence check; the returned value is computed again in the
        // next statement.
        Logger.d("jonas", "model  MD5 " + Md5Util.fileMd5(modelFile));
        // Example: a missing file returns true at once because of the short-circuit; an existing
        // file returns true only if its MD5 differs from the expected string.
        return !modelFile.exists() || !expectedMd5.equals(Md5Util.fileMd5(modelFile));
    }

    //模型准备
    public final boolean copyAssetToFile(Context context, File toDir, String destFileName) throws IOException {
        // The asset must have exactly the same name as the target file, because the same name is
        // used to open the asset.
        File destFile = new File(toDir, destFileName);
        if (destFile.exists()) {
            boolean delRet = destFile.delete();
            if (!delRet) {
                return false;
            }
        }

        // The target is deleted and recreated first, so a failed copy can leave an empty file; the
        // next needsRelease check sees a wrong MD5 and copies again.
        boolean createRet = destFile.createNewFile();
        if (!createRet) {
            return false;
        }

        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(destFileName);
            os = new FileOutputStream(destFile);

            // True only when the copy count is positive; an empty asset gives false even though
            // the file was created.
            int writeLen = IoUtils.copy(is, os);
            if (writeLen > 0) {
                return true;
            }
        } catch (Throwable e) {
            Logger.e("copy from assets error, msg=" + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }

        // Reached when the copy reported zero bytes; the streams are already closed by the finally
        // block.
        return false;
    }

    /**
     * Stops at the first mismatch and logs both values; a missing file cannot match because its
     * MD5 will not equal the expected string.
     */
    public final boolean verifyModelFiles(File modelFileDir) {
        for (int i = 0; i < modelFiles.length; i++) {
            String fileName = modelFiles[i];
            File modelFile = new File(modelFileDir, fileName);

            String realMd5 = Md5Util.fileMd5(modelFile);
            String expectedMd5 = expectedMd5s[i];

            // The expected string is the receiver, so a null realMd5 compares as unequal and does
            // not throw.
            if (!expectedMd5.equals(realMd5)) {
                Logger.e("jonas " + fileName + " failed," + " realMd5=" + realMd5 + ", expectedMd5=" + expectedMd5);
                return false;
            }
        }

        return true;
    }

    /**
     * Overwrites the shared modelFiles field but not expectedMd5s, and checks only that each file
     * exists and is non-empty; MD5s are not compared here.
     */
    public final boolean checkModelFiles(File modelFileDir) {
        if (config.getModelType() == DETECT_TYPE_FACE) {
            if (useAttackModel) {
                modelFiles = MODEL_DIFACE_FILES;
            } else {
                modelFiles = MODEL_DIFACE_WITHOUT_ATTACK_MODEL_FILES;
            }
        } else if (config.getModelType() == DETECT_TYPE_GOD) {
            modelFiles = MODEL_NORTANIX_FILES_NEW;
        } else if (config.getModelType() == DETECT_TYPE_CAR) {
            modelFiles = MODEL_CAR_FILES;
        } else if (config.getModelType() == DETECT_TYPE_GOD_OLD) {
            modelFiles = MODEL_NORTANIX_FILES;
        } else if (config.getModelType() == DETECT_TYPE_INTL_GOD) {
            modelFiles = MODEL_INTL_NORTANIX_FILES;
        } else if (config.getModelType() == DETECT_TYPE_CAR_NEW) {
            modelFiles = MODEL_CAR_FILES_NEW;
        } else if (config.getModelType() == DETECT_TYPE_BANKCARD) {
            modelFiles = MODEL_BANKCARD_FILES;
        }

        // modelFiles is only reassigned for the listed types; for any other type it keeps
        // whatever an earlier call left, or is null if nothing set it, and the loop then throws
        // NullPointerException, which initFromCustomDir catches and reports as CODE_FAILED.
        for (int i = 0; i < modelFiles.length; i++) {
            String fileName = modelFiles[i];

            File modelFile = new File(modelFileDir, fileName);

            // Example: a zero-byte file or a directory with the expected name fails, because
            // isFile is false for a directory and length is 0 for an empty file.
            if (!modelFile.isFile() || modelFile.length() <= 0) {
                return false;
            }
        }

        return true;
    }
}
