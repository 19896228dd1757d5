/*
 * Drives a native liveness engine, reached through the Summer singleton, through one native handle
 * per instance. initialize creates the handle and the shared result object. While the handle is
 * zero, before initialize or after release, the handle-based methods return null, empty values,
 * zeros or false, or do nothing. Most methods lock on the class object, so engine calls are
 * serialized across every instance; setGlobalConfig uses the per-instance lock instead and needs
 * no handle. Frames go through detectFrame, and request bodies come from buildPayload.
 */
package com.megvii.liveness;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.evvemex.csg.lv5.lib.jni.Summer;
import com.evvemex.csg.lv5.lib.result.LivenessDetectResult;

import java.util.List;

public class LivenessDetector2 {
    /**
     * Zero means no native session; initialize sets it and release sets it back to zero.
     */
    public long nativeHandle = 0;
    public int[] actionSteps = new int[]{0, 0, 0, 0};
    /**
     * Used only by setGlobalConfig; the handle-based methods lock the class object.
     */
    public Object lock = new Object();
    /**
     * One object reused for every frame: detectFrame overwrites its fields and returns the same
     * instance, so a caller holding an earlier result sees later updates. It stays null until
     * initialize.
     */
    public LivenessDetectResult result;
    public boolean initialized = false;
    public Handler mainHandler;
    public HandlerThread workerThread;
    public Handler workerHandler;

    /**
     * Each instance starts its own HandlerThread named async-thread with a handler on its looper,
     * plus a handler on the main looper.
     */
    public LivenessDetector2() {
        synchronized (LivenessDetector2.class) {
            mainHandler = new Handler(Looper.getMainLooper());
            this.workerThread = new HandlerThread("async-thread");
            this.workerThread.start();
            this.workerHandler = new Handler(this.workerThread.getLooper());
        }
    }

