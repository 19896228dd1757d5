/*
 * Forwards face and voice verification requests to the VerifyApi instance when one exists. When
 * none exists, it answers the caller at once with a failure code. Each call looks VerifyApi up
 * again, so a provider registered later is used from then on.
 */
package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/**
 * Runs the verifications server dialogs ask for through the registered {@link VerifyApi}
 * (face.FaceVerifyServiceImpl). Without a registered provider every check fails at once (face
 * result -1, false).
 */
public final class DialogActionService {

    private static final DialogActionService INSTANCE = new DialogActionService();

    private DialogActionService() {
    }

    public static DialogActionService getInstance() {
        return INSTANCE;
    }

    public void startFaceVerify(VerifyApi.FaceSessionParams params, @Nullable VerifyApi.ResultCallback callback) {
        VerifyApi api = VerifyApi.getInstance();
        // Only the face session variant accepts a null callback, which then gets no answer when no
        // provider exists.
        if (api != null) {
            api.startFaceVerify(params, callback);
        } else if (callback != null) {
            callback.onResult(-1);
        }
    }

    public void startFaceVerifyWithCallback(VerifyApi.FaceParams params, VerifyApi.ResultCallback callback) {
        // Adapts the listener's (errno, passed) to a single code. Passed gives 0; otherwise a
        // nonzero errno is kept and 0 becomes -1. For example (7, true) gives 0, (5, false) gives
        // 5 and (0, false) gives -1. The callback must not be null.
        startFaceVerifyWithListener(params, (errno, passed) -> callback.onResult(passed ? 0 : (errno != 0 ? errno : -1)));
    }

    public void startFaceVerifyWithListener(VerifyApi.FaceParams params, VerifyApi.ResultListener listener) {
        VerifyApi api = VerifyApi.getInstance();
        if (api != null) {
            api.startFaceVerify(params, listener);
        } else {
            // The listener is called without a null check, so it must not be null.
            listener.onResult(-1, false);
        }
    }

    public void startVoiceVerify(VerifyApi.VoiceParams params, VerifyApi.ResultCallback callback) {
        VerifyApi api = VerifyApi.getInstance();
        if (api != null) {
            api.startVoiceVerify(params, callback);
        } else {
            // The callback must not be null here either.
            callback.onResult(-1);
        }
    }
}
