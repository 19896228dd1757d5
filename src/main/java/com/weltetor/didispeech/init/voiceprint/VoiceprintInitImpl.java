/*
 * Sets up speaker verification: initVoiceprint looks up the model file path, reads a match
 * threshold from remote config with 0.35 as the fallback, and passes both to the KWS engine. Each
 * outcome is sent to StatusReporter and returned as a code, positive for success or already
 * initialized, negative for failures. The initialized flag gates repeat calls, and unInit only
 * clears it. hasEmbeddingFile separately checks the app files directory for a stored embedding.
 */
package com.weltetor.didispeech.init.voiceprint;

import android.content.Context;

import support.Logger;
import support.RemoteConfig;

import com.weltetor.didispeech.client.StatusReporter;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.init.KwsEngineJni;

import java.io.File;

public class VoiceprintInitImpl implements VoiceprintInit {
    public static final String TAG = "VoiceprintInitImpl";
    public static final String MODEL_FILE_NAME = "voiceprint.mnn";
    public static final String EMBEDDING_FILE_NAME = "voiceprint_embedding.dat";
    private static final double DEFAULT_THRESHOLD = 0.35;
    
    /**
     * Shared by initVoiceprint, isInit and unInit; set to true only after the engine reports
     * success.
     */
    public boolean initialized = false;
    
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ALREADY_INIT = 2;
    public static final int ERROR_NO_MODEL_PATH = -3001;
    public static final int ERROR_INIT_FAILED = -3002;
    public static final int ERROR_EXCEPTION = -3003;

    @Override
    public int initVoiceprint(Context context) {
        // A repeat call returns 2 without calling the engine, so a changed remote threshold takes
        // effect only after unInit.
        if (initialized) {
            String msg = "init voiceprint already init";
            StatusReporter.report(RESULT_ALREADY_INIT, msg, "Voiceprint already initialized");
            return RESULT_ALREADY_INIT;
        }

        try {
            // Get model path
            String modelPath = FileUtils.getModelPath(context, MODEL_FILE_NAME);
            // A null path stops here, before the threshold is read or the engine is called, and
            // yields -3001.
            if (modelPath == null) {
                String msg = "init voiceprint fail";
                StatusReporter.report(ERROR_NO_MODEL_PATH, msg, "no model file path");
                return ERROR_NO_MODEL_PATH;
            }

            // Apollo config：Android_assistant_voiceprint_threshold
            double threshold = resolveThresholdFromApolloOrDefault();
            Logger.log("VoiceprintInitImpl apollo threshold=" + threshold);

            // Initialize voiceprint verification with threshold
            boolean success = KwsEngineJni.getInstance().safeInitializeSpeakerVerification(modelPath, threshold);
            
            if (success) {
                initialized = true;
                String msg = "init voiceprint suc";
                StatusReporter.report(RESULT_SUCCESS, msg, msg);
                StringBuilder append = new StringBuilder().append("Voiceprint verification initialized successfully with model: ").append(modelPath);
                return RESULT_SUCCESS;
            } else {
                String msg = "init voiceprint fail";
                StatusReporter.report(ERROR_INIT_FAILED, msg, "Failed to initialize voiceprint verification");
                return ERROR_INIT_FAILED;
            }
        } catch (Exception e) {
            String msg = "init voiceprint fail";
            StatusReporter.report(ERROR_EXCEPTION, msg, e.getMessage());
            return ERROR_EXCEPTION;
        }
    }

    @Override
    public boolean isInit() {
        return initialized;
    }

    @Override
    public void unInit() {
        // Makes no engine call, so the next initVoiceprint initializes the engine again.
        initialized = false;
    }

    public final boolean hasEmbeddingFile(Context context) {
        try {
            File embedFile = new File(context.getFilesDir(), EMBEDDING_FILE_NAME);
            return embedFile.exists();
        } catch (Exception ignored) {
            // Returns false both when the file is absent and when the check throws.
            return false;
        }
    }

    private double resolveThresholdFromApolloOrDefault() {
        // DEFAULT_THRESHOLD is passed to RemoteConfig as the fallback value.
        Number tp = RemoteConfig.getNumber(
            "Android_assistant_voiceprint_threshold",
            "threshold",
            DEFAULT_THRESHOLD
        );
        return tp.doubleValue();
    }
}
