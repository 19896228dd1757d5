/*
 * Stand-in for the native car-face detector of the security SDK (com.didichuxing.security.carface,
 * outside code): a kept frame, its result with the frame's feedback bytes.
 */
package com.didichuxing.security.carface;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;

public class CarFaceDetector {
    public static class ResultFrame {
        public final CarFaceResultBean detectResultBean;
        public final byte[] feedbackInfo;

        public ResultFrame(CarFaceResultBean detectResultBean, byte[] feedbackInfo) {
            this.detectResultBean = detectResultBean;
            this.feedbackInfo = feedbackInfo;
        }
    }
}