    /**
     * Feeds one frame to the engine, then reads the current step and fills the shared result. Four
     * common fields are refreshed on every call. The quality result is reset to 0 and set again
     * only for steps 1, 3, 4, 6, 10, 12, 13 and 15. Returns null without a handle.
     */
    public LivenessDetectResult detectFrame(byte[] image, int width, int height, int rotation, boolean hasFace, float quality, boolean mirror, boolean probe) {
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle == 0) {
                return null;
            }
            Summer.getInstance().D8(this.nativeHandle, image, width, height, rotation, hasFace, quality, mirror, probe);
            int currentStep = Summer.getInstance().D12(this.nativeHandle);
            this.result.setCurrentSetp(currentStep);
            this.result.setQualityResult(0);
            this.result.setDoActionVideoRecord(Summer.getInstance().D31(this.nativeHandle));
            this.result.setActionFailType(Summer.getInstance().D14(this.nativeHandle));
            this.result.setFailedFaceQualityInfo(Summer.getInstance().D34(this.nativeHandle));
            this.result.setActionStepDetailInfo(Summer.getInstance().D45(this.nativeHandle));
            // Other step-specific fields persist: for example, a step-2 frame updates moveProgress
            // but leaves progress set by an earlier step-14 frame.
            if (currentStep == 1) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 2) {
                this.result.setMoveProgress(Summer.getInstance().D17(this.nativeHandle));
            } else if (currentStep == 3) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 4) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 5 || currentStep == 7) {
                this.result.setCurrentActionIndex(Summer.getInstance().D18(this.nativeHandle));
                this.result.setSeletedAction(Summer.getInstance().D19(this.nativeHandle));
            } else if (currentStep == 6) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 19) {
                this.result.setProgress(Summer.getInstance().D16(this.nativeHandle));
            } else if (currentStep == 10) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 12) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 14) {
                this.result.setProgress(Summer.getInstance().D16(this.nativeHandle));
            } else if (currentStep == 15) {
                this.result.setQualityResult(getQualityResult());
            } else if (currentStep == 16) {
                this.result.setDetectResult(Summer.getInstance().D13(this.nativeHandle));
            } else if (currentStep == 17) {
                this.result.setDetectResult(Summer.getInstance().D13(this.nativeHandle));
            } else if (currentStep == 13) {
                this.result.setQualityResult(getQualityResult());
            }
            return this.result;
        }
    }

    /**
     * Null without a handle; otherwise the engine's list is returned as given.
     */
    public List<Point> getKeyPoints() {
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                return Summer.getInstance().D40(this.nativeHandle);
            }
            return null;
        }
    }

    public byte[] getFrameData() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                return Summer.getInstance().D22(this.nativeHandle);
            }
            return null;
        }
    }

    public byte[] getFaceImageData() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                return Summer.getInstance().D21(this.nativeHandle);
            }
            return null;
        }
    }

    /**
     * Falls back to three zeros when there is no handle or the engine returns fewer than three
     * values; a two-element array is replaced, not padded.
     */
    public float[] getPoseAngles() {
        if (this.nativeHandle == 0) {
            return new float[]{0.0f, 0.0f, 0.0f};
        }
        float[] pose = Summer.getInstance().D48(this.nativeHandle);
        return (pose == null || pose.length < 3) ? new float[]{0.0f, 0.0f, 0.0f} : pose;
    }

    // The native quality codes 31 and 32 are reported swapped.
    public final int getQualityResult() {
        // The handle is not checked here; detectFrame calls this only after its nonzero check.
        int quality = Summer.getInstance().D15(this.nativeHandle);
        if (quality == 31) {
            return 32;
        }
        if (quality == 32) {
            return 31;
        }
        return quality;
    }

    /**
     * Returns the engine's text trimmed to start at its first '{', or "" when there is no handle.
     */
    public String getResultJson() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                return extractJson(Summer.getInstance().D30(this.nativeHandle));
            }
            return "";
        }
    }

    /**
     * Same trimming as getResultJson, applied to a different engine string.
     */
    public String getDetailJson() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                return extractJson(Summer.getInstance().D29(this.nativeHandle));
            }
            return "";
        }
    }

    /**
     * False without a handle.
     */
    public boolean hasFace() {
        if (this.nativeHandle == 0) {
            return false;
        }
        return Summer.getInstance().D47(this.nativeHandle);
    }

    /**
     * The handle is reset to zero here, so later calls fail the nonzero checks.
     */
    public void release() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D6(this.nativeHandle);
                this.nativeHandle = 0;
            }
        }
    }

    /**
     * Leaves the handle set, unlike release, so the guarded methods still reach the engine
     * afterwards.
     */
    public void stop() {
        synchronized (LivenessDetector2.class) {
            Thread.currentThread().getId();
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D4(this.nativeHandle);
            }
        }
    }

    // Returns the text from the first '{' to the end, or "" when there is none.
    public final String extractJson(String data) {
        Thread.currentThread().getId();
        // The class lock is reentrant, so calls from getResultJson and getDetailJson, which
        // already hold it, do not block.
        synchronized (LivenessDetector2.class) {
            Thread.currentThread().getId();
            if (!TextUtils.isEmpty(data)) {
                int start = data.indexOf("{");
                int length = data.length();
                // Strings of three characters or fewer give "" even with a brace: "{}" returns "",
                // while "ok{a:1}" returns "{a:1}".
                if (start < 0 || length <= 3) {
                    return "";
                }
                return data.substring(start, length);
            }
            return "";
        }
    }

    public void setVerbose(boolean verbose) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D10(this.nativeHandle, verbose);
            }
        }
    }

    /**
     * Short overload that passes false for strictMode, 0 for minHeight and maxHeight, 0.57 for
     * match and 0.3 for near.
     */
    public void setDetectParams(float minWidth, float maxAngle, float maxRatio, float minBrightness, float maxBrightness, float brightnessWeight, float minFrames, float retryInterval, float maxDistance, float stableThreshold, float maxBlur, float minScale, float maxScale, float minTilt, float maxTilt, float highConf, float lowConf, float minScore, float maxScore, int actionCount, int maxRetries, boolean allowSkip, float lock, float far, float quality) {
        setDetectParams(minWidth, maxAngle, maxRatio, minBrightness, maxBrightness, brightnessWeight, minFrames, retryInterval, maxDistance, stableThreshold, maxBlur, minScale, maxScale, minTilt, maxTilt, highConf, lowConf, minScore, maxScore, actionCount, maxRetries, allowSkip, lock, false, 0.0f, 0.0f, 0.57f, 0.3f, far, quality);
    }

    /**
     * Ignored without a handle, so parameters set before initialize are not applied.
     */
    public void setDetectParams(float minWidth, float maxAngle, float maxRatio, float minBrightness, float maxBrightness, float brightnessWeight, float minFrames, float retryInterval, float maxDistance, float stableThreshold, float maxBlur, float minScale, float maxScale, float minTilt, float maxTilt, float highConf, float lowConf, float minScore, float maxScore, int actionCount, int maxRetries, boolean allowSkip, float lock, boolean strictMode, float minHeight, float maxHeight, float match, float near, float far, float quality) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                // The native side takes maxHeight negated and quality before far.
                Summer.getInstance().D9(this.nativeHandle, minWidth, maxAngle, maxRatio, minBrightness, maxBrightness, brightnessWeight, minFrames, retryInterval, maxDistance, stableThreshold, maxBlur, minScale, maxScale, minTilt, maxTilt, highConf, lowConf, minScore, maxScore, actionCount, maxRetries, allowSkip, lock, strictMode, minHeight, -maxHeight, match, near, quality, far);
            }
        }
    }

    public void setRotation(int rotation) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D25(this.nativeHandle, rotation);
            }
        }
    }

    /**
     * Only Tracker sends true; any other mode, including null, sends false.
     */
    public void setDetectionMode(DetectionMode mode) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D24(this.nativeHandle, mode == DetectionMode.Tracker);
            }
        }
    }

    public void setRecordEnabled(boolean enabled) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D26(this.nativeHandle, enabled);
            }
        }
    }

    /**
     * Calls the engine without a handle and under the instance lock, so it is not serialized with
     * the class-locked calls.
     */
    public void setGlobalConfig(boolean dynamicDetect, boolean frameFilter, float motionDetectType, float fixFrame, float minFaceSize, float maxFaceSize, boolean autoExpo, float startLPTime, int deviceDisplaySize, int livenessType) {
        synchronized (this.lock) {
            Summer.getInstance().D42(dynamicDetect, frameFilter, motionDetectType, fixFrame, minFaceSize, maxFaceSize, autoExpo, startLPTime, deviceDisplaySize, livenessType);
        }
    }

    public void pushPreviewData(byte[] buffer, int w, int h, int rotate, int format) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D28(this.nativeHandle, buffer, w, h, rotate, format);
            }
        }
    }

    public void setActionSequence(int[] sequence) {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                Summer.getInstance().D7(this.nativeHandle, sequence);
            }
        }
    }

    /**
     * Builds a request body from engine state. context is passed only when both hasError and
     * hasDetail are true, otherwise "". A null face or debugInfo becomes a zero-length array,
     * while back and extra pass as given. Without a handle the result is a zero-length array.
     */
    public byte[] buildPayload(boolean hasAction, String traceId, boolean hasError, boolean hasDetail, String errorMsg, String detail, String context, String updateReason, String liveToken, String isGlasses, byte[] face, byte[] back, byte[] debugInfo, int offsetY, int virtualType, byte[] extra) {
        byte[] payload;
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                String selectedContext;
                if (hasError && hasDetail) {
                    selectedContext = context;
                } else {
                    selectedContext = "";
                }
                if (face == null) {
                    face = "".getBytes();
                }
                if (debugInfo == null) {
                    debugInfo = "".getBytes();
                }
                payload = Summer.getInstance().D20(this.nativeHandle, hasAction, traceId, hasError, hasDetail, errorMsg, detail, selectedContext, updateReason, liveToken, isGlasses, face, back, debugInfo, offsetY, virtualType, extra);
            } else {
                payload = "".getBytes();
            }
        }
        return payload;
    }

    /**
     * Null without a handle.
     */
    public byte[][] getEncodedImages() {
        Thread.currentThread().getId();
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle != 0) {
                Thread.currentThread().getId();
                return Summer.getInstance().D36(this.nativeHandle);
            }
            return null;
        }
    }

    /**
     * Returns false if a session already exists or native creation fails; only a call made
     * while no session exists creates the handle and the result object.
     */
    public boolean initialize(DetectType options, double maxFaceRatio, double minFaceRatio, int retryInterval, int previewWidth, int previewHeight, int[] previewSize, boolean encryptLog, byte[] model, byte[] license, byte[] assets, String appId, String modelVersion, int modelType, long enableCrop, long videoWidth, long videoHeight, long recordInterval, float collectionPictureType, String dynamicLPModelPathName, float staticLPModelPathName, float biopsyType, String dynamicDetModelPathName, int staticDetModelPathName, boolean packageName, boolean apiKey, boolean w, boolean divide, int base, float facell, int sdk, int maxFaceCount, boolean enableEnhance, int dynamicdetthreadcount, double moveTolrancePortait, int homeFrag, int staticdetthreadcount, String datafilepath, int xdivide1, int virtualType, int xdivide2) {
        boolean status;
        synchronized (LivenessDetector2.class) {
            if (this.nativeHandle == 0) {
                // In debug mode the caller's appId is replaced by the literal "apiKey".
                if (DebugFlags.debugEnabled) {
                    appId = "apiKey";
                }
                // Created before the native call, so it exists even when creation returns zero.
                this.result = new LivenessDetectResult();
                // Only some arguments go to creation: a fixed false fills the fifth slot,
                // virtualType goes to its own call, and model, license, assets, apiKey and w go to
                // the setup call below.
                this.nativeHandle = Summer.getInstance().D1(options.ordinal(), maxFaceRatio, minFaceRatio, retryInterval, false, previewWidth, previewHeight, previewSize, encryptLog, appId, modelVersion, modelType, enableCrop, videoWidth, videoHeight, recordInterval, collectionPictureType, dynamicLPModelPathName, staticLPModelPathName, biopsyType, dynamicDetModelPathName, staticDetModelPathName, packageName, divide, base, facell, sdk, maxFaceCount, enableEnhance, dynamicdetthreadcount, moveTolrancePortait, homeFrag, staticdetthreadcount, datafilepath, xdivide1, xdivide2);
                if (this.nativeHandle != 0) {
                    Summer.getInstance().D50(this.nativeHandle, virtualType);
                    // This setup result becomes the return value. A false here still leaves the
                    // handle set, so every later initialize returns false until release clears it.
                    status = Summer.getInstance().D3(this.nativeHandle, model, license, assets, apiKey, w);
                } else {
                    status = false;
                }
            } else {
                status = false;
            }
        }
        return status;
    }
}
