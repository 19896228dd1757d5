/*
 * getInstance looks the provider up through the service loader on every call. Face verification
 * has two entry shapes. The immutable FaceSessionParams is built through its Builder and reports
 * an int to ResultCallback. The mutable FaceParams reports errno and a pass flag to
 * ResultListener. Voice verification takes the mutable VoiceParams and reports through
 * ResultCallback.
 */
package com.didi.sdk.business.api;

import spi.ServiceLoader;

/**
 * The face and voice verification of the driver, as the registered verification provider runs
 * it. Results: face 0 passed, anything else failed; the listener form reports a boolean.
 */
public interface VerifyApi {

    static VerifyApi getInstance() {
        return ServiceLoader.load(VerifyApi.class).get();
    }

    /** A face check the server already opened (its session). */
    final class FaceSessionParams {
        public final int bizCode;
        public final String faceSessionId;

        private FaceSessionParams(Builder builder) {
            bizCode = builder.bizCode;
            faceSessionId = builder.faceSessionId;
        }

        public static final class Builder {
            private int bizCode;
            private String faceSessionId;

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setFaceSessionId(String faceSessionId) {
                this.faceSessionId = faceSessionId;
                return this;
            }

            /**
             * Copies the builder's fields at this moment, so later setter calls on the same
             * Builder leave an already built instance unchanged; unset fields stay 0 and null.
             */
            public FaceSessionParams build() {
                return new FaceSessionParams(this);
            }
        }
    }

    /** A face check the app opens for the driver. */
    class FaceParams {
        public int bizCode;
        public String token;
        public String greatId;
        public boolean isDebug;
    }

    /** A voice check. */
    class VoiceParams {
        public int bizCode;
        public String voiceSession;
        public String token;
    }

    interface ResultCallback {
        void onResult(int result);
    }

    interface ResultListener {
        void onResult(int errno, boolean passed);
    }

    void startFaceVerify(FaceSessionParams params, ResultCallback callback);

    void startFaceVerify(FaceParams params, ResultListener listener);

    void startVoiceVerify(VoiceParams params, ResultCallback callback);
}
