/*
 * Contract of the face verification provider. Each call takes a params or request object of plain
 * public fields and reports through a callback the caller may leave null. FaceVerifyResult and
 * FaceInfo are immutable answers the provider builds.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The face verification of the driver as the registered provider (face.FaceVerifyServiceImpl)
 * runs it; it is the {@link FaceVerifyService} the other parts look up.
 */
public interface IFaceVerifyService extends FaceVerifyService {

    /**
     * Marked non-null, so callers may use the env without a null check.
     */
    @NonNull
    FaceVerifyEnv getEnv();

    void init(@NonNull FaceVerifyEnv env);

    /**
     * The argument is nullable, so a null params is one of the inputs this must answer with a
     * boolean.
     */
    boolean checkParams(@Nullable FaceVerifyParams params);

    /**
     * The callback is nullable, so a caller may start a check without receiving its result.
     */
    void faceVerify(@NonNull FaceVerifyParams params, @Nullable FaceVerifyCallback callback);

    void fetchFaceInfo(@NonNull FetchFaceInfoParams params, @Nullable FetchFaceInfoCallback callback);

    void requestFaceResult(@NonNull FaceRequest request, @Nullable FaceResultCallback callback);

    void requestFaceState(@NonNull FaceRequest request, @Nullable FaceStateCallback callback);

    /** One face check: the business asking for it and the driver's ticket. */
    class FaceVerifyParams {
        public int bizCode;
        public String token;
        public String sessionId;
    }

    /** The answer of a face check: code 0 passed. */
    class FaceVerifyResult {
        public final int code;
        public final String message;
        public final String sessionId;

        public FaceVerifyResult(int code, String message, String sessionId) {
            this.code = code;
            this.message = message;
            this.sessionId = sessionId;
        }
    }

    /**
     * Like FaceVerifyParams without a sessionId.
     */
    class FetchFaceInfoParams {
        public int bizCode;
        public String token;
    }

    /** What the server holds about the driver's face: whether a face is on file and its photo. */
    class FaceInfo {
        public final boolean hasFace;
        public final String photoUrl;

        public FaceInfo(boolean hasFace, String photoUrl) {
            this.hasFace = hasFace;
            this.photoUrl = photoUrl;
        }
    }

    /** A face session already opened. */
    class FaceRequest {
        public int bizCode;
        public String token;
        public String sessionId;
    }

    interface FaceVerifyCallback {
        void onResult(@NonNull FaceVerifyResult result);
    }

    /**
     * Unlike FaceVerifyCallback it has two outcomes: success carries a FaceInfo, failure only a
     * code and a message.
     */
    interface FetchFaceInfoCallback {
        void onSuccess(@NonNull FaceInfo info);

        void onFail(int code, String message);
    }

    /**
     * Same shape as FaceVerifyCallback, but a separate type, answering requestFaceResult.
     */
    interface FaceResultCallback {
        void onResult(@NonNull FaceVerifyResult result);
    }

    interface FaceStateCallback {
        /**
         * The state is a plain int; no values for it are defined in this interface.
         */
        void onState(@NonNull int state);
    }
}
